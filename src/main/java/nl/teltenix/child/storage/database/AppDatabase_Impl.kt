/*
 * Implements the database for Room. createOpenHelper wires a RoomOpenHelper whose delegate is
 * SiteDatabaseHelper, the invalidation tracker watches only the sites table, and each DAO is
 * created lazily, once. The delegate calls back through onDatabaseCreated, onDatabaseOpened and
 * onDestructiveMigration, which pass the database on to the registered callbacks.
 */
package nl.teltenix.child.storage.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.SiteDatabaseHelper
import dao.SitesDao
import dao.SitesDao_Impl
import dao.UsersDao
import dao.UsersDao_Impl

/** Room's implementation of [AppDatabase], found by Room under this name. */
class AppDatabase_Impl : AppDatabase() {
    @Volatile
    private var _sitesDao: SitesDao? = null

    @Volatile
    private var _usersDao: UsersDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, SiteDatabaseHelper(this),
            "5f1c7a3e2b9d4c6e8a0f1b2c3d4e5f60", "0e4b1b7a9d3c2f5e6a8b0c1d2e3f4a5b")
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(_openCallback).build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Tracks the sites table alone; the empty maps mean there are no shadow tables or views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "sites")

    override fun clearAllTables() {
        // Refuses to run on the main thread, because the delete and the vacuum below block.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `sites`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The checkpoint writes the log back into the main file. VACUUM runs only outside a
            // transaction, where SQLite allows it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        hashMapOf(SitesDao::class.java to emptyList(), UsersDao::class.java to emptyList())

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = ArrayList()

    /**
     * The volatile read skips the lock once the field is set, and the second check inside
     * synchronized stops two threads from creating two instances.
     */
    override fun sitesDao(): SitesDao = _sitesDao ?: synchronized(this) {
        _sitesDao ?: SitesDao_Impl(this).also { _sitesDao = it }
    }

    override fun usersDao(): UsersDao = _usersDao ?: synchronized(this) {
        _usersDao ?: UsersDao_Impl(this).also { _usersDao = it }
    }

    /** The open-helper delegate's callbacks into the database (SiteDatabaseHelper). */
    fun onDatabaseCreated(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    fun onDatabaseOpened(db: SupportSQLiteDatabase) {
        // mDatabase is set before the tracker starts and before the callbacks run, so all of them
        // see the open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }
}
