/*
 * Gives every subclass the same onCreateView, so a subclass only returns a layout resource id.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment whose view is the layout that the subclass names.
 */
public abstract class AbsBaseFragment extends Fragment {

    public abstract int getLayoutResId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false returns the view unattached; the fragment manager adds it to container
        // itself, and container is still passed so the root's layout params are honoured.
        return inflater.inflate(getLayoutResId(), container, false);
    }
}
