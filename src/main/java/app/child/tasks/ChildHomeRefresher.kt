package app.child.tasks

import api.SitesRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import local.SitesDaoTask
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel

// Runs the sites task on the dispatcher of the sites store.
class ChildHomeRefresher(
    private val viewModel: ChildHomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sitesDao = (viewModel.siteRepository as SitesRepositoryImpl).sitesDao
        // Suspends until SitesDaoTask finishes on the DAO's own dispatcher. The caller's context
        // is restored afterwards.
        withContext(sitesDao.dispatcher, SitesDaoTask(sitesDao))
    }
}
