/*
 * An immutable holder of one display name, set once in the constructor.
 */
package loginmodel;

/**
 * A signed-in user as the sign-in service returns it.
 */
public class LoggedInUser {
    private final String displayName;

    public LoggedInUser(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
