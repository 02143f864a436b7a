/*
 * Settings screen whose clicks, routed through the binding, go back, share the app's link through
 * a chooser, open a feedback mail, cancel the subscription or flip the notification flag kept in
 * ControllerModel. The switch icon is drawn from that flag on create and changed in step with it
 * on each tap.
 */
package com.solrenia.seach.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivitySettingBinding;
import com.solrenia.seach.dialog.CancelSubsDialog;
import com.solrenia.seach.model.ControllerModel;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.PopupInfo;

public class SettingActivity extends BaseActivity implements View.OnClickListener
{
    public ActivitySettingBinding binding;


    public static void start(Context mContext)
    {
        Intent starter = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(starter);
    }

    /**
     * 初始化状态开关的状态
     */
    public final void updateNotifyIcon()
    {
        if (ControllerModel.getSetNotify())
        {
            binding.settingNotifySwitch.setImageResource(R.drawable.ic_notify_switch_open);
        }
        else
        {
            binding.settingNotifySwitch.setImageResource(R.drawable.ic_notify_switch_close);
        }
    }

    /**
     * Fixed label, not read from the installed package.
     */
    public final void setVersionText() {
        binding.settingVersionCode.setText("v181");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setContentView and then DataBindingUtil.setContentView inflate the layout twice. The
        // second replaces the first, so the views in use, and the ones clicked, are the binding's.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_setting);
        setStatusBarColor(getResources().getColor(R.color.barColor));
        binding.setOnClickListener(this);
        setVersionText();
        updateNotifyIcon();
    }

    @Override
    public void onClick(View v)
    {
        // Views are matched by identity against the binding's fields.
        if (v == binding.settingBack)
        {
            finish();
        }
        else if (v == binding.settingShare)
        {
            // If no app can take the share chooser, the failure is only logged.
            Intent textIntent = new Intent();
            textIntent.setAction(Intent.ACTION_SEND);
            textIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.game.humpbackwhale.recover.master");
            textIntent.setType("text/plain");
            Intent intent = Intent.createChooser(textIntent, getString(R.string.setting_share));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        }
        else if (v == binding.settingFeedback)
        {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_dialog_theme));
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.describe_problem));
            try {
                // Without a mail app, the add_a_mailbox message is shown instead.
                startActivity(intent);
            } catch (ActivityNotFoundException e)
            {
                ToastUtils.showLong(R.string.add_a_mailbox);
            }

        }
        else if (v == binding.settingCancelSubs)
        {
            // A weekly subscriber is unsubscribed from the weekly product directly, with no
            // dialog; anyone else gets CancelSubsDialog.
            if (ControllerModel.isSubsWeekly()) {
                if (ControllerModel.isSubsWeekly()) {
                    ControllerModel.unsubscribe(this, "3_free_weekly_pay");
                }
                return;
            }
            BasePopupView popupView = new CancelSubsDialog(this, this);
            XPopup.Builder builder = new XPopup.Builder(this);
            // The builder's PopupInfo is assigned straight to the popup, with a shadow and no
            // dismissal by outside touch or back, so only the dialog's own controls close it.
            PopupInfo config = builder.popupInfo;
            config.hasShadowBg = Boolean.TRUE;
            config.isDismissOnTouchOutside = config.isDismissOnBackPressed = Boolean.FALSE;
            popupView.popupInfo = config;
            popupView.show();
        }
        else if (v == binding.settingNotifySwitch)
        {
            // Flag and icon flip together, so the icon stays in step without calling
            // updateNotifyIcon.
            if (ControllerModel.getSetNotify())
            {
                binding.settingNotifySwitch.setImageResource(R.drawable.ic_notify_switch_close);
                ControllerModel.setSetNotify(false);
            }
            else
            {
                binding.settingNotifySwitch.setImageResource(R.drawable.ic_notify_switch_open);
                ControllerModel.setSetNotify(true);
            }
        }
    }
}
