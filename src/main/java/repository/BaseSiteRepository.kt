/*
 * Subclasses supply the staleness check and the flow of stored sites, and sites() passes the
 * repository itself to refreshSites to run the load-and-refresh sequence. Any exception raised
 * upstream goes to handleException.
 */
package repository

import api.StateInput
import api.handleException
import api.refreshSites
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import nl.teltenix.child.model.Site

/** The sites (subjects) kept on the device and refreshed from the API when they are stale. */
abstract class BaseSiteRepository {
    abstract suspend fun shouldRefresh(): Boolean

    abstract fun observeSites(): Flow<List<Site>>

    /** The stored sites, then the API's when a refresh was due, as TaggedValue(0, sites). */
    fun sites(): Flow<StateInput> = flow { refreshSites(this@BaseSiteRepository) }
        .catch { exception -> handleException(exception) }
}
