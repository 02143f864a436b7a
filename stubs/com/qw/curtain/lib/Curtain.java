// Stand-in for Curtain (com.qw.curtain.lib, not served by the registry): shows a dimmed full-screen guide over
// the activity with holes over the highlighted views and the top layout on it; Back dismisses it.
package com.qw.curtain.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qw.curtain.lib.shape.RoundShape;
import com.qw.curtain.lib.shape.Shape;

import java.util.LinkedHashMap;
import java.util.Map;

public class Curtain {
    private final Activity activity;
    private final Map<View, Shape> hollows = new LinkedHashMap<>();
    private int topLayoutId;
    private CallBack callBack;

    public interface CallBack {
        void onShow(IGuide curtain);

        void onDismiss(IGuide curtain);
    }

    public Curtain(Activity activity) {
        this.activity = activity;
    }

    /** Highlights the view; with isAutoAdaptViewBackGround its hole follows a rounded background's corners. */
    public Curtain with(View which, boolean isAutoAdaptViewBackGround) {
        float radius = 0;
        if (isAutoAdaptViewBackGround && which.getBackground() instanceof GradientDrawable) {
            radius = ((GradientDrawable) which.getBackground()).getCornerRadius();
        }
        hollows.put(which, new RoundShape(radius));
        return this;
    }

    public Curtain withShape(View which, Shape shape) {
        hollows.put(which, shape);
        return this;
    }

    public Curtain setTopView(int layoutId) {
        topLayoutId = layoutId;
        return this;
    }

    public Curtain setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void show() {
        GuideDialog guide = new GuideDialog(activity);
        guide.show();
        if (callBack != null) {
            callBack.onShow(guide);
        }
    }

    private final class GuideDialog extends Dialog implements IGuide {
        private final FrameLayout root;

        GuideDialog(Context context) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);
            root = new FrameLayout(context);
            root.addView(new HollowView(context));
            if (topLayoutId != 0) {
                root.addView(LayoutInflater.from(context).inflate(topLayoutId, root, false));
            }
            setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setOnDismissListener(d -> {
                if (callBack != null) {
                    callBack.onDismiss(this);
                }
            });
        }

        @Override
        public <T extends View> T findViewByIdInTopView(int id) {
            return root.findViewById(id);
        }

        @Override
        public void dismissGuide() {
            dismiss();
        }
    }

    private final class HollowView extends View {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        HollowView(Context context) {
            super(context);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xAA000000);
            int[] self = new int[2];
            getLocationOnScreen(self);
            int[] at = new int[2];
            for (Map.Entry<View, Shape> hollow : hollows.entrySet()) {
                View view = hollow.getKey();
                view.getLocationOnScreen(at);
                float left = at[0] - self[0];
                float top = at[1] - self[1];
                hollow.getValue().drawShape(canvas, clear, new RectF(left, top, left + view.getWidth(), top + view.getHeight()));
            }
        }
    }
}
