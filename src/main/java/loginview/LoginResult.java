/*
 * Each constructor sets one field and leaves the other null, so callers check which getter returns
 * non-null to tell success from failure.
 */
package loginview;

import androidx.annotation.Nullable;

/**
 * The login's outcome: the signed-in user's view, or an error string resource.
 */
public class LoginResult {
    @Nullable
    private LoggedInUserView success;
    @Nullable
    private Integer error;

    /**
     * The error is a string resource id.
     */
    public LoginResult(@Nullable Integer error) {
        this.error = error;
    }

    public LoginResult(@Nullable LoggedInUserView success) {
        this.success = success;
    }

    @Nullable
    public LoggedInUserView getSuccess() {
        return success;
    }

    @Nullable
    public Integer getError() {
        return error;
    }
}
