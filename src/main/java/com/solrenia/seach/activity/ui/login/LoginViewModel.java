/*
 * Holds the login screen's form validation and login outcome as LiveData that LoginActivity
 * observes. loginDataChanged publishes a LoginFormState after each edit. login asks the
 * LoginRepository and publishes a LoginResult carrying either the user's display name or a failure
 * string resource.
 */
package com.solrenia.seach.activity.ui.login;

import android.util.Patterns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solrenia.seach.R;

import logindata.LoginRepository;
import logindata.Result;

import loginmodel.LoggedInUser;

import loginview.LoggedInUserView;
import loginview.LoginFormState;
import loginview.LoginResult;

public class LoginViewModel extends ViewModel {
	
	public MutableLiveData<LoginFormState> formState = new MutableLiveData<>();
	public MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();
	public LoginRepository loginRepository;
	
	public LoginViewModel(LoginRepository repository) {
		this.loginRepository = repository;
	}
	
	public LiveData<LoginFormState> getFormState() {
		return formState;
	}
	
	public LiveData<LoginResult> getLoginResult() {
		return loginResult;
	}
	
	public void login(String username, String password) {
		// The repository call is synchronous and setValue must run on the main thread, so login
		// belongs on the UI thread, as LoginActivity calls it.
		Result<LoggedInUser> result = loginRepository.login(username, password);
		
		if (result instanceof Result.Success) {
			LoggedInUser data = (LoggedInUser) ((Result.Success) result).data;
			loginResult.setValue(new LoginResult(new LoggedInUserView(data.getDisplayName())));
		} else {
			loginResult.setValue(new LoginResult(R.string.login_failed));
		}
	}
	
	public void loginDataChanged(String username, String password) {
		if (!isUsernameValid(username)) {
			// The username is checked first, so a bad username hides any password error; "bob"
			// with "12345" yields only the password error, since five characters is not more than
			// five.
			formState.setValue(new LoginFormState(R.string.invalid_username, null));
		} else if (!isPasswordValid(password)) {
			formState.setValue(new LoginFormState(null, R.string.invalid_password));
		} else {
			formState.setValue(new LoginFormState(true));
		}
	}
	
	// Accepts a valid e-mail address or any non-blank name
	public final boolean isUsernameValid(String username) {
		if (username == null) {
			return false;
		}
		if (username.contains("@")) {
			return Patterns.EMAIL_ADDRESS.matcher(username).matches();
		} else {
			return !username.trim().isEmpty();
		}
	}
	
	// Requires more than five non-blank-padded characters
	public final boolean isPasswordValid(String password) {
		// For example "  abc123  " trims to six characters and passes, while "abcde" fails.
		return password != null && password.trim().length() > 5;
	}
}
