package app.data

import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import nl.teltenix.child.storage.database.AppDatabase_Impl
import java.util.TreeMap

/**
 * The open-helper delegate of [AppDatabase_Impl], schema version 4: creates, drops and validates
 * the `sites` table (entity nl.teltenix.child.model.Site).
 */
class SiteDatabaseHelper(appDatabaseImpl: AppDatabase_Impl) : RoomOpenHelper.Delegate(4) {
  @JvmField
  var database: AppDatabase_Impl = appDatabaseImpl

  override fun createAllTables(db: SupportSQLiteDatabase) {
    // Because the statement uses IF NOT EXISTS, running it against a database that already has
    // `sites` leaves that table and its rows as they are.
    db.execSQL(CREATE_SITES)
  }

  override fun dropAllTables(db: SupportSQLiteDatabase) {
    db.execSQL("DROP TABLE IF EXISTS `sites`")
    // The owning database is notified only after the table is gone, so its destructive-migration
    // handling sees the emptied schema.
    database.onDestructiveMigration(db)
  }

  override fun onCreate(db: SupportSQLiteDatabase) {
    database.onDatabaseCreated(db)
  }

  override fun onOpen(db: SupportSQLiteDatabase) {
    database.onDatabaseOpened(db)
  }

  override fun onPreMigrate(db: SupportSQLiteDatabase) {
    // Room's helper removes full-text-search sync triggers before any migration step runs.
    dropFtsSyncTriggers(db)
  }

  /**
   * Nothing is needed after migration; the schema check happens separately through
   * onValidateSchema.
   */
  override fun onPostMigrate(db: SupportSQLiteDatabase) {
  }

  /**
   * The check is kept in the static companion function so it can be called without an instance.
   */
  override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
    validateSitesTable(db)

