/*
 * Holds one required int argument, categoryId, in a map. fromBundle reads it from a Bundle,
 * toBundle writes it back, and Builder creates it directly.
 */
package app.fragment;

import android.os.Bundle;

import java.util.HashMap;

public final class SelectGradeFragmentArgs
{
    public final HashMap values;

    @SuppressWarnings("unchecked")
    public SelectGradeFragmentArgs(final HashMap hashMap) {
        (this.values = new HashMap()).putAll(hashMap);
    }

    public SelectGradeFragmentArgs() {
        this.values = new HashMap();
    }

    public static SelectGradeFragmentArgs fromBundle(final Bundle bundle) {
        final SelectGradeFragmentArgs selectGradeFragmentArgs = new SelectGradeFragmentArgs();
        bundle.setClassLoader(SelectGradeFragmentArgs.class.getClassLoader());
        // A missing categoryId throws IllegalArgumentException. getInt is used, so a value stored
        // under another type reads back as 0.
        if (bundle.containsKey("categoryId")) {
            selectGradeFragmentArgs.values.put("categoryId", bundle.getInt("categoryId"));
            return selectGradeFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
    }

    public final int getCategoryId() {
        // Unboxes the Integer. An instance from the no-arg constructor has no entry and throws
        // NullPointerException here.
        return (int)this.values.get("categoryId");
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final SelectGradeFragmentArgs selectGradeFragmentArgs = (SelectGradeFragmentArgs)o;
        return this.values.containsKey("categoryId") == selectGradeFragmentArgs.values.containsKey("categoryId") && this.getCategoryId() == selectGradeFragmentArgs.getCategoryId();
    }

    @Override
    public final int hashCode() {
        // For categoryId 4 this gives 35, and both equals and this depend only on categoryId.
        return 31 + this.getCategoryId();
    }

    @Override
    public final String toString() {
        return "SelectGradeFragmentArgs{categoryId=" + this.getCategoryId() + "}";
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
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

        public SelectGradeFragmentArgs build() {
            return new SelectGradeFragmentArgs(this.values);
        }
    }
}
