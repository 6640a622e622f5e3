/*
 * Keeps the required integer "categoryId" for the category-without-exercises screen in a map.
 * fromBundle restores it and rejects a Bundle that lacks the key; the map constructor is the other
 * way to create an instance. getCategoryId feeds equals, hashCode and toString, so all three need
 * the key present.
 */
package app.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class CategoryWithoutExercisesFragmentArgs {
    /**
     * Raw map; the only key used is "categoryId", with an Integer value.
     */
    public final HashMap values;

    public CategoryWithoutExercisesFragmentArgs() {
        this.values = new HashMap();
    }

    public CategoryWithoutExercisesFragmentArgs(HashMap hashMap) {
        this.values = new HashMap();
        this.values.putAll(hashMap);
    }

    @NonNull
    public static CategoryWithoutExercisesFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CategoryWithoutExercisesFragmentArgs categoryWithoutExercisesFragmentArgs = new CategoryWithoutExercisesFragmentArgs();
        // Gives the Bundle this class's loader before any lookup.
        bundle.setClassLoader(CategoryWithoutExercisesFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("categoryId")) {
            int categoryId = bundle.getInt("categoryId");
            categoryWithoutExercisesFragmentArgs.values.put("categoryId", categoryId);
            return categoryWithoutExercisesFragmentArgs;
        }
        // A missing key is an error, with no fallback value.
        throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
    }

    public int getCategoryId() {
        // Unboxing fails with NullPointerException if the map lacks the key.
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
        CategoryWithoutExercisesFragmentArgs categoryWithoutExercisesFragmentArgs = (CategoryWithoutExercisesFragmentArgs) obj;
        return this.values.containsKey("categoryId") == categoryWithoutExercisesFragmentArgs.values.containsKey("categoryId") && getCategoryId() == categoryWithoutExercisesFragmentArgs.getCategoryId();
    }

    public int hashCode() {
        // The hash is 31 plus the id, for example 31 + 8 = 39.
        return 31 + getCategoryId();
    }

    public String toString() {
        return "CategoryWithoutExercisesFragmentArgs{categoryId=" + getCategoryId() + "}";
    }
}
