package app.metadata;

import java.util.ArrayList;

import visitors.AnnotationVisitor;
import visitors.ValueVisitor;
import names.Descriptor;
import names.Name;
import values.Position;

/** Collects the String values passed to a {@link ValueVisitor} and hands them to {@link #onStrings}. */
public abstract class StringArrayCollector implements ValueVisitor {

    public final ArrayList collected = new ArrayList<>();

    /** Collects the value if it is a String. */
    @Override
    public final void visitValue(Object value) {
        // Non-String values are dropped, so the array given to onStrings can be shorter than the
        // visited sequence.
        if (value instanceof String) {
            collected.add((String) value);
        }
    }

    /** Ignored. */
    @Override
    public final void visitEnum(Descriptor descriptor, Name name) {
        // Ignore values that are not strings
    }

    /** Ignored. */
    @Override
    public final void visitRange(Position position) {
        // Ignore values that are not strings
    }

    /** Ignored. */
    @Override
    public final AnnotationVisitor visitAnnotation(Descriptor descriptor) {
        // Ignore values that are not strings
        return null;
    }

    /** Pass collected strings to onStrings(). */
    @Override
    public final void visitEnd() {
        // With no strings this passes an empty array, never null; collected is not cleared, so a
        // second visitEnd passes the same strings again.
        onStrings((String[]) collected.toArray(new String[0]));
    }

    /** Receives the collected strings when the visitor ends. */
    public abstract void onStrings(String[] all);
}
