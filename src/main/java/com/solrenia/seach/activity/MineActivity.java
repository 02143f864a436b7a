/*
 * Profile screen with back, upgrade, rating, more and settings actions. The upgrade and rating
 * buttons check ControllerModel flags: they open the offer screen or the rating dialog, or show a
 * toast saying it is already done. updateVipUi restyles the upgrade area for subscribers, once, in
 * onCreate.
 */
package com.solrenia.seach.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import app.LinkOpener;

import com.hjq.shape.builder.ShapeDrawableBuilder;

import com.blankj.utilcode.util.ToastUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityMineBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.DialogManager;

public class MineActivity extends BaseActivity implements View.OnClickListener {

    public ActivityMineBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, MineActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.barColor));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine);
        binding.setOnClickListener(this);
        updateVipUi();
    }

    /**
     * Only changes the views for weekly subscribers; everyone else keeps the layout's default
     * look. Nothing here reverts or refreshes the restyle if the subscription state changes while
     * the screen is open.
     */
    public final void updateVipUi() {
        if (ControllerModel.isSubsWeekly()) {
            binding.mineUpgrade.setBackgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.btn_mine_gray));

            ShapeDrawableBuilder builder = binding.mineUpgradeLayout.getShapeDrawableBuilder();
            // An opaque colour (alpha FF). The gradient colours are cleared so the solid colour
            // takes effect, and intoBackground applies the builder to the view.
            builder.setSolidColor(0xFFD49F33);
            builder.clearSolidGradientColors();
            builder.intoBackground();

            binding.mineVip.setImageResource(R.drawable.ic_mine_vip);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.mineBack) {
            finish();
        } else if (v == binding.mineUpgrade) {
            // Subscribers are not sent to the offer screen again; they get a toast instead.
            if (!ControllerModel.isSubsWeekly()) {
                TryActivity.start(this);
            } else {
                ToastUtils.showShort(getString(R.string.mine_vip_tip));
            }
        } else if (v == binding.mineRating) {
            // The dialog opens only until the rating flag is set; after that a toast replaces it.
            if (!ControllerModel.isRating()) {
                DialogManager.getInstance().showRatingDialog(this, false);
            } else {
                ToastUtils.showLong(getString(R.string.mine_is_rating));
            }

        } else if (v == binding.mineMore) {
            LinkOpener.open();
        } else if (v == binding.mineSetting) {
            SettingActivity.start(this);
        }
    }
}
