package kotlinx.coroutines;

public final class DispatcherKey extends a9.b_2 {
    public DispatcherKey(int i) {
        // An argument of 1 picks CoroutineDispatcher.z and s9.b_2.S. Any other value picks qd.c_2.z and s9.b_2.R.
        super(i != 1 ? qd.c_2.z : CoroutineDispatcher.z,  i != 1 ? s9.b_2.R : s9.b_2.S);
    }
}
