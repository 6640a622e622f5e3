/*
 * Subclass whose protected constructor always passes null and false to the a_2 constructor.
 */
package yb;

public class z_2 extends a_2 {
    protected z_2() {
        super(null, false);
    }
}
