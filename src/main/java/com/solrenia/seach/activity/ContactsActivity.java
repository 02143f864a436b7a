/*
 * The contacts scan screen. It gives AbstractSearchActivity the shared search_page layout, its
 * title and a ContactPresenter, and registers under key 4 for ConstactsDetailedActivity.
 */
package com.solrenia.seach.activity;

import com.solrenia.seach.R;

import presenter.ContactPresenter;

import java.util.Random;

import prefs.PrefsHelper;

public class ContactsActivity extends AbstractSearchActivity<ContactPresenter> {
    @Override
    public int getLayoutId() {
        return R.layout.search_page;
    }

    @Override
    public int getLayoutType() {
        return 4;
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public void initViews() {
        bar_text.setText(R.string.main_similar);
        // This reads the same "sms_count" key that CalllogsActivity writes, so the two screens
        // share one saved line.
        String s = PrefsHelper.getString("sms_count", "");
        if (s.equals("")) {
            Random random = new Random();
            // nextInt(735) + 65 yields 65 to 799. The text is saved, so later launches reuse it
            // instead of drawing again.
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
        presenter = new ContactPresenter(this);
    }

}
