/*
 * Reads and writes BTCoreEntity rows through Room: insert or replace, list by fileId, and get or
 * delete by id.
 */
package com.dorritro.btmobile.lib.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorritro.framework.db.entity.BTCoreEntity

@Dao
interface BtCoreDao {

    /**
     * An id of 0 counts as unset, so Room generates one and returns it; a matching id replaces
     * that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        bean: BTCoreEntity
    ): Long

    /**
     * The rows of this file id only.
     */
    @Query("select * from BTCoreEntity where fileId = :fileId ")
    fun queryByFileId(fileId: String): List<BTCoreEntity>

    @Query("delete from BTCoreEntity where id= :id")
    fun deleteById(id: Long)

    @Query("select * from BTCoreEntity where id= :id")
    fun getById(id: Long): BTCoreEntity

}
