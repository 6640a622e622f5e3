package app.child.tasks

import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import transforms.FlowTransform

class SignInLoadLambda(private val model: SignInViewModel) {
    suspend fun invoke() {
        // The config start action runs before any config value arrives. Each result goes to
        // SignInSubjectsCollector.
        FlowTransform(
            model.configRepository
                .getConfig()
                .onStart(SignInConfigStartAction(model, null)),
            25,
        ).collect(SignInSubjectsCollector(model))
    }
}
