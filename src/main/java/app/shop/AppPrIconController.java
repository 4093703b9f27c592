package app.shop;

/**
 * 由主畫面 (MainActivity) 實作：首頁顯示時才顯示 App 推薦 (PR) 圖示.
 */
public interface AppPrIconController {
	void showIcon();

	void hideIcon();
}
