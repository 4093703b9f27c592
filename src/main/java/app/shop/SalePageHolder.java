package app.shop;

import com.torlanix.data.model.SalePage;

public final class SalePageHolder {
	public SalePage salePage;
	
	public SalePageHolder(SalePage s) {
		this.salePage=s;
	}
}
