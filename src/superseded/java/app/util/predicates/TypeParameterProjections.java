package app.util.predicates;

import kotlin.jvm.internal.Intrinsics;
import nb.x_2;
import y9.x0_2;

public final class TypeParameterProjections {
    public final x_2 inProjection;
    public final x_2 outProjection;
    public final x0_2 typeParameter;

    /**
     * All three parts are required. A null argument throws when the object is built, not later
     * when a projection is read.
     */
    public TypeParameterProjections(x0_2 typeParameter, x_2 inProjection, x_2 outProjection) {
        Intrinsics.checkNotNullParameter(typeParameter, "typeParameter");
        Intrinsics.checkNotNullParameter(inProjection, "inProjection");
        Intrinsics.checkNotNullParameter(outProjection, "outProjection");
        this.typeParameter = typeParameter;
        this.inProjection = inProjection;
        this.outProjection = outProjection;
    }
}
