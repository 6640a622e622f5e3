/*
 * Wraps one integer argument, "categoryId", for the category-with-level-exercises screen in a map.
 * Unlike its sibling argument classes it has no Bundle conversion and no builder, so an instance
 * can only come from a prepared map.
 */
package app.fragment;

import java.util.HashMap;

public final class CategoryWithLevelExercisesFragmentArgs {
    public final HashMap values;

    public CategoryWithLevelExercisesFragmentArgs(HashMap hashMap) {
        this.values = new HashMap();
        // Copies the given entries, so the caller's map stays separate.
        this.values.putAll(hashMap);
    }

    public int getCategoryId() {
        // The map must hold the key with an Integer value. A missing key throws
        // NullPointerException on unboxing, and another value type throws ClassCastException.
        return (Integer) this.values.get("categoryId");
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CategoryWithLevelExercisesFragmentArgs categoryWithLevelExercisesFragmentArgs = (CategoryWithLevelExercisesFragmentArgs) obj;
        return this.values.containsKey("categoryId") == categoryWithLevelExercisesFragmentArgs.values.containsKey("categoryId") && getCategoryId() == categoryWithLevelExercisesFragmentArgs.getCategoryId();
    }

    public int hashCode() {
        // Example: id 3 gives 34.
        return 31 + getCategoryId();
    }

    public String toString() {
        return "CategoryWithLevelExercisesFragmentArgs{categoryId=" + getCategoryId() + "}";
    }
}
