/*
 * Suspend lambda that posts State.Loading to the view model's categoryEvent when it runs with a
 * flow collector. create binds a new instance to the same model and continuation, and invoke
 * builds that instance and runs it at once with Unit.
 */
package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel;

public final class AnySelectCategoryLoadingNotifier extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final AnySelectCategoryViewModel model;

    public AnySelectCategoryLoadingNotifier(AnySelectCategoryViewModel anySelectCategoryViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.model = anySelectCategoryViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AnySelectCategoryLoadingNotifier(this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a FlowCollector, because any other type fails the cast with a
        // ClassCastException before anything is posted.
        return ((AnySelectCategoryLoadingNotifier) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resume value is a failure result, throwOnFailure rethrows it, so Loading is never
        // posted after a failed resume.
        kotlin.ResultKt.throwOnFailure(obj);
        this.model.categoryEvent.setValue(new State.Loading());
        return kotlin.Unit.INSTANCE;
    }
}
