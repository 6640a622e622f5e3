package app.child.tasks

import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.AwardsViewModel
import transforms.FlowTransform

class AwardsLoadLambda(
    private val model: AwardsViewModel,
    private val user: User,
) {
    suspend fun invoke() {
        // The start action is attached to the categories flow itself, so it runs before that
        // flow's first value.
        FlowTransform(
            this@AwardsLoadLambda.model.exerciseRepository.getCategories(user)
                .onStart(AwardsStartAction(this@AwardsLoadLambda.model, null)),
            5,
        ).collect(AwardsParseCollector(this@AwardsLoadLambda.model))
    }
}
