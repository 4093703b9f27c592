/*
 * Gson TypeToken subclass capturing PhpCouponStatus as a reflective Type for JSON parsing.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpCouponStatus;

public final class CouponStatusTypeToken extends TypeToken<PhpCouponStatus> {
}
