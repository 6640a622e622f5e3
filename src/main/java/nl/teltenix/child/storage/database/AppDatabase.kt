/*
 * Room database with the Site table at schema version 4, providing the sites and users DAOs, a
 * shared lock object and a volatile, initially null instance field.
 */
package nl.teltenix.child.storage.database

import androidx.room.Database
import androidx.room.RoomDatabase
import dao.SitesDao
import dao.UsersDao
import nl.teltenix.child.model.Site

@Database(entities = [Site::class], version = 4)
abstract class AppDatabase : RoomDatabase() {

    abstract fun sitesDao(): SitesDao
    abstract fun usersDao(): UsersDao

    companion object {

        @JvmField
        val LOCK = Any()

        @Volatile
        @JvmField
        var INSTANCE: AppDatabase? = null
    }
}
