/*
 * Holds the required string argument "usernameOrEmail" for the forgot-password screen and restores
 * it from a Bundle through fromBundle. equals, hashCode and toString all go through
 * getUsernameOrEmail and accept a null value as a valid state.
 */
package app.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class ForgotPasswordFragmentArgs {
    /**
     * Raw map holding only "usernameOrEmail", mapped to a String that may be null.
     */
    public final HashMap values;

    public ForgotPasswordFragmentArgs() {
        this.values = new HashMap();
    }

    @NonNull
    public static ForgotPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ForgotPasswordFragmentArgs forgotPasswordFragmentArgs = new ForgotPasswordFragmentArgs();
        bundle.setClassLoader(ForgotPasswordFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("usernameOrEmail")) {
            // getString can return null when the key maps to null, so having the key does not
            // guarantee a non-null value.
            String usernameOrEmail = bundle.getString("usernameOrEmail");
            forgotPasswordFragmentArgs.values.put("usernameOrEmail", usernameOrEmail);
            return forgotPasswordFragmentArgs;
        }
        // Thrown only when the key is missing entirely.
        throw new IllegalArgumentException("Required argument \"usernameOrEmail\" is missing and does not have an android:defaultValue");
    }

    public String getUsernameOrEmail() {
        return (String) this.values.get("usernameOrEmail");
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ForgotPasswordFragmentArgs forgotPasswordFragmentArgs = (ForgotPasswordFragmentArgs) obj;
        // Two instances differ if one has the key and the other does not, even when both getters
        // would return null.
        if (this.values.containsKey("usernameOrEmail") != forgotPasswordFragmentArgs.values.containsKey("usernameOrEmail")) {
            return false;
        }
        // Null-safe: two nulls are equal; otherwise String.equals decides.
        return getUsernameOrEmail() == null ? forgotPasswordFragmentArgs.getUsernameOrEmail() == null : getUsernameOrEmail().equals(forgotPasswordFragmentArgs.getUsernameOrEmail());
    }

    public int hashCode() {
        // A null value hashes to 31 + 0 = 31.
        return 31 + (getUsernameOrEmail() != null ? getUsernameOrEmail().hashCode() : 0);
    }

    public String toString() {
        return "ForgotPasswordFragmentArgs{usernameOrEmail=" + getUsernameOrEmail() + "}";
    }
}
