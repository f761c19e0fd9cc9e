/* The endpoints of the backend stand-in (see BackendServer), one handler each, added with the first screen that calls it. */
package com.dorvarex.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Endpoints {
    static void register(final BackendServer s) {
        AccountEndpoints.register(s);
        OrderEndpoints.register(s);
        ShopEndpoints.register(s);
        ProfileEndpoints.register(s);
        ErrandEndpoints.register(s);
        RefundEndpoints.register(s);
        HomeEndpoints.register(s);
        CartEndpoints.register(s);
        TravelEndpoints.register(s);
        WalletEndpoints.register(s);
        AddressEndpoints.register(s);
        ContactEndpoints.register(s);
        LegacyEndpoints.register(s);
        // redeem a gift code once: a balance card (1) credits the user's balance
        s.on("giftduihuan", (params, data) -> {
            for (Map<String, Object> card : s.list("giftcodes")) {
                if (!card.get("code").equals(data.get("code"))) {
                    continue;
                }
                if (Boolean.TRUE.equals(card.get("used"))) {
                    return BackendServer.fail("兑换码已被使用");
                }
                card.put("used", true);
                Map<String, Object> user = s.map("user");
                if ("1".equals(card.get("card_type"))) {
                    double balance = Double.parseDouble(String.valueOf(user.get("balance")));
                    user.put("balance", String.format("%.2f", balance + Double.parseDouble(String.valueOf(card.get("recharge_amount")))));
                }
                // a red packet card (2) adds a red packet of its amount, a coupon card (3) a coupon of its shop, for
                // 30 days, to the lists the red packet and coupon pages read; the code, used once, names it
                String ltime = String.valueOf(System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
                Map<String, Object> gift = new LinkedHashMap<>();
                if ("2".equals(card.get("card_type"))) {
                    gift.put("hongbao_id", card.get("code"));
                    gift.put("amount", card.get("recharge_amount"));
                    gift.put("min_amount", card.get("min_amount"));
                    gift.put("from", "all");
                    gift.put("from_label", "兑换红包");
                    gift.put("shop_id", "");
                    gift.put("ltime", ltime);
                    s.list("order_hongbao").add(0, gift);
                } else if ("3".equals(card.get("card_type"))) {
                    gift.put("id", card.get("code"));
                    gift.put("title", "兑换优惠券");
                    gift.put("name", "满" + card.get("min_amount") + "减" + card.get("recharge_amount"));
                    gift.put("coupon_amount", card.get("recharge_amount"));
                    gift.put("order_amount", card.get("min_amount"));
                    gift.put("shop_id", card.get("shop_id"));
                    gift.put("ltime", ltime);
                    gift.put("ltime_info", "30天有效");
                    gift.put("type", "waimai");
                    s.list("order_coupons").add(0, gift);
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("recharge_amount", card.get("recharge_amount"));
                reply.put("card_type", card.get("card_type"));
                return BackendServer.ok(reply);
            }
            return BackendServer.fail("兑换码不存在");
        });
        // the newest messages first, order messages apart from the others
        s.on("message", (params, data) -> {
            List<Map<String, Object>> order = new ArrayList<>();
            List<Map<String, Object>> other = new ArrayList<>();
            for (Map<String, Object> msg : s.list("messages")) {
                ("order".equals(msg.get("type")) ? order : other).add(0, msg);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("order_msg", msgs(order));
            reply.put("other_msg", msgs(other));
            return BackendServer.ok(reply);
        });
    }

    private static Map<String, Object> msgs(List<Map<String, Object>> list) {
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put("msg", list);
        return wrapper;
    }
}
