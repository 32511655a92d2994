/*
 * Provides one process-wide Room database holding LogBean rows, reached through logDao().
 * getInstance builds it lazily from SipContext.context on first use, and every later call returns
 * the same object.
 */
package cn.evdelin.service.manager

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import cn.evdelin.service.manager.bean.LogBean
import cn.evdelin.service.manager.bean.LogDao

@Database(entities = [LogBean::class], version = 1)
abstract class AppLogDB : RoomDatabase() {

    abstract fun logDao(): LogDao

    companion object {

        @Volatile
        private var INSTANCE: AppLogDB? = null

        /**
         * The volatile read skips the lock once the database exists, and the second null check
         * inside synchronized stops two threads from each building one.
         */
        fun getInstance(): AppLogDB {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(SipContext.context).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): AppLogDB {
            // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
            return Room.databaseBuilder(context.applicationContext, AppLogDB::class.java, "vcallLog.db")
                .allowMainThreadQueries()
                .build()
        }
    }
}
