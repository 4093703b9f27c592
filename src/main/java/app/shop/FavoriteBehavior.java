package app.shop;

import android.view.View;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.SalePageShort;

/**
 * 清單中收藏勾選框的處理: 勾選框以 SalePageShort 為 tag, 切換 IsFav 後送出加入 (800) 或移除 (803) 收藏.
 */
public final class FavoriteBehavior extends SalePageActionHandler
{

    public FavoriteBehavior(RequestSender sender)
    {
        this.requestSender = sender;
        this.requestHelper = new FavoriteStore(TorlaNixApp.getInstance());
    }

    @Override
    public final boolean isToggled(View view)
    {
        SalePageShort tag = (SalePageShort) view.getTag();

        boolean oldValue = tag.IsFav;
        tag.IsFav = !oldValue;
        return oldValue;
    }

    @Override
    public final Integer getItemId(View view)
    {
        return ((SalePageShort) view.getTag()).SalePageId;
    }
}
