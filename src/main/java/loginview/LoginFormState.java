/*
 * Each error is a string resource id, null when that field has no error; the two constructors set
 * either the errors or the valid flag, never both.
 */
package loginview;

import androidx.annotation.Nullable;

/**
 * The login form's check: an error string resource per field, or valid data.
 */
public class LoginFormState {
    @Nullable
    private final Integer usernameError;
    @Nullable
    private final Integer passwordError;
    private final boolean isDataValid;

    /**
     * Always invalid, even when both errors passed in are null.
     */
    public LoginFormState(@Nullable Integer usernameError, @Nullable Integer passwordError) {
        this.usernameError = usernameError;
        this.passwordError = passwordError;
        this.isDataValid = false;
    }

    /**
     * Clears both errors; LoginFormState(false) means the form is not yet valid but has no message
     * to show.
     */
    public LoginFormState(boolean isDataValid) {
        this.usernameError = null;
        this.passwordError = null;
        this.isDataValid = isDataValid;
    }

    @Nullable
    public Integer getUsernameError() {
        return usernameError;
    }

    @Nullable
    public Integer getPasswordError() {
        return passwordError;
    }

    public boolean isDataValid() {
        return isDataValid;
    }
}
