/*
 * Carries the six arguments of the informative screen in a string-keyed map and moves them to and
 * from an Android Bundle. fromBundle requires informativeTitle and informativeDescription. When
 * the other keys are absent, it fills showWebLogin and isError with false and both commands with
 * Nothing. toBundle writes back only the keys present in the map. Builder produces the same map
 * with defaults, and the typed getters cast the stored values out. equals and hashCode cover all
 * six entries.
 */
package app.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import nl.teltenix.child.model.IssueCommandAfterInformativeViewEnum;

public final class InformativeFragmentArgs
{
    /**
     * Keys are the argument names, and values are String, Boolean or
     * IssueCommandAfterInformativeViewEnum. An instance from the no-arg constructor starts empty,
     * and getShowWebLogin or isError then throw NullPointerException when unboxing the missing
     * entry.
     */
    public final HashMap values;

    /**
     * Copies the given map, so later changes to the caller's map, such as further Builder calls,
     * do not reach this instance.
     */
    @SuppressWarnings("unchecked")
    public InformativeFragmentArgs(final HashMap hashMap) {
        (this.values = new HashMap()).putAll(hashMap);
    }

    public InformativeFragmentArgs() {
        this.values = new HashMap();
    }

    public static InformativeFragmentArgs fromBundle(final Bundle bundle) {
        final InformativeFragmentArgs informativeFragmentArgs = new InformativeFragmentArgs();
        // The class loader is set before reading so that bundle.get can resolve the app's own
        // classes stored in it, such as the command values.
        bundle.setClassLoader(InformativeFragmentArgs.class.getClassLoader());
        // A key that is present with a null string passes this check, and null is then stored as
        // the title. The description behaves the same way.
        if (!bundle.containsKey("informativeTitle")) {
            throw new IllegalArgumentException("Required argument \"informativeTitle\" is missing and does not have an android:defaultValue");
        }
        informativeFragmentArgs.values.put("informativeTitle", bundle.getString("informativeTitle"));
        if (!bundle.containsKey("informativeDescription")) {
            throw new IllegalArgumentException("Required argument \"informativeDescription\" is missing and does not have an android:defaultValue");
        }
        informativeFragmentArgs.values.put("informativeDescription", bundle.getString("informativeDescription"));
        // Absent optional flags become false rather than being left out, so every instance from
        // fromBundle holds all six keys.
        if (bundle.containsKey("showWebLogin")) {
            informativeFragmentArgs.values.put("showWebLogin", bundle.getBoolean("showWebLogin"));
        }
        else {
            informativeFragmentArgs.values.put("showWebLogin", false);
        }
        if (bundle.containsKey("issueCommandOnOK")) {
            // Rejects a command type that implements neither Parcelable nor Serializable, before
            // the value is read.
            if (!Parcelable.class.isAssignableFrom(IssueCommandAfterInformativeViewEnum.class) && !Serializable.class.isAssignableFrom(IssueCommandAfterInformativeViewEnum.class)) {
                throw new UnsupportedOperationException(IssueCommandAfterInformativeViewEnum.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            final IssueCommandAfterInformativeViewEnum issueCommandOnOK = (IssueCommandAfterInformativeViewEnum)bundle.get("issueCommandOnOK");
            // A present key mapping to null is refused, and only an absent key falls back to
            // Nothing. The cast above throws ClassCastException if another type is stored under
            // this key.
            if (issueCommandOnOK == null) {
                throw new IllegalArgumentException("Argument \"issueCommandOnOK\" is marked as non-null but was passed a null value.");
            }
            informativeFragmentArgs.values.put("issueCommandOnOK", issueCommandOnOK);
        }
        else {
            informativeFragmentArgs.values.put("issueCommandOnOK", IssueCommandAfterInformativeViewEnum.Nothing);
        }
        if (bundle.containsKey("issueCommandOnCancel")) {
            if (!Parcelable.class.isAssignableFrom(IssueCommandAfterInformativeViewEnum.class) && !Serializable.class.isAssignableFrom(IssueCommandAfterInformativeViewEnum.class)) {
                throw new UnsupportedOperationException(IssueCommandAfterInformativeViewEnum.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            final IssueCommandAfterInformativeViewEnum issueCommandOnCancel = (IssueCommandAfterInformativeViewEnum)bundle.get("issueCommandOnCancel");
            if (issueCommandOnCancel == null) {
                throw new IllegalArgumentException("Argument \"issueCommandOnCancel\" is marked as non-null but was passed a null value.");
            }
            informativeFragmentArgs.values.put("issueCommandOnCancel", issueCommandOnCancel);
        }
        else {
            informativeFragmentArgs.values.put("issueCommandOnCancel", IssueCommandAfterInformativeViewEnum.Nothing);
        }
        if (bundle.containsKey("isError")) {
            informativeFragmentArgs.values.put("isError", bundle.getBoolean("isError"));
        }
        else {
            informativeFragmentArgs.values.put("isError", false);
        }
        return informativeFragmentArgs;
    }

    public final String getInformativeDescription() {
        return (String)this.values.get("informativeDescription");
    }

    public final String getInformativeTitle() {
        return (String)this.values.get("informativeTitle");
    }

    public final boolean isError() {
        // Unboxes the stored Boolean and throws NullPointerException if isError was never put.
        return (boolean)this.values.get("isError");
    }

    public final IssueCommandAfterInformativeViewEnum getIssueCommandOnCancel() {
        return (IssueCommandAfterInformativeViewEnum)this.values.get("issueCommandOnCancel");
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final InformativeFragmentArgs informativeFragmentArgs = (InformativeFragmentArgs)o;
        // Each key is compared twice: first for presence in both maps, then by value through its
        // getter. A null title, description or command equals only null.
        if (this.values.containsKey("informativeTitle") != informativeFragmentArgs.values.containsKey("informativeTitle")) {
            return false;
        }
        if (this.getInformativeTitle() != null) {
            if (!this.getInformativeTitle().equals(informativeFragmentArgs.getInformativeTitle())) {
                return false;
            }
        }
        else if (informativeFragmentArgs.getInformativeTitle() != null) {
            return false;
        }
        if (this.values.containsKey("informativeDescription") != informativeFragmentArgs.values.containsKey("informativeDescription")) {
            return false;
        }
        if (this.getInformativeDescription() != null) {
            if (!this.getInformativeDescription().equals(informativeFragmentArgs.getInformativeDescription())) {
                return false;
            }
        }
        else if (informativeFragmentArgs.getInformativeDescription() != null) {
            return false;
        }
        if (this.values.containsKey("showWebLogin") != informativeFragmentArgs.values.containsKey("showWebLogin")) {
            return false;
        }
        // If both maps lack showWebLogin, the presence check passes and this unboxing throws
        // NullPointerException. isError at the end behaves the same way.
        if (this.getShowWebLogin() != informativeFragmentArgs.getShowWebLogin()) {
            return false;
        }
        if (this.values.containsKey("issueCommandOnOK") != informativeFragmentArgs.values.containsKey("issueCommandOnOK")) {
            return false;
        }
        if (this.getIssueCommandOnOK() != null) {
            if (!this.getIssueCommandOnOK().equals(informativeFragmentArgs.getIssueCommandOnOK())) {
                return false;
            }
        }
        else if (informativeFragmentArgs.getIssueCommandOnOK() != null) {
            return false;
        }
        if (this.values.containsKey("issueCommandOnCancel") != informativeFragmentArgs.values.containsKey("issueCommandOnCancel")) {
            return false;
        }
        if (this.getIssueCommandOnCancel() != null) {
            if (!this.getIssueCommandOnCancel().equals(informativeFragmentArgs.getIssueCommandOnCancel())) {
                return false;
            }
        }
        else if (informativeFragmentArgs.getIssueCommandOnCancel() != null) {
            return false;
        }
        return this.values.containsKey("isError") == informativeFragmentArgs.values.containsKey("isError") && this.isError() == informativeFragmentArgs.isError();
    }

    public final boolean getShowWebLogin() {
        return (boolean)this.values.get("showWebLogin");
    }

    public final IssueCommandAfterInformativeViewEnum getIssueCommandOnOK() {
        return (IssueCommandAfterInformativeViewEnum)this.values.get("issueCommandOnOK");
    }

    @Override
    public final int hashCode() {
        // Combines six parts with multiply-by-31 steps, counting null as 0 and true as 1. With all
        // parts 0 the result is 31^6 = 887503681, and larger string hashes wrap silently in int
        // arithmetic.
        int titleHash;
        if (this.getInformativeTitle() != null) {
            titleHash = this.getInformativeTitle().hashCode();
        }
        else {
            titleHash = 0;
        }
        int descriptionHash;
        if (this.getInformativeDescription() != null) {
            descriptionHash = this.getInformativeDescription().hashCode();
        }
        else {
            descriptionHash = 0;
        }
        int showWebLogin;
        if (this.getShowWebLogin()) {
            showWebLogin = 1;
        }
        else {
            showWebLogin = 0;
        }
        int issueCommandOnOKHash;
        if (this.getIssueCommandOnOK() != null) {
            issueCommandOnOKHash = this.getIssueCommandOnOK().hashCode();
        }
        else {
            issueCommandOnOKHash = 0;
        }
        int issueCommandOnCancelHash;
        if (this.getIssueCommandOnCancel() != null) {
            issueCommandOnCancelHash = this.getIssueCommandOnCancel().hashCode();
        }
        else {
            issueCommandOnCancelHash = 0;
        }
        int isError = 0;
        if (this.isError()) {
            isError = 1;
        }
        return (((((titleHash + 31) * 31 + descriptionHash) * 31 + showWebLogin) * 31 + issueCommandOnOKHash) * 31 + issueCommandOnCancelHash) * 31 + isError;
    }

    @Override
    public final String toString() {
        // Calls every getter, so it throws on an instance missing showWebLogin or isError.
        return "InformativeFragmentArgs{informativeTitle=" + this.getInformativeTitle() + ", informativeDescription=" + this.getInformativeDescription() + ", showWebLogin=" + this.getShowWebLogin() + ", issueCommandOnOK=" + this.getIssueCommandOnOK() + ", issueCommandOnCancel=" + this.getIssueCommandOnCancel() + ", isError=" + this.isError() + "}";
    }

    /**
     * Writes only the keys present. Strings and flags go in directly and the two commands via
     * putSerializable, so fromBundle on the result restores an equal instance when all six keys
     * were present.
     */
    public final Bundle toBundle() {
        final Bundle bundle = new Bundle();
        if (this.values.containsKey("informativeTitle")) {
            bundle.putString("informativeTitle", (String)this.values.get("informativeTitle"));
        }
        if (this.values.containsKey("informativeDescription")) {
            bundle.putString("informativeDescription", (String)this.values.get("informativeDescription"));
        }
        if (this.values.containsKey("showWebLogin")) {
            bundle.putBoolean("showWebLogin", (boolean)this.values.get("showWebLogin"));
        }
        if (this.values.containsKey("issueCommandOnOK")) {
            bundle.putSerializable("issueCommandOnOK", (Serializable)this.values.get("issueCommandOnOK"));
        }
        if (this.values.containsKey("issueCommandOnCancel")) {
            bundle.putSerializable("issueCommandOnCancel", (Serializable)this.values.get("issueCommandOnCancel"));
        }
        if (this.values.containsKey("isError")) {
            bundle.putBoolean("isError", (boolean)this.values.get("isError"));
        }
        return bundle;
    }

    /**
     * Title and description are required; the other arguments keep their defaults until set.
     */
    @SuppressWarnings("unchecked")
    public static final class Builder
    {
        /**
         * Filled by the constructor with all six keys, so build never yields a map missing a flag
         * or command.
         */
        private final HashMap values = new HashMap();

        /**
         * Title and description are stored without a null check. Flags start false and both
         * commands start as Nothing.
         */
        public Builder(final String informativeTitle, final String informativeDescription) {
            this.values.put("informativeTitle", informativeTitle);
            this.values.put("informativeDescription", informativeDescription);
            this.values.put("showWebLogin", false);
            this.values.put("issueCommandOnOK", IssueCommandAfterInformativeViewEnum.Nothing);
            this.values.put("issueCommandOnCancel", IssueCommandAfterInformativeViewEnum.Nothing);
            this.values.put("isError", false);
        }

        public Builder setShowWebLogin(final boolean showWebLogin) {
            this.values.put("showWebLogin", showWebLogin);
            return this;
        }

        public Builder setIsError(final boolean isError) {
            this.values.put("isError", isError);
            return this;
        }

        /**
         * Null is refused here just as fromBundle refuses it, so every command entry stays
         * non-null.
         */
        public Builder setIssueCommandOnOK(final IssueCommandAfterInformativeViewEnum issueCommandOnOK) {
            if (issueCommandOnOK == null) {
                throw new IllegalArgumentException("Argument \"issueCommandOnOK\" is marked as non-null but was passed a null value.");
            }
            this.values.put("issueCommandOnOK", issueCommandOnOK);
            return this;
        }

        public Builder setIssueCommandOnCancel(final IssueCommandAfterInformativeViewEnum issueCommandOnCancel) {
            if (issueCommandOnCancel == null) {
                throw new IllegalArgumentException("Argument \"issueCommandOnCancel\" is marked as non-null but was passed a null value.");
            }
            this.values.put("issueCommandOnCancel", issueCommandOnCancel);
            return this;
        }

        /**
         * The new instance copies this map, so the builder can keep changing and be reused without
         * altering earlier results.
         */
        public InformativeFragmentArgs build() {
            return new InformativeFragmentArgs(this.values);
        }
    }
}
