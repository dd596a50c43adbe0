/*
 * Room row for the BTCoreEntity table; fields default to empty or 0 so none is null, and toString
 * lists every column.
 */
package com.dorritro.framework.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "BTCoreEntity")
class BTCoreEntity {
    /**
     * 0 means not yet inserted; Room generates the id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    var name: String = ""

    var fileId: String = ""

    var path: String = ""

    var version: String = ""

    var md5: String = ""

    var createTime: Long = 0

    override fun toString(): String {
        return "BTCoreEntity(id=$id, name='$name', fileId='$fileId', path='$path', version='$version', md5='$md5', createTime=$createTime)"
    }


}
