/*
 * A two-argument suspend lambda whose invoke makes a fresh copy bound to the same view model and
 * runs its body at once. That body sets Loading on siteCategoryEvent, and invoke then returns
 * Unit.
 */
package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel;

//Posts a Loading state to the siteCategoryEvent of the view model
public final class AnySelectCategoryLoadingCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final AnySelectCategoryViewModel viewModel;

    public AnySelectCategoryLoadingCoroutine(AnySelectCategoryViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the Function2 contract: a flow collector first, then a continuation.
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AnySelectCategoryLoadingCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object flowCollector, Object continuation) {
        // create ignores the collector, so the cast only checks its type; anything other than a
        // FlowCollector throws ClassCastException here.
        AnySelectCategoryLoadingCoroutine coroutine = (AnySelectCategoryLoadingCoroutine) create((kotlinx.coroutines.flow.FlowCollector) flowCollector, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Runs straight through without suspending, so invoke returns only after Loading is posted on
     * siteCategoryEvent.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        // invoke always passes Unit, which is not a failed Result, so this check cannot throw on
        // that path.
        kotlin.ResultKt.throwOnFailure(obj);
        viewModel.siteCategoryEvent.setValue(new State.Loading<>());
        return kotlin.Unit.INSTANCE;
    }
}
