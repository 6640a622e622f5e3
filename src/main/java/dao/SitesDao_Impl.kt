/*
 * Each method hands its SQL to Room's coroutine helpers, so suspend calls run on Room's executors
 * and getAll emits again on every write to sites. Inserts go through an EntityInsertionAdapter and
 * the delete through a shared, reusable statement, each inside a transaction. Both EXISTS checks
 * end in queryBoolean. Nullable columns are bound and read with explicit null checks, and
 * retrieved passes through DateMoshiConverter in both directions.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.Date
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import nl.teltenix.child.model.Site
import nl.teltenix.child.storage.converters.DateMoshiConverter

/**
 * Room's implementation of [SitesDao]. `retrieved` is stored as text in the API's date form
 * ("yyyy-MM-dd HH:mm:ss"), which sorts as the dates do.
 */
class SitesDao_Impl(private val __db: RoomDatabase) : SitesDao {
    /**
     * Prepares the INSERT OR REPLACE once and binds one Site per row; the order of the column list
     * fixes the bind indexes 1 to 10 below.
     */
    private val __insertionAdapterOfSite = object : EntityInsertionAdapter<Site>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `sites` (`id`,`text`,`categoryId`,`enabled`,`svg_icon_file_name`,`ordering`,`retrieved`,`fullSystemName`,`systemName`,`inverse_svg_icon_file_name`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Site) {
            statement.bindLong(1, entity.id.toLong())
            bindString(statement, 2, entity.text)
            bindLong(statement, 3, entity.categoryId?.toLong())
            // True is stored as 1, false as 0 and null as SQL NULL; getAll reads any non-zero
            // value back as true.
            bindLong(statement, 4, entity.enabled?.let { if (it) 1L else 0L })
            bindString(statement, 5, entity.svg_icon_file_name)
            bindLong(statement, 6, entity.ordering?.toLong())
            bindString(statement, 7, DateMoshiConverter.toJson(entity.retrieved))
            statement.bindString(8, entity.fullSystemName)
            statement.bindString(9, entity.systemName)
            bindString(statement, 10, entity.inverse_svg_icon_file_name)
        }
    }

    /**
     * One compiled DELETE that Room lends out for each call and takes back, so clearAll does not
     * compile it again.
     */
    private val __preparedStmtOfClearAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM sites"
    }

    override fun getAll(): Flow<List<Site>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM sites", 0)
        // The table list decides invalidation: any write to sites runs call() again and emits a
        // fresh list. The false keeps the read outside a transaction.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("sites"), object : Callable<List<Site>> {
            override fun call(): List<Site> {
                val _cursor = query(__db, _statement, false, null)
                try {
                    // Indexes are looked up by name on every run, so a missing column throws
                    // before any row is read.
                    val _id = getColumnIndexOrThrow(_cursor, "id")
                    val _text = getColumnIndexOrThrow(_cursor, "text")
                    val _categoryId = getColumnIndexOrThrow(_cursor, "categoryId")
                    val _enabled = getColumnIndexOrThrow(_cursor, "enabled")
                    val _svgIcon = getColumnIndexOrThrow(_cursor, "svg_icon_file_name")
                    val _ordering = getColumnIndexOrThrow(_cursor, "ordering")
                    val _retrieved = getColumnIndexOrThrow(_cursor, "retrieved")
                    val _fullSystemName = getColumnIndexOrThrow(_cursor, "fullSystemName")
                    val _systemName = getColumnIndexOrThrow(_cursor, "systemName")
                    val _inverseSvgIcon = getColumnIndexOrThrow(_cursor, "inverse_svg_icon_file_name")
                    val _result = ArrayList<Site>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        // Arguments follow the order of Site's constructor. Nullable columns are
                        // tested with isNull first, so SQL NULL becomes null rather than 0 or
                        // false. An empty table gives an empty list.
                        _result.add(Site(
                            _cursor.getInt(_id),
                            if (_cursor.isNull(_text)) null else _cursor.getString(_text),
                            if (_cursor.isNull(_categoryId)) null else _cursor.getInt(_categoryId),
                            if (_cursor.isNull(_enabled)) null else _cursor.getInt(_enabled) != 0,
                            if (_cursor.isNull(_svgIcon)) null else _cursor.getString(_svgIcon),
                            if (_cursor.isNull(_ordering)) null else _cursor.getInt(_ordering),
                            DateMoshiConverter.fromJson(if (_cursor.isNull(_retrieved)) null else _cursor.getString(_retrieved)),
                            _cursor.getString(_fullSystemName),
                            _cursor.getString(_systemName),
                            if (_cursor.isNull(_inverseSvgIcon)) null else _cursor.getString(_inverseSvgIcon)
                        ))
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // The query stays acquired for as long as this callable object lives and is released
            // only when the object is collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override suspend fun getSitesWithImages(): Boolean =
        queryBoolean(RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM sites WHERE svg_icon_file_name IS NOT NULL)", 0))

    override suspend fun getSitesAfter(date: Date): Boolean {
        val _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM sites WHERE retrieved > ?)", 1)
        // Bound through the same converter used when storing, so both sides of the > comparison
        // are text in one format.
        bindString(_statement, 1, DateMoshiConverter.toJson(date))
        return queryBoolean(_statement)
    }

    /**
     * All rows go in within one transaction, so a failure part-way leaves none of the list
     * written. The true tells Room that the block runs as a transaction.
     */
    override suspend fun insertAll(sites: List<Site>) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfSite.insert(sites)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override suspend fun clearAll() {
        CoroutinesRoom.execute(__db, true, Callable {
            // Acquired before the transaction and returned in the outer finally, whether or not
            // the delete succeeded.
            val _stmt = __preparedStmtOfClearAll.acquire()
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfClearAll.release(_stmt)
            }
        })
    }

    /**
     * Runs with a cancellation signal, so cancelling the coroutine can abort the read. An empty
     * cursor gives false; otherwise a non-zero first column in the first row gives true. The
     * statement is released afterwards, so each one is used once.
     */
    private suspend fun queryBoolean(_statement: RoomSQLiteQuery): Boolean {
        val _cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable {
            val _cursor = query(__db, _statement, false, null)
            try {
                _cursor.moveToFirst() && _cursor.getInt(0) != 0
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    private fun bindString(statement: androidx.sqlite.db.SupportSQLiteProgram, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }

    private fun bindLong(statement: SupportSQLiteStatement, index: Int, value: Long?) {
        if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
    }
}
