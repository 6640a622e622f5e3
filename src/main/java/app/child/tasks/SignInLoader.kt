/*
 * Loads the sign-in config from configRepository and lets SignInVersionChecker handle each result.
 */
package app.child.tasks

import api.ConfigRequest
import app.flow.TransformedFlow
import nl.teltenix.child.ui.viewmodels.SignInViewModel

internal suspend fun SignInViewModel.loadSignIn() {
    TransformedFlow(ConfigRequest(configRepository, 1).asFlow(), 24)
        .collect(SignInVersionChecker(this))
}
