/*
 * Provides one shared Room database for the produits table and hands out its DAO, building the
 * database on first request and reusing it afterwards.
 */
package com.evtenix.bimmasr.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineScope

@Database(entities = [Products::class], version = 4,exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun productDao(): ProductDao

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to the unlocked read in
         * getDatabase.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context, scope: CoroutineScope): AppDatabase {
            return INSTANCE ?: synchronized(this) {

                // The application context keeps the shared database from holding an Activity
                // alive.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "user_database"
                )
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
