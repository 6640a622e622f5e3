package api;

/**
 * What a request flow emits: a TaggedValue for an answer (tag = HTTP code), a NamedValue for an error.
 */
public abstract sealed class StateInput permits NamedValue, TaggedValue {
}
