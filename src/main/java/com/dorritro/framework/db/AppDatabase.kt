/*
 * Room database over the file, report and BTCore tables, with one shared instance built on first
 * use.
 */
package com.dorritro.framework.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dorritro.btmobile.lib.db.BtCoreDao
import com.dorritro.framework.db.entity.BTCoreEntity
import com.dorritro.framework.db.entity.FileEntity
import com.dorritro.framework.db.entity.ReportEntity

@Database(
    entities = [FileEntity::class, ReportEntity::class,BTCoreEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun fileDao(): FileDao
    abstract fun reportData(): ReportDao

    abstract fun btCoreDao(): BtCoreDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // Checked again under the lock, so threads racing past the first check build only one
            // database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        /**
         * Keeps only the application context; on a version change with no migration, Room drops
         * and rebuilds tables, losing their rows.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "BT100W.db"
            )
                .fallbackToDestructiveMigration().build()
        }
    }
}
