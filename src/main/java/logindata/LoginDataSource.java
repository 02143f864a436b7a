// Stand-in for the sign-in service (none is reachable from this app): it signs in any non-blank name
// with a password, as the user named by the part of the name before any '@', and refuses the rest.
package logindata;

import loginmodel.LoggedInUser;

public class LoginDataSource {

    /**
     * Fails on a null or blank name or a null or empty password; the password is otherwise never
     * checked, so a password of spaces passes.
     */
    public Result<LoggedInUser> login(String username, String password) {
        if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
            return new Result.Error(new IllegalArgumentException("Error logging in"));
        }
        String name = username.trim();
        int at = name.indexOf('@');
        // Example: " ab@cd " trims to "ab@cd" and yields "ab"; "@cd" has its '@' at index 0, so
        // the whole name is kept.
        return new Result.Success<>(new LoggedInUser(at > 0 ? name.substring(0, at) : name));
    }
}
