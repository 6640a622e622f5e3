package kotlinx.coroutines;

public abstract class CoroutineDispatcher extends a9.a_2 implements a9.e_2 {
    public static final DispatcherKey z = new DispatcherKey(0);

    public CoroutineDispatcher() {
        super(qd.c_2.z);
    }

    @Override
    public final a9.h_2 I(a9.g_2 key) {
        // A polymorphic key matches when it equals this element's key y, or when its z is that
        // key. The match removes this only if y.d(this) returns non-null.
        if (key instanceof a9.b_2) {
            final a9.b_2 abstractKey = (a9.b_2) key;
            final a9.g_2 topKey = this.y;
            final boolean b = topKey == abstractKey || abstractKey.z == topKey;

            if (b) {
                Object invoke = abstractKey.y.d(this);
                if (((a9.f_2) invoke) != null)
                    return a9.i_2.y;
            }
        } else if (qd.c_2.z == key) {
            return a9.i_2.y;
        }
        return this;
    }

    @Override
    public final a9.f_2 W(a9.g_2 key) {
        if(key instanceof a9.b_2) {
            final a9.b_2 abstractKey = (a9.b_2) key;
            final a9.g_2 topKey = this.y;
            if (topKey == abstractKey || abstractKey.z == topKey) {
                Object invoke = abstractKey.y.d(this);
                // instanceof is false for null, so a null from y.d falls through to return null.
                if((a9.f_2)invoke instanceof a9.f_2) {
                    return (a9.f_2)invoke;
                }
            }
        }
        else if(qd.c_2.z == key) {
            return this;
        }
        return null;
    }

    public boolean i0() {
        // Every subclass except Unconfined answers true.
        return !(this instanceof Unconfined);
    }

    public abstract void h0(a9.h_2 context, Runnable block);

    public CoroutineDispatcher j0(int parallelism) {
        yb.w_2.F(parallelism);
        return new dc.h_2(this, parallelism);
    }

    public String toString() {
        return getClass().getSimpleName() + "@" + yb.w_2.l0(this);
    }
}
