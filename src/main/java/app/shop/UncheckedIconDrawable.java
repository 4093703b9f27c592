package app.shop;

/**
 * 標題開關 未勾選 (內容展開) 時的圖示: 向上的三角形.
 */
public final class UncheckedIconDrawable extends TriangleIconDrawable
{
    public UncheckedIconDrawable(int color)
    {
        super(color, false);
    }
}
