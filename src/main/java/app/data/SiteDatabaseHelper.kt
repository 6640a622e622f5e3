package app.data

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.View
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import app.codec.CodecSource
import app.io.Source
import app.io.Sources
import app.option.Option
import app.util.ByteArrayBuffer
import app.view.CodecSupport
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nl.teltenix.child.storage.database.AppDatabase_Impl
import s4.h_2
import java.io.IOException
import java.util.Arrays
import java.util.TreeMap

class SiteDatabaseHelper
  : CodecSource,
    CodecSupport {
  @JvmField
  var payload: Any? = null
  @JvmField
  var size: Int = 0

  constructor(i: Int, o: Any?) {
    payload = o
    size = i
  }

  constructor(appDatabaseImpl: AppDatabase_Impl) {
    payload = appDatabaseImpl
    size = 4
  }

  constructor() {
    payload = LongArray(32)
  }

  // 5 selects the growable long array, any other value a scratch buffer of 8 bytes.
  constructor(i: Int) {
    when (i) {
      5 -> {
        payload = LongArray(32)
      }
      else -> {
        payload = ByteArrayBuffer(8)
      }
    }
  }

  constructor(source: Source?, size: Int) {
    this.size = size
    // The size given here is kept alongside the wrapped source.
    payload = Sources.wrap(source)
  }

  constructor(node: Node, size: Int) {
    payload = node
    this.size = size
  }

  constructor(size: Int, options: Array<Option>) {
    this.size = size
    payload = options
  }

  constructor(browse: Boolean, muted: Boolean) {
    var result: Int
    // Either flag picks the full codec list (1). Payload stays null, so the first codec call fills
    // it.
    if (!browse && !muted) {
      result = 0
    } else {
      result = 1
    }
    size = result
  }

  override fun getCodecInfo(index: Int): MediaCodecInfo
  {
    if (payload == null) {
      // The list is fetched on first use and kept. Size selects the kind of list: 0 for regular
      // codecs, 1 for all codecs.
      val mediaCodecList: MediaCodecList = MediaCodecList(size)
      val mediaCodecInfoArr: Array<MediaCodecInfo> = mediaCodecList.getCodecInfos()
      payload = mediaCodecInfoArr
    }
    return (payload as Array<MediaCodecInfo>).get(index)
  }

  override fun collapseSheet(list: View?): Boolean {
    // Payload must hold a BottomSheetBehavior here or the cast throws. The call always reports
    // true.
    val sideSheetBehavior: BottomSheetBehavior<*> = payload as BottomSheetBehavior<View?>
    sideSheetBehavior.C(size)
    return true
  }

  override fun isFeatureRequired(feature: String, result: MediaCodecInfo.CodecCapabilities): Boolean
  {
    return result.isFeatureRequired(feature)
  }

  override fun getCodecCount(): Int
  {
    if (payload == null) {
      val mca: MediaCodecList = MediaCodecList(size)
      val mca2: Array<MediaCodecInfo> = mca.getCodecInfos()
      payload = mca2
    }
    return (payload as Array<MediaCodecInfo>).size
  }

  fun appendLong(value: Long)
  {
    // The array doubles when full, so a starting capacity of 32 grows to 64, then 128.
    if (size == (payload as LongArray).size) {
      // Starting from 32 slots, size is never 0 when this runs, so doubling always makes room.
      payload = Arrays.copyOf(payload as LongArray, size * 2)
    }
    (payload as LongArray)[size++] = value
  }

  override fun supportsFeature(
    feature: String,
    info: String?,
    result: MediaCodecInfo.CodecCapabilities
  ): Boolean {
    // Only the capabilities decide; info is ignored.
    return result.isFeatureSupported(feature)
  }

  override fun isAvailable(): Boolean
  {
    return true
  }

  fun getLongAt(index: Int): Long
  {
    // Checked against the count of appended values, not the array length, since slots past size
    // have never been written.
    if (index < 0 || index >= size) {
      throw IndexOutOfBoundsException("Invalid index " + index + ", size is " + size)
    } else {
      return (payload as LongArray?)!!.get(index) as Long
    }
  }

  // Reads an unsigned integer whose byte length is given by the leading zero bits of its
  // first byte; a first byte of zero yields Long.MIN_VALUE.
  @Throws(IOException::class)
  fun readVarInt(input: h_2?): Long
  {
    val scratch = payload as ByteArrayBuffer?
    val data = scratch!!.data

    input!!.n(data, 0, 1, false)
    var firstByte = data[0].toInt() and 0xff

    // With no marker bit set in the first byte the length cannot be known, so Long.MIN_VALUE is
    // returned without reading further.
    if (firstByte == 0) {
      return Long.MIN_VALUE
    }

    var mask = 0x80
    var i = 0

    // Each leading zero bit of the first byte adds one more byte to read. For example, 0x41 gives
    // mask 0x40 and i = 1, the marker is cleared to leave 0x01, and a next byte of 0x23 yields
    // 0x0123 = 291.
    while ((firstByte and mask) == 0) {
      mask = mask shr 1
      i++
    }

    firstByte = firstByte and mask.inv()
    // i is at most 7 here, so reading into offsets 1..i fits the 8-byte scratch buffer.
    input.n(data, 1, i, false)

    for (j in 0 until i) {
      firstByte = firstByte shl 8
      firstByte = firstByte or (data[j + 1].toInt() and 0xff)
    }
    // The size field counts the bytes consumed across calls: the first byte plus i more.
    this.size = this.size + (i + 1)

    return firstByte.toLong()
  }

  companion object {
    // Checks that the `sites` table in the database matches the schema expected for Site.
    @JvmStatic
    fun validateSitesTable(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
      val _columnsSites: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
      // Only id is a primary key (position 1). Only id, fullSystemName and systemName are NOT
      // NULL.
      _columnsSites["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["text"] = TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["categoryId"] = TableInfo.Column("categoryId", "INTEGER", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["enabled"] = TableInfo.Column("enabled", "INTEGER", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["svg_icon_file_name"] = TableInfo.Column("svg_icon_file_name", "TEXT", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["ordering"] = TableInfo.Column("ordering", "INTEGER", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["retrieved"] = TableInfo.Column("retrieved", "TEXT", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["fullSystemName"] = TableInfo.Column("fullSystemName", "TEXT", true, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["systemName"] = TableInfo.Column("systemName", "TEXT", true, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
      _columnsSites["inverse_svg_icon_file_name"] = TableInfo.Column("inverse_svg_icon_file_name", "TEXT", false, 0, null, TableInfo.Companion.CREATED_FROM_ENTITY)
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
              val primaryKeyPosition = cursor.getInt(pkIndex)
              val defaultValue: String? = cursor.getString(defaultValueIndex)
              put(name, TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, TableInfo.Companion.CREATED_FROM_DATABASE))
            }
          }
        }
      }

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
        // The same cursor is walked a second time, so it is rewound before the first row.
        cursor.moveToPosition(-1)
        buildSet<TableInfo.ForeignKey> {
          while (cursor.moveToNext()) {
            // Only the row with seq 0 starts a key, so a key spanning several columns is added
            // once, with all its columns taken from the sorted mappings.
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
            val index = _db.query("PRAGMA index_xinfo(`" + indexName + "`)").use indexInfo@{ indexCursor ->
              val seqnoIndex = indexCursor.getColumnIndex("seqno")
              val cidIndex = indexCursor.getColumnIndex("cid")
              val columnNameIndex = indexCursor.getColumnIndex("name")
              val descIndex = indexCursor.getColumnIndex("desc")
              if (seqnoIndex == -1 || cidIndex == -1 || columnNameIndex == -1 || descIndex == -1) {
                return@indexInfo null
              }
              // Keyed by seqno, so the columns and their sort orders come out in index order
              // whatever order the rows arrive in.
              val columnsMap = TreeMap<Int, String>()
              val ordersMap = TreeMap<Int, String>()
              while (indexCursor.moveToNext()) {
                // Rows with a negative cid are the rowid or expression entries of the index, not
                // table columns.
                if (indexCursor.getInt(cidIndex) < 0) {
                  continue
                }
                val seqno = indexCursor.getInt(seqnoIndex)
                val columnName: String = indexCursor.getString(columnNameIndex)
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
      // The failure message carries both schemas so the mismatch can be read off directly.
      if (!_infoSites.equals(_existingSites)) {
        return RoomOpenHelper.ValidationResult(false,
            "sites(nl.teltenix.child.model.Site).\n Expected:\n" + _infoSites + "\n Found:\n" + _existingSites)
      }
      return RoomOpenHelper.ValidationResult(true, null)
    }
  }
}
