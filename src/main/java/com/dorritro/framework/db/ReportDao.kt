/*
 * Room access to ReportEntity rows: insert, delete, list a user's newest reports and update upload
 * state by test_report_id.
 */
package com.dorritro.framework.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorritro.framework.db.entity.ReportEntity

@Dao
interface ReportDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(report: ReportEntity): Long

    /**
     * Rows are matched by the primary key id of the given object.
     */
    @Delete
    fun deleteReport(report: ReportEntity)

    @Query("delete FROM ReportEntity WHERE id = :id")
    fun deleteById(id:Long)


    /**
     * Only the rows of this user_id, not of ids that contain it. Only the 100 newest rows come
     * back.
     */
    @Query("select * from ReportEntity where user_id = :id ORDER BY create_time DESC LIMIT 0,100")
    fun getByUserId(id: String) : List<ReportEntity>

    /**
     * Same newest-first order and 100-row cap as getByUserId, filtered by has_upload as well.
     */
    @Query("select * from ReportEntity where user_id = :userId AND has_upload = :hasUpload  ORDER BY create_time DESC LIMIT 0,100")
    fun queryByHasUpload(userId:String, hasUpload: Int): List<ReportEntity>

    @Query("select * from ReportEntity where id= :id")
    fun getById(id: String): ReportEntity

    /**
     * Matches test_report_id, not id, so every row sharing it changes; a new createTime also moves
     * the row in the newest-first lists.
     */
    @Query("UPDATE ReportEntity SET has_upload = :hasUpload,create_time = :createTime WHERE test_report_id = :reportId ")
    fun updateReport(reportId: String, hasUpload:Int,createTime:Long)
    @Query("UPDATE ReportEntity SET has_upload = -1 WHERE test_report_id = :reportId ")
    fun updateReportForDelete(reportId: String)

}
