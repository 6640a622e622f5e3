package app.metadata;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

/** Collects the String values passed to a {@link AnnotationArrayArgumentVisitor} and hands them to {@link #visitEnd(String[])}. */
public abstract class StringArrayCollector implements AnnotationArrayArgumentVisitor {

    public final ArrayList collected = new ArrayList<>();

    /** Collects the value if it is a String. */
    @Override
    public final void visit(Object value) {
        // Non-String values are dropped, so the array given to visitEnd(String[]) can be shorter than the
        // visited sequence.
        if (value instanceof String) {
            collected.add((String) value);
        }
    }

    /** Ignored. */
    @Override
    public final void visitEnum(ClassId classId, Name name) {
        // Ignore values that are not strings
    }

    /** Ignored. */
    @Override
    public final void visitClassLiteral(ClassLiteralValue classLiteral) {
        // Ignore values that are not strings
    }

    /** Ignored. */
    @Override
    public final AnnotationArgumentVisitor visitAnnotation(ClassId classId) {
        // Ignore values that are not strings
        return null;
    }

    /** Pass collected strings to visitEnd(String[]). */
    @Override
    public final void visitEnd() {
        // With no strings this passes an empty array, never null; collected is not cleared, so a
        // second visitEnd passes the same strings again.
        visitEnd((String[]) collected.toArray(new String[0]));
    }

    /** Receives the collected strings when the visitor ends. */
    public abstract void visitEnd(String[] all);
}
