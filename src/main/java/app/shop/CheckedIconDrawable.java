package app.shop;

/**
 * 標題開關 勾選 (內容收起) 時的圖示: 向下的三角形.
 */
public final class CheckedIconDrawable extends TriangleIconDrawable
{
    public CheckedIconDrawable(int color)
    {
        super(color, true);
    }
}
