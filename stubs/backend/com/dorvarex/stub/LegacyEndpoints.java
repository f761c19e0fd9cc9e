/* Endpoints of the backend stand-in (see BackendServer) for the legacy screens: the older order lists and refund, checkout, group buying (TuanGou) and starred shops. */
package com.dorvarex.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorvarex.stub.Json.*;

class LegacyEndpoints {
    static void register(final BackendServer s) {
        // a refund of a paid takeaway order with the reason picked or typed: the order is then refunding
        s.on("tuikuanApply", (params, data) -> {
            Map<String, Object> order = find(s.list("order_orders"), "order_id", str(data.get("order_id")));
            if (order == null) {
                return BackendServer.fail("订单不存在");
            }
            if (!"1".equals(order.get("pay_status"))) {
                return BackendServer.fail("订单未支付，无需退款");
            }
            order.put("pay_status", "refunding");
            order.put("order_status_text", "退款中");
            order.put("refund_reason", str(data.get("reason")));
            buttons(order, "show_buttons").clear();
            return BackendServer.ok(of());
        });
        // ordering again: the order's goods go back into the cart (see CartEndpoints)
        s.on("again", (params, data) -> {
            Map<String, Object> order = find(s.list("order_orders"), "order_id", str(data.get("order_id")));
            if (order == null) {
                return BackendServer.fail("订单不存在");
            }
            CartEndpoints.reorder(s, params, order);
            return BackendServer.ok(of());
        });
        // the starred takeaway shops (the shop favourites that "collect" keeps), 10 a page
        s.on("myShoucang", (params, data) -> {
            List<Map<String, Object>> shops = new ArrayList<>();
            for (Map<String, Object> fav : s.list("shop_favorites")) {
                Map<String, Object> shop = "shop".equals(fav.get("relate_type")) ? find(s.list("shop_list"), "shop_id", str(fav.get("relate_id"))) : null;
                if (shop != null) {
                    shops.add(shop);
                }
            }
            return BackendServer.ok(of("collect", page(shops, num(data.get("page")), 10), "pages", String.valueOf(pages(shops.size(), 10))));
        });
        // the older checkout (SubmitOrderActivity) sends its cart with each call; it becomes the user's cart
        // of that shop and then goes as the newer checkout does
        s.on("confirmorder", (params, data) -> {
            String wrong = takeCart(s, params, data);
            return wrong != null ? BackendServer.fail(wrong) : CartEndpoints.confirmOrder(s, params, data);
        });
        s.on("xiadan", (params, data) -> {
            String wrong = takeCart(s, params, data);
            return wrong != null ? BackendServer.fail(wrong) : CartEndpoints.placeOrder(s, params, data);
        });
        tuanGou(s);
    }

