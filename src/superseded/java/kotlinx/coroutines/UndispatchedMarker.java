package kotlinx.coroutines;

/**
 * A singleton element that is its own key, so getKey returns the same instance and r passes that
 * instance to operation once.
 */
public final class UndispatchedMarker implements a9.f_2, a9.g_2 {
    public static final UndispatchedMarker y = new UndispatchedMarker();

    @Override
    public final a9.h_2 I(a9.g_2 key) {
        return x8.o_2.h2(this, key);
    }

    @Override
    public final a9.f_2 W(a9.g_2 key) {
        return x8.o_2.x0(this, key);
    }

    @Override
    public final a9.h_2 g0(a9.h_2 context) {
        return yb.w_2.N0(this, context);
    }

    @Override
    public final a9.g_2 getKey() {
        return this;
    }

    @Override
    public final Object r(Object initial, i9.n_2 operation) {
        return operation.invoke(initial, this);
    }
}
