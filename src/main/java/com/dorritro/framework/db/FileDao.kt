/*
 * Reads and writes FileEntity rows through Room.
 */
package com.dorritro.framework.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorritro.framework.db.entity.FileEntity

@Dao
interface FileDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        bean: FileEntity
    ): Long

    /**
     * Substring match: url "abc" finds "x/abc/y", an empty url finds every row, and % or _ in url
     * act as wildcards.
     */
    @Query("select * from FileEntity where url like '%' || :url || '%' ")
    fun queryByUrl(url: String): List<FileEntity>

    @Query("delete from FileEntity where id= :id")
    fun deleteById(id: Long)

    @Query("select * from FileEntity where id= :id")
    fun getById(id: Long): FileEntity

}
