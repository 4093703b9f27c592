/*
 * Strokes a rounded-rectangle border over the whole canvas with the color, corner radii and stroke
 * width given at construction. Alpha and color filter calls have no effect.
 */
package app.shop;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundRectBorderDrawable extends Drawable
{
    private int color;
    private float radiusX;
    private float radiusY;
    private float strokeWidth;

    public RoundRectBorderDrawable(int color, float radiusX, float radiusY, float strokeWidth)
    {
        this.color = color;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.strokeWidth = strokeWidth;
    }

    public final void draw(Canvas canvas)
    {
        // Uses the canvas size, not getBounds. The stroke is centred on the edge, so half of it
        // falls outside the canvas and is clipped: a width of 4 leaves 2 pixels showing.
        RectF bounds = new RectF(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint();
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(this.strokeWidth);
        canvas.drawRoundRect(bounds, this.radiusX, this.radiusY, paint);
    }

    public final int getOpacity()
    {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    public final void setAlpha(int alpha)
    {
    }

    public final void setColorFilter(ColorFilter colorFilter)
    {
    }
}
