/*
 * Supplies AbsPayFragment with the sub_carousel_2 image, Sub_carousel_three title and
 * Sub_carousel_four text; getString works only while the fragment is attached.
 */
package com.solrenia.seach.fragment;

import com.solrenia.seach.R;

public class PayTwoFragment extends AbsPayFragment {

    @Override
    public int getImageRes() {
        return R.drawable.sub_carousel_2;
    }

    @Override
    public String getContentText() {
        return getString(R.string.Sub_carousel_four);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.Sub_carousel_three);
    }
}
