/*
 * Posts a request to remove one cart item, built from the SalePageItemValues parcelable in the
 * request. It returns a bundle holding a boolean success flag and the same item values.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiparams.SalePageItemValues;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class RemoveShoppingCartItemOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) {
        SalePageItemValues salePageItemValues = (SalePageItemValues) request.getParcelable("com.torlanix.extra.salePageItem");
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new BasicNameValuePair("shopId", salePageItemValues.shopId));
        arrayList.add(new BasicNameValuePair("salePageId", salePageItemValues.salePageId));
        // The SKU id and group sequence come from the nested sale page and are sent as strings;
        // the group sequence goes out under the salePageSeq name.
        arrayList.add(new BasicNameValuePair("saleProductSKUId", String.valueOf(salePageItemValues.theSalePage.SaleProductSKUId)));
        arrayList.add(new BasicNameValuePair("salePageSeq", String.valueOf(salePageItemValues.theSalePage.SalePageGroupSeq)));
        NetworkConnection networkConnection = new NetworkConnection(context, "https://webapi.shop.example/webapi/ShoppingCartV2/RemoveItem/");
        networkConnection.setParameters(arrayList);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        boolean z;
        // Success means the body is zero or more pairs of double quotes followed by optional
        // whitespace. For example, an empty body, "" or """" followed by spaces all match, while
        // any other text gives false.
        if (networkConnection.execute().body.matches("(\"\")*(\\s*)")) {
            z = true;
        } else {
            z = false;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.torlanix.extra.shoppingCartDel", z);
        bundle.putParcelable("com.torlanix.extra.shoppingCartSalePageItem", salePageItemValues);
        return bundle;
    }
}
