package com.hd.whale.normal.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * Carries the errors a view model reports, for the screen to observe.
 */
public class ErrorLiveData<T> extends MutableLiveData<T> {
}
