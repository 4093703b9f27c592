package app.shop;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 標題開關 勾選 (內容收起) 時的圖示: 向下的三角形.
 */
public final class CheckedIconDrawable extends Drawable
{
    private int color;

    public CheckedIconDrawable(int color)
    {
        this.color = color;
    }

    public final void draw(Canvas canvas)
    {
        Rect bounds = getBounds().isEmpty() ? canvas.getClipBounds() : getBounds();
        float size = Math.min(bounds.width(), bounds.height()) / 3.0F;
        float left = bounds.centerX() - size;
        float right = bounds.centerX() + size;
        float top = bounds.centerY() - size / 2;
        float bottom = bounds.centerY() + size / 2;
        Paint paint = new Paint();
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(right, top);
        path.lineTo(bounds.centerX(), bottom);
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
