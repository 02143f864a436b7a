// Stand-in for ShapeView's ShapeDrawableBuilder (com.hjq.shape, not served by the registry): builds the view's
// background shape (solid colour or gradient) and sets it on the view.
package com.hjq.shape.builder;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor;
    private int[] solidGradientColors;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
        // Starts from the view's current background, while ShapeView's builder takes colours,
        // radii and strokes from the view's shape_ XML attributes, which this stub ignores.
        if (view.getBackground() instanceof ColorDrawable) {
            solidColor = ((ColorDrawable) view.getBackground()).getColor();
        } else if (view.getBackground() instanceof GradientDrawable) {
            GradientDrawable background = (GradientDrawable) view.getBackground();
            solidGradientColors = background.getColors();
            if (background.getColor() != null) {
                solidColor = background.getColor().getDefaultColor();
            }
        }
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder clearSolidGradientColors() {
        solidGradientColors = null;
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        if (solidGradientColors != null) {
            drawable.setColors(solidGradientColors);
        } else {
            drawable.setColor(solidColor);
        }
        if (view.getBackground() instanceof GradientDrawable) {
            drawable.setCornerRadius(((GradientDrawable) view.getBackground()).getCornerRadius());
        }
        view.setBackground(drawable);
    }
}
