/*
 * Builds a LoginViewModel over a fresh LoginRepository and LoginDataSource on every create call;
 * any class failing the check throws IllegalArgumentException.
 */
package com.solrenia.seach.activity.ui.login;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import logindata.LoginDataSource;
import logindata.LoginRepository;

/**
 * Makes the LoginViewModel over the login repository.
 */
public class LoginViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for LoginViewModel itself and for its supertypes, such as ViewModel.class.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(new LoginRepository(new LoginDataSource()));
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
