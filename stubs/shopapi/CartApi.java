// Stand-in for the shop's web API: the shopping cart (add, count, read, recalculate, change, remove, preview, pay).
package shopapi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import shopapi.ShopData.CartLine;
import shopapi.ShopData.Member;
import shopapi.ShopData.SalePage;
import shopapi.ShopData.Sku;

final class CartApi extends ShopApiServer.Area {

    private final CartTotals totals;

    CartApi(ShopData data) {
        super(data);
        totals = new CartTotals(data);
    }

    @Override
    boolean handle(ApiCall c) throws Exception {
        if (c.is("/webapi/shoppingcartv2/insertitem")) {
            c.json(insert(c));
        } else if (c.is("/webapi/shoppingcartv2/getcount")) {
            int count = 0;
            for (CartLine line : data.owner(c).cart) {
                count += line.qty;
            }
            c.json(c.has("shopId") && c.intParam("shopId", -1) != data.shop.id ? 0 : count);
        } else if (c.is("/webapi/shoppingcartv3/getshoppingcart")) {
            if (c.intParam("shopId", -1) != data.shop.id) {
                c.json(ShopData.returnCode("API0009", null, "This shop has no cart"));
            } else {
                c.json(ShopData.ok(totals.cart(data.owner(c), data.owner(c).cart, null)));
            }
        } else if (c.is("/webapi/shoppingcartv3/calculate")) {
            JsonObject posted = parse(c.param("shoppingcart"));
            c.json(posted == null ? ShopData.missing("shoppingcart") : ShopData.ok(totals.cart(data.owner(c), CartTotals.postedLines(posted), posted)));
        } else if (c.is("/webapi/shoppingcartv3/updateshoppingcartqty")) {
            c.json(updateQty(c));
        } else if (c.is("/webapi/shoppingcartv2/removeitem")) {
            Member owner = data.owner(c);
            CartLine line = find(owner, c.intParam("salePageSeq", -1), c.intParam("saleProductSKUId", -1));
            if (line == null) {
                c.json(ShopData.returnCode("API0009", null, "The item is not in the cart"));
            } else {
                owner.cart.remove(line);
                c.json("");
            }
        } else if (c.is("/webapi/shoppingcartv3/getshoppingcartpreview")) {
            c.json(ShopData.ok(preview(data.owner(c))));
        } else if (c.is("/webapi/payv2/requestpayprocessurl")) {
            c.json(pay(c));
        } else {
            return false;
        }
        return true;
    }

