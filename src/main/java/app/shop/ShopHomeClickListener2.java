/*
 * Click handler that opens the weekly ranking for the shop shown by the given activity. It passes
 * the shop-home ranking title and a fixed value of 100.
 */
package app.shop;

import android.view.View;

import com.torlanix.mallapp.MallShopHomePageActivity;
import com.torlanix.shop.s000813.R;

//店家首頁排行榜快速鍵
public final class ShopHomeClickListener2 implements View.OnClickListener{
	
	private MallShopHomePageActivity activity;
	
	public ShopHomeClickListener2(MallShopHomePageActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0)
	{
		int shopId = MallShopHomePageActivity.getShopId(activity);
		
		UrlRouter.openWeeklyRanking(
				activity, 
				shopId, 
				activity.getString(R.string.ranking_shop_home_title), 
				100);
	}
}
