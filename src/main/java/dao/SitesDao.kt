/*
 * Room reads these annotations for SitesDao_Impl. The DAO offers one observable read of all sites,
 * two yes-or-no checks, a bulk upsert and a full clear.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.util.Date
import kotlinx.coroutines.flow.Flow
import nl.teltenix.child.model.Site

/** The cached sites (subjects), table `sites`. */
@Dao
interface SitesDao {
    /**
     * The flow emits the whole list again whenever the sites table changes.
     */
    @Query("SELECT * FROM sites")
    fun getAll(): Flow<List<Site>>

    /** True when any stored site has an icon. */
    @Query("SELECT EXISTS(SELECT 1 FROM sites WHERE svg_icon_file_name IS NOT NULL)")
    suspend fun getSitesWithImages(): Boolean

    /** True when any stored site was retrieved after [date]. */
    @Query("SELECT EXISTS(SELECT 1 FROM sites WHERE retrieved > :date)")
    suspend fun getSitesAfter(date: Date): Boolean

    /**
     * Rows that clash on a key are replaced rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(sites: List<Site>)

    @Query("DELETE FROM sites")
    suspend fun clearAll()
}
