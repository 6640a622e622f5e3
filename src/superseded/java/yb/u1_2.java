package yb;

public abstract class u1_2 extends a9.a_2 {
    public static final nb.z_2 z = new nb.z_2();

    protected u1_2() {
        // Builds a9.a_2 with this class's companion key z.
        super(z);
    }
}
