/*
 * Holds the decoded metadata of one class file as fields that are set once: the kind, the version,
 * the data, strings and file-part name arrays, and one extra string and integer.
 */
package app.metadata;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMetadataVersion;

/**
 * Annotation data of kotlin.Metadata on a class file.
 */
public final class ClassHeader {

    public final ClassKind kind;
    public final JvmMetadataVersion version;

    public final String[] data;
    public final String[] strings;
    public final String[] filePartClassNames;
    public final String extraString;
    public final int extraInt;

    public ClassHeader(
            ClassKind kind,
            JvmMetadataVersion version,
            String[] data,
            String[] strings,
            String[] filePartClassNames,
            String extraString,
            int extraInt) {
        // Only kind is checked, and a null kind throws here; every other argument, the arrays
        // included, may be null and is kept by reference.
        Intrinsics.checkNotNullParameter(kind, "kind");
        this.kind = kind;
        this.version = version;
        this.data = data;
        this.strings = strings;
        this.filePartClassNames = filePartClassNames;
        this.extraString = extraString;
        this.extraInt = extraInt;
    }

    @Override
    public final String toString() {
        // A null version prints as "null"; the arrays and extras are left out.
        return kind + " version=" + version;
    }
}
