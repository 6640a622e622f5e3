package yb;

import kotlin.coroutines.AbstractCoroutineContextElement;

public abstract class u1_2 extends AbstractCoroutineContextElement {
    public static final nb.z_2 z = new nb.z_2();

    protected u1_2() {
        // Builds AbstractCoroutineContextElement with this class's companion key z.
        super(z);
    }
}
