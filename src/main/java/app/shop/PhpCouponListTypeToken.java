/*
 * Gson type token that keeps PhpCouponList as the full type for deserializing.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpCouponList;

public final class PhpCouponListTypeToken extends
		TypeToken<PhpCouponList> {

	public PhpCouponListTypeToken() {
		super();
	}
}
