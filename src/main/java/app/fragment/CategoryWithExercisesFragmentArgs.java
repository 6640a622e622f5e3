/*
 * Carries one required integer, "categoryId", for the category-with-exercises screen, kept in a
 * map under the same key it has in a Bundle. fromBundle insists on the key, toBundle copies it
 * only if present, and the Builder creates an instance with the id already set. The other methods
 * read the id back through getCategoryId.
 */
package app.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class CategoryWithExercisesFragmentArgs {
    /**
     * Raw map from argument name to value; here it holds only "categoryId" mapped to an Integer.
     */
    public final HashMap values;

    public CategoryWithExercisesFragmentArgs() {
        this.values = new HashMap();
    }

    /**
     * Takes a copy rather than keeping a reference to the caller's map.
     */
    public CategoryWithExercisesFragmentArgs(HashMap hashMap) {
        this.values = new HashMap();
        this.values.putAll(hashMap);
    }

    @NonNull
    public static CategoryWithExercisesFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CategoryWithExercisesFragmentArgs categoryWithExercisesFragmentArgs = new CategoryWithExercisesFragmentArgs();
        // Runs before containsKey and getInt, so the Bundle unparcels with this class's loader.
        bundle.setClassLoader(CategoryWithExercisesFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("categoryId")) {
            // getInt returns a primitive, so the stored value is never null once this path runs.
            int categoryId = bundle.getInt("categoryId");
            categoryWithExercisesFragmentArgs.values.put("categoryId", categoryId);
            return categoryWithExercisesFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
    }

    public int getCategoryId() {
        // Throws NullPointerException when the key is absent, as after the no-argument
        // constructor, because the null cannot be unboxed.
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
        CategoryWithExercisesFragmentArgs categoryWithExercisesFragmentArgs = (CategoryWithExercisesFragmentArgs) obj;
        // Equal when both objects hold or both lack the key and the ids match. The id comparison
        // still calls getCategoryId on both sides.
        return this.values.containsKey("categoryId") == categoryWithExercisesFragmentArgs.values.containsKey("categoryId") && getCategoryId() == categoryWithExercisesFragmentArgs.getCategoryId();
    }

    public int hashCode() {
        // Depends only on the id: categoryId 12 hashes to 43.
        return 31 + getCategoryId();
    }

    public String toString() {
        return "CategoryWithExercisesFragmentArgs{categoryId=" + getCategoryId() + "}";
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // An instance without the key yields an empty Bundle instead of failing.
        if (this.values.containsKey("categoryId")) {
            bundle.putInt("categoryId", (Integer) this.values.get("categoryId"));
        }
        return bundle;
    }

    public static final class Builder {
        private final HashMap values = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(int categoryId) {
            this.values.put("categoryId", categoryId);
        }

        public CategoryWithExercisesFragmentArgs build() {
            return new CategoryWithExercisesFragmentArgs(this.values);
        }
    }
}
