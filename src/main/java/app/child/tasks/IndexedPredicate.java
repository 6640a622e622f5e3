/*
 * Wraps a one-argument Kotlin function as a java.util.function.Predicate by unboxing the Boolean
 * it returns.
 */
package app.child.tasks;

import java.util.function.Predicate;

//Adapts a function returning a Boolean to a Predicate
public final class IndexedPredicate implements Predicate {


    public final int kind;
    public final kotlin.jvm.functions.Function1 function;


    public IndexedPredicate(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        // Every kind takes the same path. A null result throws NullPointerException on unboxing.
        switch (this.kind) {
            case 0:
                return (Boolean) function.invoke(obj);
            case 1:
                return (Boolean) function.invoke(obj);
            case 2:
                return (Boolean) function.invoke(obj);
            default:
                return (Boolean) function.invoke(obj);
        }

    }
}
