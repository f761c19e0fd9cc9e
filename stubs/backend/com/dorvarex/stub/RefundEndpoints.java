/* Endpoints of the backend stand-in (see BackendServer) for the refund screens. */
package com.dorvarex.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorvarex.stub.Json.*;

class RefundEndpoints {
    static void register(final BackendServer s) {
        // the refund form of a paid takeaway order: its goods at their share of the paid amount, the reasons
        s.on("refund", (params, data) -> {
            Map<String, Object> order = find(s.list("order_orders"), "order_id", str(data.get("order_id")));
            if (order == null) {
                return BackendServer.fail("订单不存在");
            }
            if ("refunding".equals(order.get("pay_status"))) {
                return BackendServer.fail("该订单已申请退款");
            }
            if (!"1".equals(order.get("pay_status"))) {
                return BackendServer.fail("订单未支付，无需退款");
            }
            String unit = String.format("%.2f", unitPrice(order));
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> product : list(order.get("products"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("product_name", str(product.get("product_name")));
                row.put("product_photo", str(product.get("product_photo")));
                row.put("product_number", str(product.get("product_number")));
                row.put("product_refund_price", unit);
                products.add(row);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("products", products);
            reply.put("currency", str(order.get("currency")));
            reply.put("full_amount", str(order.get("pay_amount")));
            reply.put("amount", str(order.get("pay_amount")));
            reply.put("kefu_url", str(order.get("kefu_url")));
            reply.put("reasons", s.list("refund_reasons"));
            reply.put("refund_intro", str(s.map("refund_settings").get("refund_intro")));
            return BackendServer.ok(reply);
        });
        // the refund applied for on an order: refund_apply (OrderEndpoints) keeps the request as "refund_info"
        s.on("refund_detail", (params, data) -> {
            Map<String, Object> order = find(s.list("order_orders"), "order_id", str(data.get("order_id")));
            if (order == null || !(order.get("refund_info") instanceof Map)) {
                return BackendServer.fail("该订单没有退款申请");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> info = (Map<String, Object>) order.get("refund_info");
            Map<String, Object> reason = find(s.list("refund_reasons"), "id", str(info.get("reason_id")));
            // a full refund is the paid amount, else each chosen unit at its share
            double amount;
            if ("1".equals(str(info.get("is_full")))) {
                amount = dec(order.get("pay_amount"));
            } else {
                int units = 0;
                for (Map<String, Object> product : list(info.get("products"))) {
                    units += num(str(product.get("num")), 0);
                }
                amount = unitPrice(order) * units;
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("order_id", str(order.get("order_id")));
            reply.put("status_text", str(order.get("order_status_text")));
            reply.put("currency", str(order.get("currency")));
            reply.put("amount", String.format("%.2f", amount));
            reply.put("reason", reason == null ? "" : str(reason.get("title")));
            reply.put("reason_ext", str(info.get("reason_ext")));
            reply.put("products", list(info.get("products")));
            reply.put("pics", info.get("pics") instanceof List ? info.get("pics") : new ArrayList<>());
            return BackendServer.ok(reply);
        });
        // every review of one group-buy goods (cid), as stored
        s.on("ptReplyList", (params, data) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> reply : s.list("refund_pt_replies")) {
                if (str(params.get("cid")).equals(str(reply.get("cid")))) {
                    rows.add(reply);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("status", "200");
            reply.put("msg", "");
            reply.put("data", rows);
            return reply;
        });
    }

    /** The paid amount shared out over every unit of the order's goods. */
    private static double unitPrice(Map<String, Object> order) {
        int units = 0;
        for (Map<String, Object> product : list(order.get("products"))) {
            units += num(str(product.get("product_number")), 0);
        }
        return units == 0 ? 0 : dec(order.get("pay_amount")) / units;
    }
}
