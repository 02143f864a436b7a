/*
 * Builds a centered dialog in two steps: a fluent Builder inflates the content view, turns sizes
 * into pixels and stores the cancel flags, then create() picks a constructor that copies those
 * fields. onCreate applies them, setting the content view, the cancel rules and the window's
 * gravity, width and height. Setters called after create() no longer reach the built dialog.
 */
package com.solrenia.seach.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solrenia.seach.R;
import com.solrenia.seach.util.DimenUtil;

public class CustomDialog extends Dialog {

    public Context context;

    /**
     * Pixel sizes are written straight into the window layout params in onCreate; if no size
     * setter ran, they stay 0.
     */
    public int height;
    public int width;
    public boolean cancelOnTouchOutside;
    public boolean cancelable;
    public View contentView;

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builder.setContentView must have run before create(), because only the view reference
        // is copied.
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        setCancelable(cancelable);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = height;
        lp.width = width;
        // setAttributes is what pushes the edited gravity and size to the window; editing lp alone
        // does not update it.
        dialogWindow.setAttributes(lp);
    }


    public CustomDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.height = builder.height;
        this.width = builder.width;
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
        this.cancelable = builder.cancelable;
        this.contentView = builder.contentView;
    }

    public CustomDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        this.context = builder.context;
        this.height = builder.height;
        this.width = builder.width;
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
        this.cancelable = builder.cancelable;
        this.contentView = builder.contentView;
    }

    public static final class Builder {
        public Context context;
        public int height;
        public int width;
        public int themeRes;
        public boolean cancelOnTouchOutside;
        public boolean cancelable;
        public View contentView;

        /**
         * Starts with the CustomDialog style, so create() uses the themed constructor unless
         * setThemeRes(-1) was called.
         */
        public Builder(Context context) {
            themeRes = R.style.CustomDialog;
            this.context = context;
        }

        /**
         * contentView must already be inflated by setContentView, or this throws
         * NullPointerException; an id missing from the layout fails the same way.
         */
        public Builder setClickListener(int viewId, View.OnClickListener onClickListener) {
            contentView.findViewById(viewId).setOnClickListener(onClickListener);

            return this;
        }

        /**
         * Converts dp to pixels with DimenUtil using the Builder's context, so the context given
         * to the constructor must be non-null.
         */
        public Builder setWidthDp(int width) {
            this.width = DimenUtil.dpToPxByDensity(context, width);
            return this;
        }

        /**
         * Reads a dimension resource as whole pixels; getDimensionPixelOffset truncates, so 10.7px
         * becomes 10.
         */
        public Builder setWidthRes(int widthRes) {
            this.width = context.getResources().getDimensionPixelOffset(widthRes);
            return this;
        }

        public Builder setHeightDp(int height) {
            this.height = DimenUtil.dpToPxByDensity(context, height);
            return this;
        }

        public Builder setHeightRes(int heightRes) {
            this.height = context.getResources().getDimensionPixelOffset(heightRes);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setThemeRes(int themeRes) {
            this.themeRes = themeRes;
            return this;
        }

        /**
         * Inflating with a null parent means the layout root's own layout_width and layout_height
         * are not applied; the dialog size comes from width and height instead.
         */
        public Builder setContentView(int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        /**
         * -1 is the only value that selects the unthemed constructor; any other themeRes,
         * including the default that was never changed, is passed to Dialog as a style.
         */
        public CustomDialog create() {
            if (themeRes != -1) {
                return new CustomDialog(this, themeRes);
            } else {
                return new CustomDialog(this);
            }
        }
    }
}
