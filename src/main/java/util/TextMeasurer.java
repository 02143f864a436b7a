/*
 * Estimates the space a TextView's text takes up, capped by the view's size minus the margins and
 * paddings the caller passes in. One lazily created shared instance serves all callers.
 */
package util;

import android.graphics.Paint;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextMeasurer {
    public static TextMeasurer instance;

    /**
     * Double-checked creation builds the instance on the first call; the class holds no other
     * state.
     */
    public static TextMeasurer getInstance() {
        if (instance == null) {
            synchronized (TextMeasurer.class) {
                if (instance == null) {
                    instance = new TextMeasurer();
                }
            }
        }
        return instance;
    }


    public float getContentHeight(TextView tv, int marginTop, int marginBottom, int paddingTop, int paddingBottom) {
        if (tv == null) return 0;
        Paint.FontMetrics fm = tv.getPaint().getFontMetrics();
        // Line height (bottom minus top) times line count, e.g. top -20, bottom 5 and 3 lines
        // gives 75. getLineCount is 0 before layout, so the result is then 0.
        float realHeight = Math.abs(fm.bottom - fm.top) * tv.getLineCount();
        // E.g. height 100, margins 10+10 and paddings 5+5 leave 70, so the 75 above is capped to
        // 70. A small view can make this cap negative.
        float maxHeight = tv.getHeight() - marginTop - marginBottom - paddingTop - paddingBottom;
        return realHeight > maxHeight ? maxHeight : realHeight;
    }

    public float getContentWidth(TextView tv, int marginLeft, int marginRight, int paddingLeft, int paddingRight) {
        if (tv == null) return 0;
        float realWidth;
        String content = tv.getText().toString();
        // Each line is measured on its own and the widest kept (empty lines too, so text of
        // line breaks alone measures 0); the cap then works as in getContentHeight.
        if (content.contains("\n")) {
            String[] contentArray = content.split("\n", -1);
            List<Float> widthList = new ArrayList<>(contentArray.length);
            for (String s : contentArray) {
                widthList.add(tv.getPaint().measureText(s));
            }
            // The list is never empty here, because splitting text that holds a newline with limit
            // -1 yields at least two parts.
            realWidth = Collections.max(widthList);
        } else {
            realWidth = tv.getPaint().measureText(content);
        }
        float maxWidth = tv.getWidth() - marginLeft - marginRight - paddingLeft - paddingRight;
        return realWidth > maxWidth ? maxWidth : realWidth;
    }

}
