/*
 * Read-only index accessors over a sale page's payment and shipping lists. Indexes must stay below
 * the matching count; getPayType reads a separate array, so an index valid for PayTypeDefList is
 * valid there only if both have the same length.
 */
package app.shop;

import com.torlanix.data.model.InstallmentShopInstallmentList;
import com.torlanix.data.model.SalePageData;

import java.util.ArrayList;

public class SalePagePayShipInfo {

	SalePageData data;

	public SalePagePayShipInfo(SalePageData data) {
		this.data = data;
	}

	public String getPayTypeDef(int index) {
		return data.PayTypeDefList.get(index);
	}

	public String getPayType(int index) {
		return data.PayTypeList[index];
	}

	public String getShippingDisplayString(int index) {
		return data.ShippingTypeList.get(index).DisplayString;
	}

	public ArrayList<InstallmentShopInstallmentList> getInstallmentList() {
		return data.InstallmentList;
	}

	public int getPayTypeDefCount() {
		return data.PayTypeDefList.size();
	}

	public int getShippingTypeCount() {
		return data.ShippingTypeList.size();
	}

	public String getShippingTypeDef(int index) {
		return data.ShippingTypeList.get(index).ShippingTypeDef;
	}

}
