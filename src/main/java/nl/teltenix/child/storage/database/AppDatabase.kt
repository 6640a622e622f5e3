package nl.teltenix.child.storage.database

import dao.PrimaryDao
import dao.SecondaryDao
import app.util.AppUtils
import x2.a0_2

abstract class AppDatabase : a0_2() {

    abstract val primaryDao: PrimaryDao
    abstract val secondaryDao: SecondaryDao

    companion object {

        private val lock = AppUtils()

        /**
         * Volatile makes a write to instance visible to other threads straight away.
         */
        @Volatile
        private var instance: AppDatabase? = null
    }
}
