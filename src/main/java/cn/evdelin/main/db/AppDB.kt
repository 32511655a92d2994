/*
 * Declares the app's Room database over the AddressBean and PhoneRecord tables and hands out one
 * shared instance, built lazily on first access from the application context.
 */
package cn.evdelin.main.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.evdelin.common.App

@Database(entities = [AddressBean::class, PhoneRecord::class], version = 1)
abstract class AppDB : RoomDatabase() {

    abstract fun addressDao(): AddressDao
    abstract fun recordDao(): RecordDao

    companion object {

        val instance: AppDB
            get() {
                // The second null check inside synchronized stops two threads that both saw null
                // from building two databases.
                return dbInstance ?: synchronized(this) {
                    dbInstance ?: buildDatabase(App.app).also { dbInstance = it }
                }
            }


        private fun buildDatabase(context: Context): AppDB {
            // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
            return Room.databaseBuilder(context.applicationContext,
                AppDB::
                class.java, "appPhone.db")
                .allowMainThreadQueries()
                .build()
        }

        @Volatile
        private var dbInstance: AppDB?=null

    }
}
