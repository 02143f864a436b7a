/*
 * A SupportActivity base whose only addition is setStatusBarColor, which passes the color to
 * StatusBarUtil for this activity.
 */
package com.solrenia.seach.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jaeger.library.StatusBarUtil;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseActivity extends SupportActivity {

    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
