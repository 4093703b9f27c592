package app.shop;

/**
 * 由清單頁的父 fragment 實作 (SalePageListMainFragment, HistoryFragment): 子清單捲動時顯示或收起分頁列.
 */
public interface ParentCallback {
	/** 分頁列顯示中 */
	int TAB_BAR_SHOWN = 1;
	/** 分頁列已收起 */
	int TAB_BAR_HIDDEN = 2;

	void showTabBar();

	void hideTabBar();

	int getTabBarState();
}
