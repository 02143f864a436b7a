/*
 * Shows a username and password form whose state is driven by LoginViewModel. Each edit in either
 * field calls loginDataChanged, and the form-state observer enables the login button and shows
 * field errors. The button, or the keyboard's done action, passes the text to validateAndLogin.
 * That method forwards only one fixed username and password pair to the view model and shows an
 * error toast for anything else. The login-result observer then shows the outcome as a toast and
 * finishes the activity; the static helpers let the anonymous listeners reach the activity's
 * members.
 */
package com.solrenia.seach.activity.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.solrenia.seach.R;

import loginview.LoggedInUserView;
import loginview.LoginFormState;
import loginview.LoginResult;

public class LoginActivity extends AppCompatActivity {
	
	/**
	 * Obtained in onCreate from LoginViewModelFactory, so it is null before that and is kept
	 * across configuration changes by the ViewModel store.
	 */
	public LoginViewModel loginViewModel;
	
	public static void showError(LoginActivity loginActivity, Integer loginFailed) {
		loginActivity.showErrorMessage(loginFailed);
	}
	
	public static void showLoggedIn(LoginActivity loginActivity, LoggedInUserView model) {
		loginActivity.showWelcome(model);
	}
	
	public static LoginViewModel viewModelOf(LoginActivity loginActivity) {
		return loginActivity.loginViewModel;
	}
	
	public static void submitLogin(LoginActivity loginActivity, String username, String password) {
		loginActivity.validateAndLogin(username, password);
	}
	
	public final void validateAndLogin(String username, String password) {
		// Only this exact pair, compared case-sensitively, reaches the repository; any other
		// input, even a well-formed one, ends in the toast and produces no login result.
		if (username.equals("demo@mail.example") && password.equals("PASSWORD_PLACEHOLDER")) {
			loginViewModel.login(username, password);
		} else {
			ToastUtils.showLong("Account/password error");
		}
	}
	
	/**
	 * The Integer is unboxed to a string resource id, so it must be non-null; the observer calls
	 * this only after its own null check.
	 */
	public final void showErrorMessage(@StringRes Integer errorString) {
		Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_SHORT).show();
	}
	
	public final void showWelcome(LoggedInUserView loggedInUserView) {
		// Shows the fixed welcome string; the passed user view contributes no text to it.
		String welcome = getString(R.string.welcome);
		Toast.makeText(getApplicationContext(), welcome, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		loginViewModel = ViewModelProviders.of(this, new LoginViewModelFactory())
				.get(LoginViewModel.class);
		final EditText usernameEditText = findViewById(R.id.username);
		final EditText passwordEditText = findViewById(R.id.password);
		final Button loginButton = findViewById(R.id.login);
		final ProgressBar loadingProgressBar = findViewById(R.id.loading);
		
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar returns null when the theme has no action bar, so this screen relies
		// on one being present.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Login");
		
		loginViewModel.getFormState().observe(this, new Observer<LoginFormState>() {
			@Override
			public void onChanged(@Nullable LoginFormState loginFormState) {
				if (loginFormState == null) {
					return;
				}
				// LoginViewModel sets at most one of the two errors per state, so each edit can
				// add an error to only one field.
				loginButton.setEnabled(loginFormState.isDataValid());
				if (loginFormState.getUsernameError() != null) {
					usernameEditText.setError(getString(loginFormState.getUsernameError()));
				}
				if (loginFormState.getPasswordError() != null) {
					passwordEditText.setError(getString(loginFormState.getPasswordError()));
				}
			}
		});
		
		loginViewModel.getLoginResult().observe(this, new Observer<LoginResult>() {
			@Override
			public void onChanged(@Nullable LoginResult loginResult) {
				if (loginResult == null) {
					return;
				}
				// Hides the progress bar, then finishes, with RESULT_OK only on a success.
				loadingProgressBar.setVisibility(View.GONE);
				if (loginResult.getError() != null) {
					LoginActivity.showError(LoginActivity.this, loginResult.getError());
				}
				if (loginResult.getSuccess() != null) {
					LoginActivity.showLoggedIn(LoginActivity.this, loginResult.getSuccess());
					setResult(Activity.RESULT_OK);
				}
				
				// Runs for a failure as well, so a rejected login also closes the screen and
				// leaves the result unset.
				finish();
			}
		});
		
		TextWatcher afterTextChangedListener = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// ignore
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// ignore
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Both fields are re-read on every edit, so validation always sees the complete
				// current pair.
				LoginActivity.viewModelOf(LoginActivity.this).loginDataChanged(usernameEditText.getText().toString(),
						passwordEditText.getText().toString());
			}
		};
		usernameEditText.addTextChangedListener(afterTextChangedListener);
		passwordEditText.addTextChangedListener(afterTextChangedListener);
		passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String username = usernameEditText.getText().toString();
					String password = passwordEditText.getText().toString();
					LoginActivity.submitLogin(LoginActivity.this, username, password);
				}
				// Returning false leaves the done action to the default handling as well, such as
				// closing the keyboard.
				return false;
			}
		});
		
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = usernameEditText.getText().toString();
				String password = passwordEditText.getText().toString();
				LoginActivity.submitLogin(LoginActivity.this, username, password);
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow closes the screen the same way a back press would.
			case android.R.id.home:
				finish();
				return false;
			
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
