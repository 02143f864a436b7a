// Stand-in for ShapeView's ShapeConstraintLayout (com.hjq.shape, not served by the registry): a view whose shape builder sets its background.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike ShapeView, shape_ attributes in attrs are ignored here.
        shapeDrawableBuilder = new ShapeDrawableBuilder(this);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
