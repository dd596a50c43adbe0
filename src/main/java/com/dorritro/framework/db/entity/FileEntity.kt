/*
 * Room row for the FileEntity table, with non-null defaults for every field and a toString of all
 * columns.
 */
package com.dorritro.framework.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FileEntity")
class FileEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    var name: String = ""

    /**
     * Searched by substring in FileDao.queryByUrl.
     */
    var url: String = ""

    var path: String = ""

    var version: String = ""

    var md5: String = ""

    var createTime: Long = 0

    override fun toString(): String {
        return "FileEntity(id=$id, name='$name', url='$url', path='$path', version='$version', md5='$md5', createTime=$createTime)"
    }


}
