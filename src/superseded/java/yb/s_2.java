package yb;

public final class s_2 extends a9.b_2 {
    public s_2(int i) {
        // An argument of 1 picks t_2.z and s9.b_2.S. Any other value picks qd.c_2.z and s9.b_2.R.
        super(i != 1 ? qd.c_2.z : t_2.z,  i != 1 ? s9.b_2.R : s9.b_2.S);
    }
}
