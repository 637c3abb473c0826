/*
 * Builds the Room database named "local-database" once and stores it in AppDatabase.instance, so
 * later calls return that same object.
 */
package common

import android.content.Context
import androidx.room.Room
import app.galbevio.android.base.AppDatabase

class AppDatabaseHolder {

    fun getDatabase(context: Context): AppDatabase {
        return AppDatabase.instance ?: synchronized(AppDatabase::class.java) {
            // The application context keeps the stored database from holding an activity, and a
            // missing migration path wipes the data instead of failing. Each call makes a new
            // holder, so the lock is the database class, and a thread that waited on it takes
            // the instance that the first one stored.
            AppDatabase.instance ?: Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "local-database"
            )
                .addMigrations(AppDatabase.migration)
                .fallbackToDestructiveMigration()
                .build()
                .also { AppDatabase.instance = it }
        }
    }
}
