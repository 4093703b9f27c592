/*
 * Adapts a checkout type to the DataSource interface by passing each method straight to one field:
 * count from InstallmentDef, items from BankList, the empty flag from HasInterest, title from
 * InterestDisplayName.
 */
package app.shop;

import android.os.Parcelable;

import com.torlanix.data.model.ShoppingCartCheckoutType;

import java.util.ArrayList;

public final class ShoppingCartCheckoutWrapper implements DataSource {

	private ShoppingCartCheckoutType data;

	public ShoppingCartCheckoutWrapper(Parcelable data) {
		super();
		this.data = (ShoppingCartCheckoutType) data;
	}

	@Override
	public final int getCount() {
		return this.data.InstallmentDef;
	}

	@Override
	public final ArrayList getItems() {
		return this.data.BankList;
	}

	@Override
	public final boolean isEmpty() {
		return this.data.HasInterest;
	}

	@Override
	public final String getTitle() {
		return this.data.InterestDisplayName;
	}

}
