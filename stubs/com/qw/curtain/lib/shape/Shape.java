// Stand-in for Curtain's Shape (com.qw.curtain.lib, not served by the registry): how a highlight hole is cut.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface Shape {
    void drawShape(Canvas canvas, Paint paint, RectF bounds);
}
