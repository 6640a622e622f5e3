/*
 * Keeps sites stored behind a DAO, replacing all of them on save and exposing them as a Flow.
 */
package api

import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.Flow
import nl.teltenix.child.model.Site
import repository.BaseSiteRepository

@Suppress("KDocMissingDocumentation")
class SiteRepository(val dataSource: SitesRepository) : BaseSiteRepository() {
	/** Checks whether the stored sites have to be refreshed from remote. */
	override suspend fun shouldRefresh(): Boolean = dataSource.run {
		sitesDao.run {
			val refreshImages = !getSitesWithImages()

			// A refresh is needed when getSitesWithImages is false, or when getSitesAfter is false
			// for the moment one calendar day before now.
			refreshImages || !getSitesAfter(
				Date(
					Calendar.getInstance().run {
						add(Calendar.DATE, -1)
						return@run timeInMillis
					}
				)
			)
		}
	}

	suspend fun saveSites(sites: List<Site>) {
		dataSource.sitesDao.run {
			clearAll()
			insertAll(sites)
		}
	}

	override fun observeSites(): Flow<List<Site>> = dataSource.sitesDao.getAll()
}
