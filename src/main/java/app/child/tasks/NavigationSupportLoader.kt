/*
 * Starts a user session request for NavigationSupportViewModel and shows a loading step when
 * collection begins. Each result is handed, together with the context, to
 * NavigationSupportLoginHandler. The loader runs as a suspend function of a CoroutineScope.
 */
package app.child.tasks

import android.content.Context
import api.UserSessionRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel

class NavigationSupportLoader(
    private val viewModel: NavigationSupportViewModel,
    private val user: User?,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // user is passed to the request without a null check.
        TransformedFlow(
            UserSessionRequest(viewModel.userRepository, user, 0).asFlow()
                .onStart(NavigationSupportLoadingStep(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit),
            23
        ).collect(NavigationSupportLoginHandler(context, viewModel))
    }
}
