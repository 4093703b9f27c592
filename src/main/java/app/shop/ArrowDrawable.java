/*
 * Draws an open right-pointing chevron, stroked 3 pixels wide in the color given at construction
 * and centred vertically on the canvas clip bounds. Alpha and color filter calls have no effect,
 * and getOpacity returns 0, which is PixelFormat.UNKNOWN.
 */
package app.shop;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

public final class ArrowDrawable extends Drawable
{
    private int color;

    public ArrowDrawable(int color)
    {
        this.color = color;
    }

    public final void draw(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setColor(0);
        canvas.drawPaint(paint);
        paint.setStrokeWidth(3.0F);
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        int bottom = paint == null ? 0 : canvas.getClipBounds().bottom;
        // With a clip bottom of 100, the tip sits at (14, 50) and the ends sit at (0, 35) and (0,
        // 65). Math.max keeps every y at zero or above when the bounds are very short.
        Point tip = new Point(14, Math.max(bottom / 2, 0));
        Point top = new Point(0, Math.max(bottom / 2 - 15, 0));
        Point lower = new Point(0, Math.max(bottom / 2 + 15, 0));
        // The path is never closed, so the STROKE style draws only the two slanted sides and never
        // the vertical back edge.
        Path path = new Path();
        path.moveTo(top.x, top.y);
        path.lineTo(tip.x, tip.y);
        path.lineTo(lower.x, lower.y);
        canvas.drawPath(path, paint);
    }

    public final int getOpacity()
    {
        return 0;
    }

    public final void setAlpha(int alpha)
    {
    }

    public final void setColorFilter(ColorFilter colorFilter)
    {
    }
}
