package app.child.tasks

import android.content.Context
import api.UserRepository
import api.UserSessionRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel

/**
 * onStart runs the loading step before the session request emits; results go to the login handler.
 */
private suspend fun NavigationSupportViewModel.loadNavigationSupport(user: User, context: Context) {
    TransformedFlow(
        UserSessionRequest(userRepository as UserRepository, user, 0).asFlow()
            .onStart(NavigationSupportLoadingStep(this)),
        23
    ).collect(NavigationSupportLoginHandler(context, this))
}
