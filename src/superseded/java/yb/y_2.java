package yb;

public abstract class y_2 {
    public static final a0_2 a;

    static {
        int level = dc.v_2.a;
        String property;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
            property = null;
        }

        a0_2 delay;
        // Unless the property parses as true, delay is x_2.H. A SecurityException counts as the
        // property being unset.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            delay = x_2.H;
        } else {
            ec.d_2 scheduler = d0_2.a;
            f1_2 main = dc.o_2.a;
            zb.c_2 immediate = ((zb.c_2) main).D;
            // main becomes the delay only when it is an a0_2.
            delay = !(main instanceof a0_2) ? x_2.H : (a0_2) main;
        }
        a = delay;
    }
}