    /**
     * The user's cart of the shop made from "products" ("product_id:spec_id:num&-key_val-key_val", one a
     * comma), as CartEndpoints keeps carts; a message when a goods is not the shop's.
     */
    private static String takeCart(BackendServer s, Map<String, String> params, Map<String, Object> data) {
        String uid = userId(s, params);
        String shopId = str(data.get("shop_id"));
        if (uid == null) {
            return null;
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (String entry : str(data.get("products")).split(",")) {
            String[] item = entry.split("&", 2);
            String[] ids = item[0].split(":");
            Map<String, Object> goods = find(s.list("cart_goods"), "product_id", ids[0]);
            if (ids.length < 3 || goods == null || !shopId.equals(str(goods.get("shop_id")))) {
                return "商品不存在";
            }
            StringBuilder sku = new StringBuilder(ids[0] + ":" + ids[1] + ":");
            List<Map<String, Object>> attr = new ArrayList<>();
            for (String pair : item.length > 1 ? item[1].split("-") : new String[0]) {
                if (pair.contains("_")) {
                    attr.add(of("key", pair.substring(0, pair.indexOf('_')), "val", pair.substring(pair.indexOf('_') + 1)));
                    sku.append(pair.substring(pair.indexOf('_') + 1)).append(":");
                }
            }
            Map<String, Object> line = of("user_id", uid, "shop_id", shopId, "sku", sku.toString(), "product_id", ids[0]);
            line.put("spec_id", ids[1]);
            line.put("attr", attr);
            line.put("norms", new ArrayList<>());
            line.put("num", ids[2]);
            lines.add(line);
        }
        s.list("cart_lines").removeIf(line -> uid.equals(str(line.get("user_id"))) && shopId.equals(str(line.get("shop_id"))));
        s.list("cart_lines").addAll(lines);
        return null;
    }

    /** Group buying (TuanGou): categories, goods, carts and orders; these screens read "status" 200, "msg" and "data". */
    private static void tuanGou(final BackendServer s) {
        s.on("ptHome", (params, data) -> status("200", "", of("banner", s.list("legacy_pt_banners"))));
        s.on("ptTypeList", (params, data) -> status("200", "", s.list("legacy_pt_types")));
        s.on("ptHot", (params, data) -> status("200", "", s.store.get("legacy_pt_hot")));
        // the goods of a category, 10 a page
        s.on("ptTypeShopList", (params, data) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> goods : s.list("legacy_pt_goods")) {
                if (str(params.get("cid")).equals(str(goods.get("cate_id")))) {
                    rows.add(goodsRow(goods));
                }
            }
            return status("200", "", of("items", page(rows, num(params.get("p2")), 10), "pages", String.valueOf(pages(rows.size(), 10))));
        });
        // goods whose title holds the words
        s.on("ptSearch", (params, data) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> goods : s.list("legacy_pt_goods")) {
                if (str(goods.get("title")).contains(str(params.get("data")).trim())) {
                    rows.add(goodsRow(goods));
                }
            }
            return status("200", "", rows);
        });
        // a goods with its newest review, the open groups it can join, its specs at the single price
        s.on("GoodDetail", (params, data) -> {
            Map<String, Object> goods = find(s.list("legacy_pt_goods"), "id", str(params.get("foodId")));
            if (goods == null) {
                return status("400", "商品不存在", null);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : new String[]{"id", "product_id", "title", "price", "product_price", "people", "num", "stock", "sales", "images", "info", "description"}) {
                info.put(key, goods.get(key));
            }
            info.put("ficti", num(goods.get("ficti")));
            info.put("total", num(goods.get("total")));
            info.put("combination_rule", List.of(of("public_rule", str(goods.get("rule")))));
            info.put("userCollect", collect(s, params, goods) != null);
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> reply : s.list("refund_pt_replies")) {
                if (str(goods.get("id")).equals(str(reply.get("cid")))) {
                    replies.add(reply);
                }
            }
            List<Map<String, Object>> pinks = new ArrayList<>();
            for (Map<String, Object> pink : s.list("shop_pinks")) {
                int count = list(pink.get("members")).size() + 1;
                if (str(goods.get("id")).equals(str(pink.get("cid"))) && count < num(pink.get("people"))) {
                    pinks.add(of("id", pink.get("id"), "cid", pink.get("cid"), "nickname", pink.get("nickname"), "avatar", pink.get("avatar"),
                            "people", pink.get("people"), "count", String.valueOf(count)));
                }
            }
            Map<String, Object> reply = of("storeInfo", info, "replyCount", String.valueOf(replies.size()), "pink", pinks);
            reply.put("reply", replies.isEmpty() ? null : replies.get(0));
            List<Map<String, Object>> attrs = new ArrayList<>();
            List<Object> names = new ArrayList<>();
            for (Map<String, Object> value : list(goods.get("values"))) {
                names.add(value.get("suk"));
            }
            if (!names.isEmpty()) {
                attrs.add(of("attr_name", goods.get("attr_name"), "attr_values", names));
            }
            reply.put("productAttr", attrs);
            reply.put("productValueNew", specs(goods, false));
            return status("200", "", reply);
        });
        // the specs at the single price (by product) or at the group price (by group-buy goods)
        s.on("getDandu", (params, data) -> {
            Map<String, Object> goods = find(s.list("legacy_pt_goods"), "product_id", str(params.get("product_id")));
            return goods == null ? status("400", "商品不存在", null) : status("200", "", of("productValueNew", specs(goods, false)));
        });
        s.on("getPintuan", (params, data) -> {
            Map<String, Object> goods = find(s.list("legacy_pt_goods"), "id", str(params.get("id")));
            return goods == null ? status("400", "商品不存在", null) : status("200", "", of("productValueNew", specs(goods, true)));
        });
        s.on("addCol", (params, data) -> {
            Map<String, Object> goods = find(s.list("legacy_pt_goods"), "id", str(params.get("id")));
            if (goods == null || userId(s, params) == null) {
                return status("400", goods == null ? "商品不存在" : "请先登录", null);
            }
            if (collect(s, params, goods) == null) {
                s.list("legacy_pt_collects").add(of("user_id", userId(s, params), "id", goods.get("id")));
            }
            return status("200", "收藏成功", of());
        });
        s.on("delCol", (params, data) -> {
            Map<String, Object> goods = find(s.list("legacy_pt_goods"), "id", str(params.get("id")));
            Map<String, Object> kept = goods == null ? null : collect(s, params, goods);
            if (kept != null) {
                s.list("legacy_pt_collects").remove(kept);
            }
            return status("200", "取消收藏", of());
        });
        // buying now: a cart of one goods and spec; cid is the group-buy goods for a group buy, empty for a single buy
        s.on("addOrder", (params, data) -> {
            Map<String, Object> goods = find(s.list("legacy_pt_goods"), "product_id", str(params.get("product_id")));
            if (goods == null || userId(s, params) == null) {
                return status("400", goods == null ? "商品不存在" : "请先登录", null);
            }
            int count = num(params.get("num"));
            Map<String, Object> spec = spec(goods, str(params.get("unique")));
            boolean group = !str(params.get("cid")).isEmpty();
            if (spec == null) {
                return status("400", "请选择规格", null);
            }
            if (group && count > num(goods.get("num"))) {
                return status("400", "每人限购" + str(goods.get("num")) + "件", null);
            }
            if (count > num(spec.get("stock"))) {
                return status("400", "库存不足", null);
            }
            Map<String, Object> cart = of("cartId", nextId(s.list("legacy_pt_carts"), "cartId"), "user_id", userId(s, params), "goods_id", goods.get("id"));
            cart.put("combination_id", group ? str(goods.get("id")) : "");
            cart.put("unique", str(params.get("unique")));
            cart.put("num", String.valueOf(count));
            s.list("legacy_pt_carts").add(cart);
            return status("200", "", of("cartId", cart.get("cartId")));
        });
        // the cart priced for the address: goods at the group or single price, courier postage
        s.on("tjConfirm", (params, data) -> {
            Map<String, Object> cart = find(s.list("legacy_pt_carts"), "cartId", str(params.get("cartId")));
            if (cart == null) {
                return status("400", "订单已失效", null);
            }
            String addsId = str(params.get("addsId"));
            boolean known = addsId.isEmpty() || find(s.list("errand_addresses"), "addr_id", addsId) != null;
            Map<String, Object> reply = confirm(s, cart);
            reply.put("orderKey", "K" + cart.get("cartId"));
            reply.put("fid", "");
            reply.put("ps_type", "1");
            reply.put("ps_time", "3-5天送达");
            reply.put("kd_ws", "0");
            reply.put("combination_id", cart.get("combination_id"));
            reply.put("adds_status", known ? "1" : "0");
            reply.put("adds_msg", known ? "" : "收货地址不存在");
            return status("200", "", reply);
        });
        // placing the order: an unpaid payment order in "order_orders" (PayActivityWaiMai30 pays it) and the group-buy order
        s.on("tjXiadan", (params, data) -> {
            String orderKey = str(params.get("orderKey"));
            Map<String, Object> cart = orderKey.startsWith("K") ? find(s.list("legacy_pt_carts"), "cartId", orderKey.substring(1)) : null;
            if (cart == null) {
                return status("400", "订单已失效", null);
            }
            Map<String, Object> address = find(s.list("errand_addresses"), "addr_id", str(params.get("addsId")));
            if (address == null) {
                return status("400", "请选择收货地址", null);
            }
            Map<String, Object> goods = find(s.list("legacy_pt_goods"), "id", str(cart.get("goods_id")));
            @SuppressWarnings("unchecked")
            Map<String, Object> prices = (Map<String, Object>) confirm(s, cart).get("priceGroup");
            // listed in the order list like the other unpaid orders
            Map<String, Object> payment = OrderEndpoints.newOrder(s, "pintuan", str(goods.get("title")), str(prices.get("tPrice")));
            payment.put("goods_number", cart.get("num"));
            Map<String, Object> order = of("order_id", "PT" + nextId(s.list("legacy_pt_orders"), "id"), "user_id", cart.get("user_id"));
            order.put("id", nextId(s.list("legacy_pt_orders"), "id"));
            order.put("waimai_order_id", payment.get("order_id"));
            order.put("cart", cart);
            order.put("pink_id", str(params.get("cid")));
            order.put("total_price", prices.get("totalPrice"));
            order.put("total_postage", prices.get("storePostage"));
            order.put("youhuiPrice", prices.get("youhuiPrice"));
            order.put("pay_price", prices.get("tPrice"));
            order.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
            order.put("mark", str(params.get("p7")));
            order.put("real_name", str(address.get("contact")));
            order.put("user_phone", str(address.get("mobile")));
            order.put("user_address", str(address.get("addr")) + str(address.get("house")));
            // once paid, a group buy waits for its group, a single buy for shipping
            order.put("status", str(cart.get("combination_id")).isEmpty() ? "1" : "11");
            s.list("legacy_pt_orders").add(0, order);
            s.list("legacy_pt_carts").remove(cart);
            return status("200", "", of("status", "SUCCESS", "result", of("orderId", order.get("order_id"), "waimai_order_id", payment.get("order_id"))));
        });
        // the user's group-buy orders of one status ("" for all), newest first, 10 a page
        s.on("ptList", (params, data) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : s.list("legacy_pt_orders")) {
                Map<String, Object> row = ptOrder(s, order);
                @SuppressWarnings("unchecked")
                String type = str(((Map<String, Object>) row.get("_status")).get("_type"));
                if (str(order.get("user_id")).equals(userId(s, params)) && (str(params.get("type")).isEmpty() || str(params.get("type")).equals(type))) {
                    rows.add(row);
                }
            }
            return status("200", "", of("items", page(rows, num(params.get("p1")), 10), "pages", String.valueOf(pages(rows.size(), 10))));
        });
        s.on("tjOrderDetail", (params, data) -> {
            Map<String, Object> order = find(s.list("legacy_pt_orders"), "order_id", str(params.get("order_id")));
            return order == null ? status("400", "订单不存在", null) : status("200", "", ptOrder(s, order));
        });
        // confirming receipt of a shipped order; it then waits for its review
        s.on("querenshouhuo", (params, data) -> {
            Map<String, Object> order = find(s.list("legacy_pt_orders"), "order_id", str(params.get("order_id")));
            if (order == null || !"2".equals(str(ptStatus(s, order).get("_type")))) {
                return status("400", "订单未发货，不能确认收货", null);
            }
            order.put("status", "3");
            return status("200", "", of());
        });
    }

    /** A goods as the category, search and more lists show it. */
    private static Map<String, Object> goodsRow(Map<String, Object> goods) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"id", "image", "info", "people", "price", "product_price", "title", "ficti"}) {
            row.put(key, goods.get(key));
        }
        row.put("quota", goods.get("total"));
        row.put("quota_complete", goods.get("ficti"));
        return row;
    }

    /** The goods' specs, each at the group price or at the single price. */
    private static List<Map<String, Object>> specs(Map<String, Object> goods, boolean group) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> value : list(goods.get("values"))) {
            rows.add(of("price", value.get(group ? "price" : "product_price"), "image", value.get("image"), "stock", value.get("stock"), "unique", value.get("unique")));
        }
        return rows;
    }

    /** The spec of a unique; a goods without specs is its own spec. */
    private static Map<String, Object> spec(Map<String, Object> goods, String unique) {
        if (list(goods.get("values")).isEmpty()) {
            return unique.isEmpty() ? of("suk", "", "price", goods.get("price"), "product_price", goods.get("product_price"), "stock", goods.get("stock")) : null;
        }
        return find(list(goods.get("values")), "unique", unique);
    }

    /** The prices and goods of a cart: priceGroup and cartInfo. */
    private static Map<String, Object> confirm(BackendServer s, Map<String, Object> cart) {
        Map<String, Object> goods = find(s.list("legacy_pt_goods"), "id", str(cart.get("goods_id")));
        Map<String, Object> spec = spec(goods, str(cart.get("unique")));
        boolean group = !str(cart.get("combination_id")).isEmpty();
        int count = num(cart.get("num"));
        double unit = dec(spec.get(group ? "price" : "product_price"));
        double total = unit * count;
        double postage = dec(goods.get("postage"));
        Map<String, Object> prices = of("totalPrice", money(total), "storePostage", money(postage), "tPrice", money(total + postage));
        prices.put("youhuiPrice", group ? money((dec(spec.get("product_price")) - unit) * count) : "");
        Map<String, Object> attr = of("suk", str(spec.get("suk")), "price", money(unit), "ot_price", str(spec.get("product_price")));
        // sent by courier, as tjConfirm says (the order detail reads it)
        attr.put("ps_type", "1");
        Map<String, Object> product = of("store_name", goods.get("title"), "image", goods.get("image"), "sfPrice", money(unit), "attrInfo", attr);
        return of("priceGroup", prices, "cartInfo", List.of(of("productInfo", product, "cart_num", str(cart.get("num")), "unique", str(cart.get("unique")))));
    }

    /** An order's status: unpaid while its payment order is, else as stored. */
    private static Map<String, Object> ptStatus(BackendServer s, Map<String, Object> order) {
        Map<String, Object> payment = find(s.list("order_orders"), "order_id", str(order.get("waimai_order_id")));
        String type = payment != null && "1".equals(payment.get("pay_status")) ? str(order.get("status")) : "0";
        String title;
        switch (type) {
            case "0":
                title = "待付款";
                break;
            case "11":
                title = "拼团中";
                break;
            case "1":
                title = "待发货";
                break;
            case "2":
                title = "待收货";
                break;
            case "3":
                title = "待评价";
                break;
            default:
                title = "已完成";
        }
        return of("_type", type, "_title", title, "_payType", "");
    }

    /** A group-buy order as the order list and detail read it (TuanGou.OrderList). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> ptOrder(BackendServer s, Map<String, Object> order) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"order_id", "waimai_order_id", "total_price", "total_postage", "youhuiPrice", "pay_price", "add_time", "mark", "real_name", "user_phone", "user_address"}) {
            row.put(key, order.get(key));
        }
        Map<String, Object> cart = (Map<String, Object>) order.get("cart");
        row.put("_status", ptStatus(s, order));
        row.put("cartInfo", confirm(s, cart).get("cartInfo"));
        row.put("unique", cart.get("unique"));
        row.put("combination_id", cart.get("combination_id"));
        Map<String, Object> pink = find(s.list("shop_pinks"), "id", str(order.get("pink_id")));
        row.put("pinkInfo", of("pinkT", of("id", pink == null ? "" : pink.get("id"), "token", pink == null ? "" : pink.get("token")),
                "count", pink == null ? "1" : String.valueOf(list(pink.get("members")).size() + 1), "isT", pink == null ? "1" : "0"));
        return row;
    }

    private static Map<String, Object> collect(BackendServer s, Map<String, String> params, Map<String, Object> goods) {
        for (Map<String, Object> kept : s.list("legacy_pt_collects")) {
            if (str(kept.get("id")).equals(str(goods.get("id"))) && str(kept.get("user_id")).equals(userId(s, params))) {
                return kept;
            }
        }
        return null;
    }

    /** One page (from 1) of rows. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int page, int size) {
        int from = Math.min(rows.size(), (Math.max(1, page) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
