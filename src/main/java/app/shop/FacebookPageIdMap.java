/*
 * Fixed lookup of two string keys to page identifiers, filled once in the constructor.
 */
package app.shop;

import java.util.HashMap;

public final class FacebookPageIdMap extends HashMap<String, String>
{

    public FacebookPageIdMap()
    {
        put("FacebookPage", "demoshoppage");
        put("ECoupon", "X");
        return;
    }
}
