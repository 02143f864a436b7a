/*
 * Supplies AbsPayFragment with the sub_carousel_3 image, Sub_carousel_fives title and
 * Sub_carousel_six text; getString works only while the fragment is attached.
 */
package com.solrenia.seach.fragment;

import com.solrenia.seach.R;

public class PayThreeFragment extends AbsPayFragment {
    @Override
    public int getImageRes() {
        return R.drawable.sub_carousel_3;
    }

    @Override
    public String getContentText() {
        return getString(R.string.Sub_carousel_six);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.Sub_carousel_fives);
    }
}
