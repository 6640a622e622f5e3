package app.util.predicates;

import ab.b_2;
import kotlin.jvm.internal.Intrinsics;
import nb.a1_2;
import nb.i0_2;
import nb.l1_2;
import nb.v0_2;
import nb.x0_2;

public final class ProjectionConverter extends x0_2 {
    @Override
    public final a1_2 g(v0_2 key) {
        Intrinsics.checkNotNullParameter(key, "key");
        b_2 projectionKey = key instanceof b_2 ? (b_2) key : null;
        if (projectionKey == null) {
            return null;
        }
        // star projections are replaced by an out-projection of their type
        if (projectionKey.a().d()) {
            return new i0_2(projectionKey.a().b(), l1_2.OUT_VARIANCE);
        }
        return projectionKey.a();
    }
}
