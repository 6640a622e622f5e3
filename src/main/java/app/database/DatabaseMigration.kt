/*
 * Every step does the same work; only the version range derived from kind differs.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.SiteDatabaseHelper

/**
 * The migrations of AppDatabase: kind 0 is version 1 to 2, kind 1 is 2 to 3, kind 2 is 3 to 4.
 * The `sites` table only caches what the API serves, so each step rebuilds it empty in the
 * current schema and the next start fetches the sites again.
 */
class DatabaseMigration(kind: Int) : Migration(kind + 1, kind + 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF EXISTS keeps the step from failing when the table is absent, and dropping first
        // clears the way for CREATE_SITES.
        db.execSQL("DROP TABLE IF EXISTS `sites`")
        db.execSQL(SiteDatabaseHelper.CREATE_SITES)
    }
}
