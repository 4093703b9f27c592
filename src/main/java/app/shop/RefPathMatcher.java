/*
 * Tests URL paths against /ref/ patterns that are compiled on each call and anchored only at the
 * start. shopIdPattern matches any digits until setShopId fixes it to one id.
 */
package app.shop;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * this help to identify ShopApp ref plus product sub category id url path
 *  /ref/{:shopId}  or  /ref/{:shopId}/{:mainCategoryId}/{:subCategoryId}
 */
public final class RefPathMatcher {

    String shopIdPattern;

    RefPathMatcher() {
        this.shopIdPattern = "(\\d+)";
    }

    public final void setShopId(int oShopId) {
        this.shopIdPattern = String.valueOf(oShopId);
    }

    public final boolean isRefPath(String path, String mainCategoryId) {
        return matchesRefPath(path, mainCategoryId, true);
    }

    public final boolean matchesRefPath(String path, String mainCategoryId, boolean requireCategoryId) {
        Pattern p;

        if (requireCategoryId) {
            // mainCategoryId goes into the regex unescaped. With shop id 5 and category 12,
            // "/ref/5/12/7" matches, while "/ref/5/12" matches only when no sub-category is
            // required.
            p = Pattern.compile("^(/ref/" + shopIdPattern + "/" + mainCategoryId + "/\\d+)");
        } else {
            p = Pattern.compile("^(/ref/" + shopIdPattern + "/" + mainCategoryId + ")");
        }
        Matcher subCategoryPath = p.matcher(path);

        return subCategoryPath.find();
    }

    public final boolean isShopPath(String path) {
        Pattern shopPath = Pattern.compile("^(/ref/" + shopIdPattern + "/*)");
        Matcher m = shopPath.matcher(path);

        return m.find();
    }
}
