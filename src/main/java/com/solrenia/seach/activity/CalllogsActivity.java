/*
 * The call-log scan screen. It gives AbstractSearchActivity the shared search_page layout, the
 * call title and a CallLogPresenter, and registers under key 5 for CalllogsDetailedActivity.
 */
package com.solrenia.seach.activity;

import com.solrenia.seach.R;

import presenter.CallLogPresenter;

import java.util.Random;

import prefs.PrefsHelper;

public class CalllogsActivity extends AbstractSearchActivity<CallLogPresenter> {
    @Override
    public int getLayoutId() {
        return R.layout.search_page;
    }

    @Override
    public int getLayoutType() {
        return 5;
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public void initViews() {
        bar_text.setText(R.string.main_call);
        // The "sms_count" key is also used by ContactsActivity, so whichever screen runs first
        // sets this text for both.
        String s = PrefsHelper.getString("sms_count", "");
        if (s.equals("")) {
            Random random = new Random();
            // nextInt(735) + 65 yields 65 to 799. Saving the text keeps later launches showing the
            // same line instead of a new number.
            int number = random.nextInt(800 - 65) + 65;
            String suffix = getResources().getString(R.string.scanning_detailed_other);
            scanningDetailed.setText(number + suffix);
            PrefsHelper.putString("sms_count", number + suffix);
        } else {
            scanningDetailed.setText(s);
        }

    }

    @Override
    public void initPresenter() {
        presenter = new CallLogPresenter(this);
    }

}