  companion object {
    /** The `sites` table as the Site entity maps it. */
    const val CREATE_SITES: String = "CREATE TABLE IF NOT EXISTS `sites` (`id` INTEGER NOT NULL, `text` TEXT, `categoryId` INTEGER, `enabled` INTEGER, `svg_icon_file_name` TEXT, `ordering` INTEGER, `retrieved` TEXT, `fullSystemName` TEXT NOT NULL, `systemName` TEXT NOT NULL, `inverse_svg_icon_file_name` TEXT, PRIMARY KEY(`id`))"

    // Checks that the `sites` table in the database matches the schema expected for Site.
    @JvmStatic
    fun validateSitesTable(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
      // Capacity 10 matches the ten columns in CREATE_SITES; each entry gives the name, type, NOT
      // NULL flag, primary-key position and no default value.
      val _columnsSites: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
      // Only `id` has primary-key position 1; every other column uses 0, meaning it is not part of
      // the key.
      _columnsSites["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["text"] = TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["categoryId"] = TableInfo.Column("categoryId", "INTEGER", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["enabled"] = TableInfo.Column("enabled", "INTEGER", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["svg_icon_file_name"] = TableInfo.Column("svg_icon_file_name", "TEXT", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["ordering"] = TableInfo.Column("ordering", "INTEGER", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["retrieved"] = TableInfo.Column("retrieved", "TEXT", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      // fullSystemName and systemName are the only NOT NULL columns besides id, matching the DDL.
      _columnsSites["fullSystemName"] = TableInfo.Column("fullSystemName", "TEXT", true, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["systemName"] = TableInfo.Column("systemName", "TEXT", true, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["inverse_svg_icon_file_name"] = TableInfo.Column("inverse_svg_icon_file_name", "TEXT", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      // The entity declares no foreign keys or indices, so both expected sets are empty and any
      // such item found in the live table makes the comparison fail.
      val _foreignKeysSites: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
      val _indicesSites: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
      val _infoSites: TableInfo = TableInfo("sites", _columnsSites, _foreignKeysSites, _indicesSites)

      val _existingColumns: Map<String, TableInfo.Column> = _db.query("PRAGMA table_info(`sites`)").use { cursor ->
        if (cursor.columnCount <= 0) {
          emptyMap()
        } else {
          val nameIndex = cursor.getColumnIndex("name")
          val typeIndex = cursor.getColumnIndex("type")
          val notNullIndex = cursor.getColumnIndex("notnull")
          val pkIndex = cursor.getColumnIndex("pk")
          val defaultValueIndex = cursor.getColumnIndex("dflt_value")
          buildMap<String, TableInfo.Column> {
            while (cursor.moveToNext()) {
              val name: String = cursor.getString(nameIndex)
              val type: String = cursor.getString(typeIndex)
              val notNull = cursor.getInt(notNullIndex) != 0
              // SQLite reports 0 for columns outside the key and a 1-based position otherwise, so
              // `id` reads as 1, like the expected value.
              val primaryKeyPosition = cursor.getInt(pkIndex)
              val defaultValue: String? = cursor.getString(defaultValueIndex)
              put(name, TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, TableInfo.Companion.CREATED_FROM_DATABASE))
            }
          }
        }
      }

      // Each row of foreign_key_list describes one column of one key, so a two-column key with id
      // 0 comes back as rows (0,0) and (0,1).
      val _existingForeignKeys: Set<TableInfo.ForeignKey> = _db.query("PRAGMA foreign_key_list(`sites`)").use { cursor ->
        val idIndex = cursor.getColumnIndex("id")
        val seqIndex = cursor.getColumnIndex("seq")
        val tableIndex = cursor.getColumnIndex("table")
        val onDeleteIndex = cursor.getColumnIndex("on_delete")
        val onUpdateIndex = cursor.getColumnIndex("on_update")
        val mappingIdIndex = cursor.getColumnIndex("id")
        val mappingSeqIndex = cursor.getColumnIndex("seq")
        val fromIndex = cursor.getColumnIndex("from")
        val toIndex = cursor.getColumnIndex("to")
        // Column mappings of all foreign keys, ordered by key id and then by position in the key.
        val mappings = buildList<Pair<Pair<Int, Int>, Pair<String, String>>> {
          while (cursor.moveToNext()) {
            val id = cursor.getInt(mappingIdIndex)
            val seq = cursor.getInt(mappingSeqIndex)
            val fromColumn: String = cursor.getString(fromIndex)
            val toColumn: String = cursor.getString(toIndex)
            add(Pair(Pair(id, seq), Pair(fromColumn, toColumn)))
          }
        }.sortedWith(compareBy({ it.first.first }, { it.first.second }))
        // The cursor was fully consumed while building the mappings, so it is rewound to before
        // the first row for the second pass.
        cursor.moveToPosition(-1)
        buildSet<TableInfo.ForeignKey> {
          while (cursor.moveToNext()) {
            // Skipping every row except seq 0 adds each key once; its column pairs come from the
            // sorted mappings that share its id.
            if (cursor.getInt(seqIndex) != 0) {
              continue
            }
            val id = cursor.getInt(idIndex)
            val columnNames = ArrayList<String>()
            val referenceColumnNames = ArrayList<String>()
            mappings.filter { it.first.first == id }.forEach {
              columnNames.add(it.second.first)
              referenceColumnNames.add(it.second.second)
            }
            val table: String = cursor.getString(tableIndex)
            val onDelete: String = cursor.getString(onDeleteIndex)
            val onUpdate: String = cursor.getString(onUpdateIndex)
            add(TableInfo.ForeignKey(table, onDelete, onUpdate, columnNames, referenceColumnNames))
          }
        }
      }

      // If index_list lacks any needed column, the whole index set is null and is passed to
      // TableInfo as null.
      val _existingIndices: Set<TableInfo.Index>? = _db.query("PRAGMA index_list(`sites`)").use indexList@{ cursor ->
        val nameIndex = cursor.getColumnIndex("name")
        val originIndex = cursor.getColumnIndex("origin")
        val uniqueIndex = cursor.getColumnIndex("unique")
        if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
          return@indexList null
        }
        buildSet<TableInfo.Index> {
          while (cursor.moveToNext()) {
            // Only indices created by CREATE INDEX are compared.
            if ("c" != cursor.getString(originIndex)) {
              continue
            }
            val indexName: String = cursor.getString(nameIndex)
            val unique = cursor.getInt(uniqueIndex) == 1
            // index_xinfo lists both key columns and auxiliary columns of the index.
            val index = _db.query("PRAGMA index_xinfo(`" + indexName + "`)").use indexInfo@{ indexCursor ->
              val seqnoIndex = indexCursor.getColumnIndex("seqno")
              val cidIndex = indexCursor.getColumnIndex("cid")
              val columnNameIndex = indexCursor.getColumnIndex("name")
              val descIndex = indexCursor.getColumnIndex("desc")
              if (seqnoIndex == -1 || cidIndex == -1 || columnNameIndex == -1 || descIndex == -1) {
                return@indexInfo null
              }
              // The TreeMaps are keyed by seqno, so the column and order lists come out in index
              // order even if cursor rows arrive unordered.
              val columnsMap = TreeMap<Int, String>()
              val ordersMap = TreeMap<Int, String>()
              while (indexCursor.moveToNext()) {
                // Negative cid marks the rowid or an expression rather than a table column, so
                // those rows are left out.
                if (indexCursor.getInt(cidIndex) < 0) {
                  continue
                }
                val seqno = indexCursor.getInt(seqnoIndex)
                val columnName: String = indexCursor.getString(columnNameIndex)
                // A desc value of 1 marks a descending key column; anything not above 0 is treated
                // as ascending.
                val order = if (indexCursor.getInt(descIndex) > 0) "DESC" else "ASC"
                columnsMap[seqno] = columnName
                ordersMap[seqno] = order
              }
              TableInfo.Index(indexName, unique, columnsMap.values.toList(), ordersMap.values.toList())
            } ?: return@indexList null
            add(index)
          }
        }
      }

      val _existingSites: TableInfo = TableInfo("sites", _existingColumns, _existingForeignKeys, _existingIndices)
      // Any difference in columns, keys or indices fails the check, and the message prints both
      // the expected and the found description of the table.
      if (!_infoSites.equals(_existingSites)) {
        return RoomOpenHelper.ValidationResult(false,
            "sites(nl.teltenix.child.model.Site).\n Expected:\n" + _infoSites + "\n Found:\n" + _existingSites)
      }
      // A valid result carries no message.
      return RoomOpenHelper.ValidationResult(true, null)
    }
  }
}