    private static JsonObject parse(String json) {
        try {
            return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static CartLine find(Member owner, int seq, int skuId) {
        for (CartLine line : owner.cart) {
            if ((seq > 0 && line.seq == seq) || (seq <= 0 && line.sku == skuId)) {
                return line;
            }
        }
        return null;
    }

    private Map<String, Object> insert(ApiCall c) {
        for (String name : new String[] { "shopId", "salePageId", "saleProductSKUId", "qty" }) {
            if (!c.has(name)) {
                return ShopData.missing(name);
            }
        }
        SalePage p = data.salePage(c.intParam("salePageId", -1));
        Sku sku = p == null ? null : Views.sku(p, c.intParam("saleProductSKUId", -1));
        int qty = c.intParam("qty", 0);
        if (c.intParam("shopId", -1) != data.shop.id || sku == null) {
            return ShopData.returnCode("API0009", null, "No such product");
        }
        if (qty <= 0) {
            return ShopData.missing("qty");
        }
        if (!Views.status(p).equals("Normal")) {
            return ShopData.returnCode("API0002", null, p.title + " cannot be bought now (" + Views.status(p) + ")");
        }
        Member owner = data.owner(c);
        CartLine line = find(owner, -1, sku.id);
        int wanted = qty + (line == null ? 0 : line.qty);
        if (sku.qty == 0) {
            return ShopData.returnCode("API0002", null, p.title + " " + sku.name.replace(';', ' ') + " is sold out");
        }
        if (wanted > Math.min(10, sku.qty)) {
            return ShopData.returnCode("API0002", null, "Only " + Math.min(10, sku.qty) + " of " + p.title + " can be ordered");
        }
        if (line == null) {
            line = new CartLine();
            line.sp = p.id;
            line.sku = sku.id;
            for (CartLine other : owner.cart) {
                line.seq = Math.max(line.seq, other.seq);
            }
            line.seq++;
            owner.cart.add(line);
        }
        line.qty = wanted;
        return ShopData.ok(String.valueOf(owner.cart.size()));
    }

    private Map<String, Object> updateQty(ApiCall c) {
        JsonObject value = parse(c.param("qty"));
        if (value == null) {
            return ShopData.missing("qty");
        }
        Member owner = data.owner(c);
        CartLine line = find(owner, CartTotals.number(value, "SalePageGroupSeq", -1), CartTotals.number(value, "SaleProductSKUId", -1));
        int qty = CartTotals.number(value, "Qty", 0);
        if (line == null) {
            return ShopData.returnCode("API0009", null, "The item is not in the cart");
        }
        Sku sku = Views.sku(data.salePage(line.sp), line.sku);
        if (qty <= 0 || sku == null || qty > Math.min(10, sku.qty)) {
            return ShopData.returnCode("API0002", null, "Only " + (sku == null ? 0 : Math.min(10, sku.qty)) + " can be ordered");
        }
        line.qty = qty;
        return ShopData.ok(String.valueOf(qty));
    }

    private Map<String, Object> preview(Member owner) {
        List<Object> rows = new ArrayList<Object>();
        int qty = 0;
        int price = 0;
        for (CartLine line : owner.cart) {
            SalePage p = data.salePage(line.sp);
            if (p != null) {
                rows.add(ShopData.map("SalePageId", p.id, "SaleProductSKUId", line.sku, "Title", p.title, "Price", p.price,
                        "PicUrl", Views.picUrl(p, 0)));
                qty += line.qty;
                price += p.price * line.qty;
            }
        }
        List<Object> shops = new ArrayList<Object>();
        if (!rows.isEmpty()) {
            shops.add(ShopData.map("ShopId", data.shop.id, "ShopName", data.shop.name, "TotalQty", qty, "TotalPrice", price,
                    "SalePageList", rows, "Promotion", new ArrayList<Object>()));
        }
        return ShopData.map("ShopList", shops);
    }

    /** Places the order of the posted cart: stock goes down, the lines leave the cart, the e-coupon is used. */
    private Map<String, Object> pay(ApiCall c) {
        Member member = data.member(c);
        if (member == null) {
            return ShopData.notLoggedIn();
        }
        JsonObject posted = parse(c.param("shoppingcart"));
        if (posted == null) {
            return ShopData.missing("shoppingcart");
        }
        List<CartLine> lines = CartTotals.postedLines(posted);
        Map<String, Object> cart = totals.cart(member, lines, posted);
        if (((List<?>) cart.get("SalePageList")).isEmpty()) {
            return ShopData.returnCode("API0002", null, "There is nothing to pay for");
        }
        for (CartLine line : lines) {
            SalePage p = data.salePage(line.sp);
            Sku sku = p == null ? null : Views.sku(p, line.sku);
            if (sku != null && Views.status(p).equals("Normal")) {
                sku.qty -= Math.min(sku.qty, line.qty);
                p.sold[0] += line.qty;
                p.sold[1] += line.qty;
                for (Iterator<CartLine> it = member.cart.iterator(); it.hasNext();) {
                    if (it.next().sku == sku.id) {
                        it.remove();
                    }
                }
            }
        }
        int slaveId = ((Number) cart.get("SelectedECouponSlaveId")).intValue();
        for (ShopData.Slave s : data.slaves) {
            if (s.id == slaveId) {
                s.status = "Used";
                s.time = System.currentTimeMillis();
            }
        }
        String code = "TG" + data.newId();
        return ShopData.ok("https://tw.shop.example/Pay/Process/" + code + "?amount=" + cart.get("TotalPayment"));
    }
}
