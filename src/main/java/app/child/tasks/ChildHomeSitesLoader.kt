/*
 * A suspend block that takes a CoroutineScope, so a view model can launch it as is; it runs until
 * the sites flow ends and posts every value TransformedFlow yields.
 */
package app.child.tasks

import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel

/**
 * Loads the sites: the stored ones first, then the server's when they are old. Each list is posted
 * on sites.
 */
class ChildHomeSitesLoader(
    private val viewModel: ChildHomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // onStart runs ChildHomeLoadingCoroutine before the repository flow emits. Every value is
        // cast to State, so TransformedFlow must yield State objects.
        TransformedFlow(
            viewModel.siteRepository.sites()
                .onStart(ChildHomeLoadingCoroutine(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit),
            5
        ).collect(FlowCollector<Any?> { viewModel.sites.setValue(it as State<*>) })
    }
}
