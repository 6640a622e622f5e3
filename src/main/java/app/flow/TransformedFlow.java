/*
 * Adapts an upstream flow by handing it a StateMachineCollector that wraps the real collector
 * together with stateIndex. The upstream flow drives collection entirely, and a fresh wrapper is
 * made for each collect call.
 */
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

    public TransformedFlow(Flow upstream, int stateIndex) {
        this.upstream = upstream;
        this.stateIndex = stateIndex;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new StateMachineCollector(flowCollector, this.stateIndex), continuation);
        // COROUTINE_SUSPENDED must pass through unchanged so the caller suspends, while any
        // completed result is replaced by Unit.
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
            result = Unit.INSTANCE;
        }
        return result;
    }
}
