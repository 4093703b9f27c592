package app.shop;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.ContentFragmentHolder;
import com.torlanix.mallapp.MallShopHomePageActivity;

/**
 * 商店招牌的點擊: 商城內商店頁的愛心加入 (804) 或移除 (807) 收藏商店; 商店首頁的招牌圖開啟商店介紹.
 */
public final class SignboardClickListener implements View.OnClickListener {

	private MallShopHomePageActivity activity;
	private HomepageFragment fragment;

	public SignboardClickListener(MallShopHomePageActivity activity) {
		this.activity = activity;
	}

	public SignboardClickListener(HomepageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity != null) {
			Request request = new Request(((CompoundButton) v).isChecked() ? 804 : 807);
			request.setMemoryCacheEnabled(true);
			request.put("com.torlanix.extra.shopId",
					Integer.toString(MallShopHomePageActivity.getShopId(this.activity)));
			this.activity.fireRequest(request);
		} else {
			// 同版型 Custom 目標沒有連結時: 商店介紹頁
			Intent intent = new Intent(this.fragment.getActivity(), ContentFragmentHolder.class);
			intent.setAction("com.torlanix.CONTENT_REDIRECT");
			intent.putExtra("com.torlanix.extra.targetName", AboutShopFragment.class.getName());
			this.fragment.startActivity(intent);
		}
	}
}
