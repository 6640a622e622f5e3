package yb;

public final class z0_2 extends h_2 {
    public final d1_2 G;

    public z0_2(a9.d_2 continuation, o_2 job) {
        super(1, continuation);
        this.G = job;
    }

    /**
     * The cause is checked in order: the finishing state's root cause, then a in a q_2 state, then
     * parent.A().
     */
    @Override
    public final Throwable r(d1_2 parent) {
        Object state = this.G.G();
        b1_2 finishing = state instanceof b1_2 ? (b1_2) state : null;
        if(finishing != null) {
            Throwable rootCause = finishing.c();
            if(rootCause != null) {
                return rootCause;
            }
        }
        if(state instanceof q_2) {
            return ((q_2)state).a;
        }
        return parent.A();
    }

    @Override
    public final String z() {
        return "AwaitContinuation";
    }
}
