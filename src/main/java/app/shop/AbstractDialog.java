package app.shop;

/**
 * 等待 request 回應時顯示的對話框; 回應後呼叫 refresh().
 */
public abstract class AbstractDialog {

	/** 回應成功, refresh() 時告知使用者 */
	public boolean shouldRefresh;

	public abstract void refresh();
}
