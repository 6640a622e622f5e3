/*
 * Reads the arguments of one annotation into a HeaderBuilder, and the mode decides which argument
 * names count. Mode 0 reads k, mv, xs, xi and the d1/d2 arrays, mode 1 reads only the b array, and
 * any other mode reads version, multifileClassName and the data, filePartClassNames and strings
 * arrays. Single values are written straight into the builder from visit. Array arguments go to
 * array visitors that visitArray creates, each given this visitor and a slot index.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

/**
 * Stores annotation arguments into a {@link HeaderBuilder}. The {@link #mode} selects which argument names are read.
 */
public final class MetadataVisitor implements AnnotationArgumentVisitor {

    /**
     * visit and visitArray read this on every call; it is public and not final, so a change
     * between calls changes which names later arguments are matched against.
     */
    public int mode;
    /**
     * Changed in place and never returned; the array visitors created below get this visitor
     * rather than the builder.
     */
    public final HeaderBuilder header;

    public MetadataVisitor(HeaderBuilder header, int mode) {
        this.mode = mode;
        this.header = header;
    }

    @Override
    public final AnnotationArgumentVisitor visitAnnotation(ClassId classId, Name name) {
        // Ignore nested AnnotationVisitors for fields we don't handle.
        return null;
    }

    @Override
    public final AnnotationArrayArgumentVisitor visitArray(Name name) {
        int currentMode = mode;
        StringArrayCollector collector = null;
        switch (currentMode) {
            case 0:
                {
                    String fieldName = name.asString();
                    if ("d1".equals(fieldName)) {
                        // Inside the mode 0 branch this inner switch always takes case 0, so d1
                        // and d2 get MetadataArrayVisitor with slots 0 and 1.
                        switch (currentMode) {
                            case 0:
                                collector = new MetadataArrayVisitor(this, 0);
                                break;
                            default:
                                collector = new LegacyArrayVisitor(this, 0);
                                break;
                        }
                    } else if ("d2".equals(fieldName)) {
                        switch (currentMode) {
                            case 0:
                                collector = new MetadataArrayVisitor(this, 1);
                                break;
                            default:
                                collector = new LegacyArrayVisitor(this, 1);
                                break;
                        }
                    }
                    // Null when the name is neither d1 nor d2, so any other array in mode 0 gets
                    // no collector.
                    return collector;
                }
            case 1:
                // Mode 1 accepts only b, with slot 2; any other name returns the collector, which
                // is still null.
                return "b".equals(name.asString()) ? new MetadataArrayVisitor(this, 2) : collector;
            default:
                {
                    String fieldName = name.asString();
                    // data and filePartClassNames share slot 0, and strings uses slot 1. This
                    // branch covers every mode except 0 and 1, so currentMode is never 0 here and
                    // the inner switches pick LegacyArrayVisitor.
                    if (!"data".equals(fieldName) && !"filePartClassNames".equals(fieldName)) {
                        if ("strings".equals(fieldName)) {
                            switch (currentMode) {
                                case 0:
                                    collector = new MetadataArrayVisitor(this, 1);
                                    break;
                                default:
                                    collector = new LegacyArrayVisitor(this, 1);
                                    break;
                            }
                        }
                    } else {
                        switch (currentMode) {
                            case 0:
                                collector = new MetadataArrayVisitor(this, 0);
                                break;
                            default:
                                collector = new LegacyArrayVisitor(this, 0);
                                break;
                        }
                    }
                    return collector;
                }
        }
    }

    @Override
    public final void visitEnum(Name name, ClassId classId, Name enum_literal) {
        // Enum values are not read
    }

    @Override
    public final void visit(Object value, Name name) {
        switch (mode) {
            case 0:
                {
                    String fieldName = name.asString();
                    if ("k".equals(fieldName)) {
                        if (value instanceof Integer) {
                            int id = (Integer) value;
                            // A non-Integer k leaves the kind unchanged, and an id with no entry
                            // in BY_ID sets UNKNOWN rather than null.
                            ClassKind kind = (ClassKind) ClassKind.BY_ID.get(id);
                            header.kind = kind == null ? ClassKind.UNKNOWN : kind;
                        }
                    } else if ("mv".equals(fieldName)) {
                        if (value instanceof int[]) {
                            // The raw int array is stored as is; nothing here turns it into the
                            // JvmMetadataVersion that ClassHeader holds.
                            header.version = (int[]) value;
                        }
                    } else if ("xs".equals(fieldName)) {
                        if (value instanceof String) {
                            String extraString = (String) value;
                            // An empty xs is skipped, so it cannot replace a value already set.
                            if (!extraString.isEmpty()) {
                                header.extraString = extraString;
                            }
                        }
                    } else if ("xi".equals(fieldName)) {
                        if (value instanceof Integer) {
                            header.extraInt = (Integer) value;
                        }
                    } else if ("pn".equals(fieldName)) {
                        // pn is matched, so it reaches no other branch, but nothing is written.
                        if (value instanceof String && !((String) value).isEmpty()) {
                            // The package name is not stored.
                        }
                    }
                    return;
                }
            case 1:
                // Mode 1 reads no single values, only the b array through visitArray.
                return;
            default:
                {
                    String fieldName = name.asString();
                    if ("version".equals(fieldName)) {
                        if (value instanceof int[]) {
                            header.version = (int[]) value;
                        }
                    } else if ("multifileClassName".equals(fieldName)) {
                        // Unlike xs in mode 0, a non-String value here clears extraString to null,
                        // and an empty string is stored.
                        header.extraString = value instanceof String ? (String) value : null;
                    }
                    return;
                }
        }
    }

    @Override
    public final void visitClassLiteral(Name name, ClassLiteralValue classLiteral) {
        // Not read
    }

    @Override
    public final void visitEnd() {}

    /**
     * The marker is not used. Example: mode 2 stays 2 and mode 7 becomes 0, while the two-argument
     * constructor keeps 7 and sends it to the default branches.
     */
    public MetadataVisitor(HeaderBuilder header, int mode, int marker) {
        // Modes other than 1 and 2 fall back to 0.
        this(header, mode == 1 ? 1 : mode == 2 ? 2 : 0);
    }
}
