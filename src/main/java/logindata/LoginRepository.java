/*
 * Passes each login straight to the LoginDataSource it was given and returns that Result
 * unchanged, keeping no state of its own.
 */
package logindata;

import loginmodel.LoggedInUser;

/**
 * Signs in through the data source.
 */
public class LoginRepository {
    private final LoginDataSource dataSource;

    public LoginRepository(LoginDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Result<LoggedInUser> login(String username, String password) {
        return dataSource.login(username, password);
    }
}
