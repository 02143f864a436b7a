/*
 * An immutable holder of the display name the UI shows.
 */
package loginview;

/**
 * The signed-in user's details shown to the UI.
 */
public class LoggedInUserView {
    public final String displayName;

    public LoggedInUserView(String displayName) {
        this.displayName = displayName;
    }
}
