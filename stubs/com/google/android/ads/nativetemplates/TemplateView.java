// Stand-in for Google's native-ad TemplateView (com.google.android.ads.nativetemplates, a sample module that no
// registry serves): a frame that takes the style's background and, once given a native ad, shows an "Ad" label.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private TextView label;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Google's template fills in the ad's headline, body, icon and call to action; this stub
        // only adds an "Ad" label, once.
        if (label == null) {
            label = new TextView(getContext());
            label.setText("Ad");
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
        }
        setVisibility(VISIBLE);
    }
}
