/*
 * Maps each captured type constructor back to the projection it captured and gives null, meaning
 * no substitution, for any other constructor.
 */
package app.util.predicates;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class ProjectionConverter extends TypeConstructorSubstitution {
    @Override
    public final TypeProjection get(TypeConstructor key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The cast yields null for non-captured constructors, so the check below returns early for
        // them.
        CapturedTypeConstructor projectionKey = key instanceof CapturedTypeConstructor ? (CapturedTypeConstructor) key : null;
        if (projectionKey == null) {
            return null;
        }
        // star projections are replaced by an out-projection of their type
        if (projectionKey.getProjection().isStarProjection()) {
            return new TypeProjectionImpl(projectionKey.getProjection().getType(), Variance.OUT_VARIANCE);
        }
        // Non-star projections are returned as captured, keeping their own variance.
        return projectionKey.getProjection();
    }
}
