package com.solrenia.seach.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityRestoringBinding;

/**
 * Progress screen held for a fixed 1.5 seconds, after which it replaces itself with
 * RestoreFinishActivity.
 */
public class RestoringActivity extends BaseActivity {
    public ActivityRestoringBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RestoringActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_restoring);
        // Posted with a 1500 ms delay on the main looper and removed at destroy. goNext finishes
        // this activity so it is not left on the back stack.
        handler.postDelayed(this::goNext, 1500);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        // Back is ignored while restoring
    }

    private void goNext() {
        RestoreFinishActivity.start(RestoringActivity.this);
        finish();
    }
}
