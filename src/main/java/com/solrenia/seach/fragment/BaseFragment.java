/*
 * Caches the host as an Activity at attach time so subclasses can reach it through the context
 * field.
 */
package com.solrenia.seach.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Fragment base that keeps its host activity in context from onAttach.
 */
public class BaseFragment extends Fragment {
    /**
     * Null until onAttach runs, so it cannot be used in a constructor or field initialiser.
     */
    public Activity context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        this.context = (Activity) context;
    }
}
