/*
 * Shows a tip followed by ControllerModel.recoverPath after a recovery; back closes the page, and
 * the other button opens the vault screen and closes this one.
 */
package com.solrenia.seach.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.StringUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityPrivacyRecoveryBinding;
import com.solrenia.seach.model.ControllerModel;

/**
 * file：回收文件
 */
public class PrivacyRecoveryActivity extends BaseActivity implements View.OnClickListener {

    public ActivityPrivacyRecoveryBinding binding;

    /**
     * The preview and photo screens open this page after a file is recovered.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyRecoveryActivity.class));
    }

    @Override
    public void onClick(View v) {
        if (v == binding.recoveryBack) {
            finish();
        } else if (v == binding.recovery) {
            PrivacyVaultActivity.start(this);
            // Finishing here keeps this page out of the back stack behind the vault screen.
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ContextCompat.getColor(this, R.color.barColor));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_recovery);
        binding.setOnClickListener(this);
        // The tip text is joined directly to ControllerModel.recoverPath, with no separator added.
        binding.recoveryContent.setText(StringUtils.getString(R.string.privacy_recovery_tip, null) + ControllerModel.recoverPath);
    }
}
