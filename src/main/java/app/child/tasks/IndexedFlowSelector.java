/*
 * Flow that forwards each value of a wrapped flow through a StateCollector, which wraps the
 * downstream collector together with a branch index taken from this object. collect returns the
 * suspension marker when the upstream collection suspends, and Unit otherwise.
 */
package app.child.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class IndexedFlowSelector implements Flow {
    public final Flow flow;
    /**
     * Indexes 0, 1 and 2 are passed as they are; any other value, negative ones included, becomes
     * 3, so 7 and -1 both select branch 3.
     */
    public final int index;

    public IndexedFlowSelector(Flow flow, int index) {
        this.flow = flow;
        this.index = index;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // The index selects which branch of StateCollector handles the values.
        switch (this.index) {
            case 0:
                Object collect = flow.collect(new StateCollector(flowCollector, 0), continuation);
                // COROUTINE_SUSPENDED must be returned unchanged so the caller suspends too; a
                // finished result is replaced by Unit.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = Unit.INSTANCE;
                }
                return collect;
            case 1:
                Object collect2 = flow.collect(new StateCollector(flowCollector, 1), continuation);
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect2 = Unit.INSTANCE;
                }
                return collect2;
            case 2:
                Object collect3 = flow.collect(new StateCollector(flowCollector, 2), continuation);
                if (collect3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect3 = Unit.INSTANCE;
                }
                return collect3;
            default:
                Object collect4 = flow.collect(new StateCollector(flowCollector, 3), continuation);
                if (collect4 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect4 = Unit.INSTANCE;
                }
                return collect4;
        }
    }
}
