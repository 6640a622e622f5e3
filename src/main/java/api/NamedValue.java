/*
 * A StateInput that carries a name, with its tag fixed at 0.
 */
package api;

public final class NamedValue extends StateInput {
    public final String name;
    public final int tag;

    public NamedValue(String name) {
        this.name = name;
        this.tag = 0;
    }
}
