package yb;

public interface v_2 {
    /**
     * s0_2 passes the context returned here to o4.i_2.F0.
     */
    a9.h_2 k();
}
