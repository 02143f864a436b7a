/*
 * SMS search screen that gives the base search activity the search_page layout, layout type 3 and
 * an SmsSearchState presenter built around itself.
 */
package com.solrenia.seach.activity;

import com.solrenia.seach.R;

import presenter.SmsSearchState;

public class SmsActivity extends AbstractSearchActivity<SmsSearchState> {

    @Override
    public void onDataReady() {

    }


    @Override
    public int getLayoutType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_page;
    }

    @Override
    public void initPresenter() {
        presenter = new SmsSearchState(this);
    }

    @Override
    public void initViews() {
        bar_text.setText(R.string.main_video);
    }
}
