/*
 * Holds the single integer argument "categoryId" for a category-list screen in a map and moves it
 * to and from an Android Bundle. fromBundle reads it and fails if it is absent, the Builder seeds
 * it, and toBundle writes it back only when present. equals, hashCode and toString all read it
 * through getCategoryId.
 */
package app.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class CategoryListFragmentArgs {
    /**
     * Raw map from argument name to value; the casts in the getter and in toBundle supply the
     * Integer type.
     */
    public final HashMap values;

    public CategoryListFragmentArgs() {
        this.values = new HashMap();
    }

    /**
     * Copies the entries, so later changes to the caller's map, such as the Builder's, do not
     * reach this object.
     */
    public CategoryListFragmentArgs(HashMap hashMap) {
        this.values = new HashMap();
        this.values.putAll(hashMap);
    }

    @NonNull
    public static CategoryListFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CategoryListFragmentArgs categoryListFragmentArgs = new CategoryListFragmentArgs();
        // Sets this class's loader on the Bundle before it is read, the usual step before
        // unparcelling its contents.
        bundle.setClassLoader(CategoryListFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("categoryId")) {
            int categoryId = bundle.getInt("categoryId");
            categoryListFragmentArgs.values.put("categoryId", categoryId);
            return categoryListFragmentArgs;
        }
        // Reached only when the key is absent; no default value is supplied.
        throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
    }

    public int getCategoryId() {
        // The key must be present. Unboxing a missing entry throws NullPointerException, and
        // equals, hashCode and toString inherit that rule.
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
        CategoryListFragmentArgs categoryListFragmentArgs = (CategoryListFragmentArgs) obj;
        return this.values.containsKey("categoryId") == categoryListFragmentArgs.values.containsKey("categoryId") && getCategoryId() == categoryListFragmentArgs.getCategoryId();
    }

    public int hashCode() {
        // For categoryId 5 this gives 31 + 5 = 36.
        return 31 + getCategoryId();
    }

    public String toString() {
        return "CategoryListFragmentArgs{categoryId=" + getCategoryId() + "}";
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("categoryId")) {
            bundle.putInt("categoryId", (Integer) this.values.get("categoryId"));
        }
        return bundle;
    }

    /**
     * Takes the id up front, so every instance it builds carries the key.
     */
    public static final class Builder {
        private final HashMap values = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(int categoryId) {
            this.values.put("categoryId", categoryId);
        }

        public CategoryListFragmentArgs build() {
            return new CategoryListFragmentArgs(this.values);
        }
    }
}
