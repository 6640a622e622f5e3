/*
 * A StateInput pairing any value with a caller-chosen integer tag.
 */
package api;

public final class TaggedValue extends StateInput {
    public final Object value;
    public final int tag;

    public TaggedValue(int tag, Object value) {
        this.value = value;
        this.tag = tag;
    }
}
