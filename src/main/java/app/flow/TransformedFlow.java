package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Wraps a flow of API results. On collection each value goes through a StateMachineCollector
 * with the given index, which turns it into a State before the collector sees it.
 */
public final class TransformedFlow implements Flow {
    public final Flow upstream;
    public final int stateIndex;

    public TransformedFlow(Flow flow, int i) {
        this.upstream = flow;
        this.stateIndex = i;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new StateMachineCollector(flowCollector, this.stateIndex), continuation);
        if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
            collect = Unit.INSTANCE;
        }
        return collect;
    }
}
