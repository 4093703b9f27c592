package app.shop;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 標題開關的圖示: 置中的實心三角形, 尖端向下 (CheckedIconDrawable) 或向上 (UncheckedIconDrawable).
 */
abstract class TriangleIconDrawable extends Drawable
{
    private int color;
    private boolean pointsDown;

    TriangleIconDrawable(int color, boolean pointsDown)
    {
        this.color = color;
        this.pointsDown = pointsDown;
    }

    public final void draw(Canvas canvas)
    {
        Rect bounds = getBounds().isEmpty() ? canvas.getClipBounds() : getBounds();
        float size = Math.min(bounds.width(), bounds.height()) / 3.0F;
        float left = bounds.centerX() - size;
        float right = bounds.centerX() + size;
        float toTip = pointsDown ? size / 2 : -size / 2;
        float base = bounds.centerY() - toTip;
        float tip = bounds.centerY() + toTip;
        Paint paint = new Paint();
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        Path path = new Path();
        path.moveTo(left, base);
        path.lineTo(right, base);
        path.lineTo(bounds.centerX(), tip);
        path.close();
        canvas.drawPath(path, paint);
    }

    public final int getIntrinsicWidth()
    {
        return UiUtils.dipToPx(16);
    }

    public final int getIntrinsicHeight()
    {
        return UiUtils.dipToPx(16);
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
