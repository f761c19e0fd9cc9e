/* Endpoints of the backend stand-in (see BackendServer) for the profile screens: the older me tab (user centre, profile edits, takeaway order list and detail, balance log, invites) and the shop list of an ad. */
package com.dorvarex.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorvarex.stub.Json.*;

class ProfileEndpoints {
    static void register(final BackendServer s) {
        // the signed-in user's centre: profile, balance, commission, points and order counts
        s.on("my_center", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            Map<String, Object> counts = new LinkedHashMap<>();
            counts.put("unpaid", String.valueOf(waimaiOrders(s, "unpaid").size()));
            counts.put("unreceived", String.valueOf(waimaiOrders(s, "unreceived").size()));
            counts.put("uncomment", String.valueOf(waimaiOrders(s, "uncomment").size()));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", str(user.get("id")));
            detail.put("nickname", str(user.get("nickname")));
            detail.put("mobile", str(user.get("mobile")));
            detail.put("sex", str(user.get("gender")));
            detail.put("face", str(user.get("face")));
            detail.put("money", balance(s, user));
            detail.put("reward_money", String.format("%.2f", commission(s, user)));
            detail.put("jifen", String.valueOf(points(s, user)));
            detail.put("order_count", counts);
            return BackendServer.ok(of("detail", detail));
        });
        // each upload gets a number and an address (BackendServer reads form bodies only, so the
        // file's bytes are not kept); the reply is that bare number, which the app hands on to
        // updateface
        s.on("upload", (params, data) -> {
            List<Map<String, Object>> uploads = s.list("profile_uploads");
            int id = uploads.size() + 1;
            uploads.add(of("id", String.valueOf(id), "url", s.host() + "/uploads/" + id + ".jpg"));
            return id;
        });
        s.on("updateface", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            Map<String, Object> upload = find(s.list("profile_uploads"), "id", str(data.get("face")));
            if (upload == null) {
                return BackendServer.fail("图片不存在");
            }
            user.put("face", upload.get("url"));
            Map<String, Object> reply = BackendServer.ok(of("face", upload.get("url")));
            reply.put("message", "头像修改成功");
            return reply;
        });
        s.on("updatenickname", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            String nickname = str(data.get("nickname")).trim();
            if (nickname.isEmpty()) {
                return BackendServer.fail("请输入昵称");
            }
            user.put("nickname", nickname);
            return BackendServer.ok(of("nickname", nickname));
        });
        // sex codes as the profile shows them: 0 secret, 1 male, 2 female (the user's "gender")
        s.on("updatesex", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            String sex = str(data.get("sex"));
            if (!sex.equals("0") && !sex.equals("1") && !sex.equals("2")) {
                return BackendServer.fail("请选择性别");
            }
            user.put("gender", sex);
            return BackendServer.ok(of("sex", sex));
        });
        // a new number needs the code that send_code kept for it (see AccountEndpoints)
        s.on("updatemobile", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            String key = str(data.get("mobile_code")) + "-" + str(data.get("mobile"));
            Object code = s.map("account_codes").get(key);
            if (code == null || !code.equals(str(data.get("code")))) {
                return BackendServer.fail("验证码错误");
            }
            for (Map<String, Object> u : s.list("account_users")) {
                if (u != user && key.equals(str(u.get("mobile_code")) + "-" + str(u.get("mobile")))) {
                    return BackendServer.fail("该手机号已被使用");
                }
            }
            s.map("account_codes").remove(key);
            user.put("mobile_code", str(data.get("mobile_code")));
            user.put("mobile", str(data.get("mobile")));
            return BackendServer.ok(of("mobile", str(data.get("mobile"))));
        });
        // the takeaway orders (order_orders of channel waimai) in the older list's shape, 10 a page;
        // type: "0" all, "1" to review, "2" refunds, or unpaid / unreceived / uncomment
        s.on("orderList", (params, data) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : waimaiOrders(s, str(data.get("type")))) {
                rows.add(oldOrder(s, order));
            }
            int page = Math.max(1, num(data.get("page")));
            int from = Math.min(rows.size(), (page - 1) * 10);
            return BackendServer.ok(of("items", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10)))));
        });
        // one takeaway order in the older shape, with its fees
        s.on("detail", (params, data) -> {
            Map<String, Object> order = find(s.list("order_orders"), "order_id", str(data.get("order_id")));
            if (order == null || !"waimai".equals(order.get("channel_code"))) {
                return BackendServer.fail("订单不存在");
            }
            Map<String, Object> detail = oldOrder(s, order);
            detail.put("currency", str(order.get("currency")));
            detail.put("freight", order.containsKey("freight") ? str(order.get("freight")) : "0");
            detail.put("package_price", order.containsKey("package_price") ? str(order.get("package_price")) : "0");
            detail.put("far_staff_amount", "");
            detail.put("waimai", of("shop_id", str(order.get("shop_id")), "phone", str(shop(s, order).get("phone"))));
            // the rider once one has taken the order; none yet is an empty rider
            detail.put("staff", order.get("staff") instanceof Map ? order.get("staff") : of("staff_id", "", "name", "", "mobile", ""));
            // what the newer detail page reads besides: goods price, discounts, remark, delivery (see CartEndpoints)
            CartEndpoints.detailExtras(order, detail);
            return BackendServer.ok(of("detail", detail));
        });
        // the balance and its log, newest first
        s.on("log", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> log : s.list("profile_balance_logs")) {
                if (str(log.get("user_id")).equals(str(user.get("id")))) {
                    items.add(0, log);
                }
            }
            return BackendServer.ok(of("money", balance(s, user), "items", items));
        });
        // invites: the user's commission and team sizes, the rules and the inviters' ranking
        s.on("distribution", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("log_commission", String.format("%.2f", commission(s, user)));
            detail.put("leval_one", String.valueOf(team(s, user, "1").size()));
            detail.put("leval_two", String.valueOf(team(s, user, "2").size()));
            return BackendServer.ok(of("detail", detail, "intro", str(s.map("profile_distribution").get("intro")), "items", s.list("profile_invite_rank")));
        });
        // the user's team members of one level, 10 a page
        s.on("my_team", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            List<Map<String, Object>> rows = team(s, user, str(data.get("level")));
            int page = Math.max(1, num(data.get("page")));
            int from = Math.min(rows.size(), (page - 1) * 10);
            // with the team sizes of both levels, which the invite detail's tabs show
            return BackendServer.ok(of("list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10))),
                    "leval_one", of("amount", String.valueOf(team(s, user, "1").size())),
                    "leval_two", of("amount", String.valueOf(team(s, user, "2").size()))));
        });
        // the shops of an ad (promotion), each with the ad's goods of that shop, 10 a page
        s.on("advshop", (params, data) -> {
            Map<String, Object> promotion = find(s.list("profile_promotions"), "promotion_id", str(data.get("promotion_id")));
            if (promotion == null) {
                return BackendServer.fail("活动不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object shopId : (Collection<?>) promotion.get("shop_ids")) {
                Map<String, Object> shop = find(s.list("shop_list"), "shop_id", str(shopId));
                if (shop == null) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>(shop);
                row.putIfAbsent("freight", "0");
                List<Map<String, Object>> goods = new ArrayList<>();
                for (Map<String, Object> g : list(promotion.get("goods"))) {
                    if (str(shopId).equals(str(g.get("shop_id")))) {
                        goods.add(g);
                    }
                }
                row.put("goods", goods);
                rows.add(row);
            }
            int page = Math.max(1, num(data.get("page")));
            int from = Math.min(rows.size(), (page - 1) * 10);
            Map<String, Object> reply = of("items", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10))));
            reply.put("pages", String.valueOf(Math.max(1, (rows.size() + 9) / 10)));
            return BackendServer.ok(reply);
        });
    }

    /** The commission is what the user's team members brought in. */
    private static double commission(BackendServer s, Map<String, Object> user) {
        double sum = 0;
        for (Map<String, Object> member : team(s, user, "")) {
            sum += dec(member.get("commission"));
        }
        return sum;
    }

    /** The members the user invited, of one level ("" for all). */
    private static List<Map<String, Object>> team(BackendServer s, Map<String, Object> user, String level) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> member : s.list("profile_team")) {
            if (str(member.get("inviter_id")).equals(str(user.get("id"))) && (level.isEmpty() || level.equals(str(member.get("level"))))) {
                rows.add(member);
            }
        }
        return rows;
    }

    /** The takeaway orders of one list type, newest first as stored. */
    private static List<Map<String, Object>> waimaiOrders(BackendServer s, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : s.list("order_orders")) {
            if (!"waimai".equals(order.get("channel_code"))) {
                continue;
            }
            String status = str(order.get("status"));
            String pay = str(order.get("pay_status"));
            boolean keep;
            switch (type) {
                case "unpaid":
                    keep = status.equals("WAIT_PAY") && pay.equals("0");
                    break;
                case "unreceived":
                    keep = status.equals("IN_PROGRESS");
                    break;
                case "1":
                case "uncomment":
                    keep = hasButton(order, "show_buttons", "comment");
                    break;
                case "2":
                    keep = pay.equals("refunding") || pay.equals("refunded");
                    break;
                default:
                    keep = true;
            }
            if (keep) {
                rows.add(order);
            }
        }
        return rows;
    }

    /** A takeaway order as the older screens read it (Bean.Order.Items). */
    private static Map<String, Object> oldOrder(BackendServer s, Map<String, Object> order) {
        String status = str(order.get("status"));
        String pay = str(order.get("pay_status"));
        String code = str(order.get("order_status"));
        if (!code.matches("-?\\d+")) {
            // the older codes: 0 new, 2 on the way, 8 done, -1 cancelled
            code = status.equals("WAIT_PAY") ? "0" : status.equals("IN_PROGRESS") ? "2" : status.equals("CANCEL") ? "-1" : "8";
        }
        List<Map<String, Object>> products = new ArrayList<>();
        int number = 0;
        for (Map<String, Object> p : list(order.get("products"))) {
            Map<String, Object> product = of("product_name", str(p.get("product_name")), "product_photo", str(p.get("product_photo")),
                    "product_number", str(p.get("product_number")), "product_price", str(p.get("product_price")));
            // the chosen specs and norms as the older detail lists them under each goods
            product.put("specification", p.get("specification") instanceof List ? p.get("specification") : new ArrayList<>());
            product.put("norms", str(p.get("norms_label")));
            products.add(product);
            number += num(p.get("product_number"));
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(of("product", products));
        Map<String, Object> buttons = new LinkedHashMap<>();
        buttons.put("pay", flag(hasButton(order, "show_buttons", "pay")));
        buttons.put("cancel", flag(hasButton(order, "more_buttons", "cancel") || hasButton(order, "show_buttons", "cancel")));
        buttons.put("comment", flag(hasButton(order, "show_buttons", "comment")));
        buttons.put("again", flag(hasButton(order, "show_buttons", "again")));
        buttons.put("payback", flag(pay.equals("1")));
        buttons.put("refund_ing", flag(pay.equals("refunding")));
        buttons.put("refund_refuse", "0");
        buttons.put("refund_success", flag(pay.equals("refunded")));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("order_id", str(order.get("order_id")));
        item.put("shop_id", str(order.get("shop_id")));
        item.put("shop_title", str(order.get("shop")));
        item.put("shop_logo", str(shop(s, order).get("logo")));
        item.put("order_status", code);
        item.put("order_status_label", str(order.get("order_status_text")));
        item.put("pay_status", pay);
        item.put("amount", str(order.get("pay_amount")));
        item.put("product_number", String.valueOf(number));
        item.put("dateline", dateline(str(order.get("create_time"))));
        item.put("addr", str(order.get("addr")));
        item.put("house", str(order.get("house")));
        item.put("contact", str(order.get("contact")));
        item.put("mobile", str(order.get("mobile")));
        item.put("products", groups);
        item.put("show_btn", buttons);
        return item;
    }

    private static Map<String, Object> shop(BackendServer s, Map<String, Object> order) {
        Map<String, Object> shop = find(s.list("shop_list"), "shop_id", str(order.get("shop_id")));
        return shop == null ? new LinkedHashMap<>() : shop;
    }

    private static boolean hasButton(Map<String, Object> order, String kind, String act) {
        Object info = order.get("status_info");
        if (!(info instanceof Map)) {
            return false;
        }
        for (Map<String, Object> button : list(((Map<?, ?>) info).get(kind))) {
            if (act.equals(button.get("act"))) {
                return true;
            }
        }
        return false;
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    /** "yyyy-MM-dd HH:mm" as Unix seconds, the older screens' time format. */
    private static String dateline(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }
}
