/* Endpoints of the backend stand-in (see BackendServer) for the wallet screens: balances and their log, the me tab's order counts, the user's coupons and mobile top-up. */
package com.dorvarex.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorvarex.stub.Json.*;

class WalletEndpoints {
    static void register(final BackendServer s) {
        // the signed-in user's balance in each currency of the wallet (the "30" screens read code 200)
        s.on("get_balances", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return code("401", "请先登录", null);
            }
            settle(s);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> currency : s.list("wallet_currencies")) {
                rows.add(of("currency", currency.get("currency"), "name", currency.get("name"), "balance", balance(s, user)));
            }
            return code("200", "", rows);
        });
        // the balance log (profile_balance_logs, the older screens' log too), newest first, 10 a page
        s.on("balanceLogs", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return code("401", "请先登录", null);
            }
            settle(s);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> log : s.list("profile_balance_logs")) {
                if (str(log.get("user_id")).equals(str(user.get("id")))) {
                    rows.add(0, of("intro", log.get("intro"), "number", log.get("money"), "dateline", log.get("dateline")));
                }
            }
            int page = Math.max(1, num(params.get("page")));
            int from = Math.min(rows.size(), (page - 1) * 10);
            Map<String, Object> reply = of("items", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10))));
            reply.put("pageInfo", of("currentPage", String.valueOf(page), "totalPage", String.valueOf(Math.max(1, (rows.size() + 9) / 10))));
            return code("200", "", reply);
        });
        // the me tab's badges: orders to pay, in progress and to review
        s.on("get_order_count", (params, data) -> {
            if (signedIn(s, params) == null) {
                return code("401", "请先登录", null);
            }
            int waitPay = 0;
            int inProgress = 0;
            int waitComment = 0;
            for (Map<String, Object> order : s.list("order_orders")) {
                String status = str(order.get("status"));
                if (status.equals("WAIT_PAY") && "0".equals(str(order.get("pay_status")))) {
                    waitPay++;
                } else if (status.equals("IN_PROGRESS")) {
                    inProgress++;
                } else if (status.equals("WAIT_COMMENT")) {
                    waitComment++;
                }
            }
            return code("200", "", of("wait_pay", waitPay, "in_progress", inProgress, "wait_comment", waitComment));
        });
        // the coupons the user has taken (order_coupons, see lingqu), in the older pocket's shape
        s.on("coupons", (params, data) -> {
            if (signedIn(s, params) == null) {
                return BackendServer.fail("请先登录");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> c : s.list("order_coupons")) {
                items.add(of("coupon_id", str(c.get("id")), "title", c.get("title"), "coupon_amount", str(c.get("coupon_amount")),
                        "order_amount", str(c.get("order_amount")), "ltime", str(c.get("ltime")), "shop_id", str(c.get("shop_id")),
                        "coupon_tag_intro", str(c.get("name"))));
            }
            return BackendServer.ok(of("items", items));
        });
        // mobile top-up: the country, the sample number, the modes on offer and the notes
        s.on("getMrechargeConfig", (params, data) -> BackendServer.ok(s.map("wallet_mrecharge_config")));
        // the carrier of a number "<code_pre>-<digits>", found by the digits' prefix
        s.on("check_mobile", (params, data) -> {
            Map<String, Object> country = cast(s.map("wallet_mrecharge_config").get("country"));
            String mobile = str(data.get("mobile"));
            String digits = mobile.substring(mobile.indexOf('-') + 1);
            if (!mobile.startsWith(str(country.get("code_pre")) + "-") || digits.length() != num(country.get("code_length")) || !digits.matches("\\d+")) {
                Map<String, Object> reply = BackendServer.fail("手机号码格式不正确");
                reply.put("error", "211");
                return reply;
            }
            for (Map<String, Object> provider : s.list("wallet_providers")) {
                for (Object prefix : (Collection<?>) provider.get("prefixes")) {
                    if (digits.startsWith(str(prefix))) {
                        return BackendServer.ok(of("id", provider.get("id"), "name", provider.get("name")));
                    }
                }
            }
            return BackendServer.fail("无法识别运营商，请选择");
        });
        s.on("get_provider_list", (params, data) -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> provider : s.list("wallet_providers")) {
                items.add(of("id", provider.get("id"), "name", provider.get("name"), "icon", provider.get("icon")));
            }
            return BackendServer.ok(of("items", items));
        });
        s.on("load_fee_items", (params, data) -> BackendServer.ok(of("items", rows(s.list("wallet_fee_items"), "provider_id", str(data.get("provider_id"))))));
        s.on("load_data_package", (params, data) -> BackendServer.ok(of("items", rows(s.list("wallet_data_packages"), "provider_id", str(data.get("provider_id"))))));
        s.on("load_data_items", (params, data) -> BackendServer.ok(of("items", rows(s.list("wallet_data_items"), "package_id", str(data.get("package_id"))))));
        // a top-up order ("fee" or "data" item) for the number: an unpaid order of the item's amount
        s.on("phone_create_order", (params, data) -> {
            boolean fee = "fee".equals(str(data.get("type")));
            List<Map<String, Object>> found = rows(s.list(fee ? "wallet_fee_items" : "wallet_data_items"), "item_id", str(data.get("item_id")));
            if (found.isEmpty()) {
                return BackendServer.fail("充值项目不存在");
            }
            Map<String, Object> item = found.get(0);
            String amount = String.format("%.2f", dec(item.get("amount")));
            long id = 0;
            for (Map<String, Object> order : s.list("order_orders")) {
                id = Math.max(id, num(order.get("order_id")));
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_id", String.valueOf(id + 1));
            order.put("channel_code", "mrecharge");
            order.put("status", "WAIT_PAY");
            order.put("order_status", "wait_pay");
            order.put("order_status_text", "待付款");
            order.put("pay_status", "0");
            order.put("goods_title", (fee ? "话费充值 " + item.get("title") : "流量套餐 " + item.get("desc")));
            order.put("currency", "฿");
            order.put("pay_amount", amount);
            order.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            order.put("biz", of("icon_url", "", "name", "话费充值"));
            order.put("exts", of("mobile", str(data.get("mobile")), "item_id", item.get("item_id")));
            List<Map<String, Object>> show = new ArrayList<>();
            show.add(of("act", "pay", "label", "去支付"));
            order.put("status_info", of("reason", "", "show_buttons", show, "more_buttons", new ArrayList<>()));
            s.list("order_orders").add(0, order);
            return BackendServer.ok(of("order_id", order.get("order_id"), "amount", amount));
        });
    }

    /** A recharge that a test marked paid (order_recharges, see payment_balance) is credited once, with a log line. */
    private static void settle(BackendServer s) {
        Map<String, Object> wallet = s.map("user");
        for (Map<String, Object> trade : s.list("order_recharges")) {
            if ("1".equals(str(trade.get("pay_status"))) && !Boolean.TRUE.equals(trade.get("credited"))) {
                trade.put("credited", true);
                wallet.put("balance", String.format("%.2f", dec(wallet.get("balance")) + dec(trade.get("amount"))));
                s.list("profile_balance_logs").add(of("user_id", str(wallet.get("id")), "intro", "余额充值", "money", "+" + str(trade.get("amount")),
                        "dateline", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            }
        }
    }

    private static List<Map<String, Object>> rows(List<Map<String, Object>> list, String key, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : list) {
            if (value.equals(str(row.get(key)))) {
                found.add(row);
            }
        }
        return found;
    }
}
