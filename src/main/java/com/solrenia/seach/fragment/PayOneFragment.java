/*
 * Supplies AbsPayFragment with the sub_carousel_1 image, Sub_carousel_one title and
 * Sub_carousel_two text; getString works only while the fragment is attached.
 */
package com.solrenia.seach.fragment;

import com.solrenia.seach.R;

public class PayOneFragment extends AbsPayFragment {
    @Override
    public int getImageRes() {
        return R.drawable.sub_carousel_1;
    }

    @Override
    public String getContentText() {
        return getString(R.string.Sub_carousel_two);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.Sub_carousel_one);
    }
}
