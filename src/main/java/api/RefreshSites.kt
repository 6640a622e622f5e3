/*
 * Serves the sites stored first and then from remote, inside a flow builder. It emits one snapshot
 * from the repository, runs an optional remote fetch that only writes into the repository, then
 * keeps collecting the repository's sites, tagging every value 0.
 */
package api

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import network.RequestHeaders
import repository.BaseSiteRepository

/** Emits the stored sites, refreshes them from remote if needed and then emits the stored sites again. */
internal suspend inline fun FlowCollector<StateInput>.refreshSites(repository: BaseSiteRepository) {
	// Emit the stored sites first
	emit(TaggedValue(0, repository.observeSites().first()))

	if (repository.shouldRefresh()) {
		Firebase.crashlytics.log("will refresh from remote")

		// Fetch from remote
		val dataSource = (repository as SiteRepository).dataSource
		val result = dataSource.apiService.fetchSites(RequestHeaders(dataSource.appEnvironment).create())
		val body = result.body()
		// A saved body is never emitted directly; it reaches the collector only through the
		// observeSites collection below.
		if (result.isSuccessful && body != null) {
			repository.saveSites(body)
		} else {
			// The stored sites remain and are still emitted after this error.
			emit(NamedValue(result.raw().message))
		}
	} else {
		Firebase.crashlytics.log("will not refresh from remote")
	}

	// Emit updated data
	repository.observeSites().collect { emit(TaggedValue(0, it)) }
}
