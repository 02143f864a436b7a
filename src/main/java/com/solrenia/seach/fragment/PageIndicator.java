/*
 * Draws a row of dot indicators for a ViewPager and keeps the highlighted dot in step with the
 * selected page. The constructor adds count ImageViews to the given layout, highlighting the one
 * at index selected, and onPageSelected repaints every dot from the indicators list.
 */
package com.solrenia.seach.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.solrenia.seach.R;

import java.util.ArrayList;
import java.util.List;

public class PageIndicator implements ViewPager.OnPageChangeListener {
    public List<ImageView> indicators = new ArrayList<>();
    public Drawable selectedDrawable, unselectedDrawable;

    public PageIndicator(Context context, LinearLayout layout, int count, int selected) {
        int indicatorSize = dpToPx(5.0f);

        selectedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_indicator);
        unselectedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_indicator_disable);
        // One params object is shared by every dot: each is 5dp square with 4dp on each side, so
        // neighbouring dots are 8dp apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        
        params.leftMargin = dpToPx(4.0f);
        params.rightMargin = dpToPx(4.0f);
        params.width = indicatorSize;
        params.height = indicatorSize;

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            // If selected is outside 0 to count minus 1, no dot starts highlighted until the first
            // page change.
            if(i == selected){
                imageView.setImageDrawable(selectedDrawable);
            }else{
                imageView.setImageDrawable(unselectedDrawable);
            }
            layout.addView(imageView, params);
            indicators.add(imageView);
        }
    }

    public final int dpToPx(float dp) {
        // ConvertUtils.dp2px takes no context, so the constructor's context plays no part in the
        // conversion.
        return ConvertUtils.dp2px(dp);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Every dot is repainted, so the previous highlight is cleared without tracking it; a
        // position beyond the list leaves all dots unselected.
        for(int i = 0, size = indicators.size(); i < size; i++){
            if(position == i){
                indicators.get(position).setImageDrawable(selectedDrawable);
            }else{
                indicators.get(i).setImageDrawable(unselectedDrawable);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
