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
        // redeem a gift code once: a balance card credits the user's balance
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
