/*
 * Final screen after a restore. Back closes it, while the go button opens the recycle bin with
 * lookBack set to true and closes this screen so that back does not return here.
 */
package com.solrenia.seach.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityRestoreFinishBinding;

public class RestoreFinishActivity extends BaseActivity implements View.OnClickListener {
    public ActivityRestoreFinishBinding binding;

    /**
     * RestoringActivity launches this screen once its delay ends.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RestoreFinishActivity.class));
    }

    @Override
    public void onClick(View v) {
        if (v == binding.ivBack) {
            finish();
        } else if (v == binding.tvGo) {
            RecycleBinActivity.startLookBack(this, true);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_restore_finish);
        // onClick compares the clicked view by identity against the back and go views bound here.
        binding.setOnClickListener(this);
    }
}
