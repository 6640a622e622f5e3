package app.child.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel

// Empties the sites store off the main thread, so the next load fetches the sites again.
class ChildHomeRefresher(
    private val viewModel: ChildHomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sitesDao = viewModel.siteRepository.dataSource.sitesDao
        // Suspends until the store is empty. The caller's context is restored afterwards.
        withContext(Dispatchers.IO) { sitesDao.clearAll() }
    }
}
