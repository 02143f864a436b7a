/*
 * Reserves and paints a divider below RecyclerView rows. setDivider fills the paint colour, height
 * and insets; getItemOffsets then adds height pixels under each row, and onDraw paints a rectangle
 * into that same gap, so both read the same fields. Until setDivider runs, height is 0, so no
 * space is reserved and no visible divider appears. Both callbacks skip the last adapter item and
 * any view with no adapter position.
 */
package com.hd.whale.normal.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of one colour and height below every row but the last, inset from the left and
 * right by the given pixels.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Held only to resolve the colour resource in setDivider.
     */
    public final Context context;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int height;
    public float leftInset;
    public float rightInset;

    public RecyclerItemDecoration(Context context) {
        this.context = context;
    }

    /**
     * Returns this for chaining onto the constructor.
     */
    public RecyclerItemDecoration setDivider(@ColorRes int color, int height, float leftInset, float rightInset) {
        paint.setColor(ContextCompat.getColor(context, color));
        this.height = height;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: with 5 items, positions 0 to 3 get a bottom offset of height, and position 4
        // gets none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float left = parent.getPaddingLeft() + leftInset;
        float right = parent.getWidth() - parent.getPaddingRight() - rightInset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            float top = child.getBottom();
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
