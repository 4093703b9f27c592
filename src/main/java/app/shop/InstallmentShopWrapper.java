/*
 * Adapts an installment entry to the DataSource interface by passing each method straight to one
 * field: count from InstallmentDef, items from BankList, the empty flag from HasInterest, title
 * from InterestDisplayName.
 */
package app.shop;

import android.os.Parcelable;

import com.torlanix.data.model.InstallmentShopInstallmentList;

import java.util.ArrayList;

public final class InstallmentShopWrapper implements DataSource {

	private InstallmentShopInstallmentList data;

	public InstallmentShopWrapper(Parcelable data) {
		super();
		this.data = (InstallmentShopInstallmentList) data;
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
