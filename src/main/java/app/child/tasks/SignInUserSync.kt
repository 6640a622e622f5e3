package app.child.tasks

import api.UserRepository
import api.UserSessionRequest
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.SignInViewModel

/**
 * user drives the session request; signInUser goes only to the mapper, alongside user.
 */
private suspend fun SignInViewModel.syncSignInUser(user: User, signInUser: User) {
    IndexedFlowSelector(
        UserSessionRequest(userRepository as UserRepository, user, 1).asFlow()
            .onStart(SignInLoadingStep(this@syncSignInUser)),
        0
    ).collect(SignInUserMapper(signInUser, user, this@syncSignInUser))
}
