/* Endpoints of the backend stand-in (see BackendServer) for the order screens. */
package com.dorvarex.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorvarex.stub.Json.*;

class OrderEndpoints {
    static void register(final BackendServer s) {
        // payment status of an order (order_id) or a balance recharge (trade_no): unpaid until a test marks it "1"
        s.on("pay_status", (params, data) -> {
            Map<String, Object> paid = find(s.list("order_orders"), "order_id", params.get("order_id"));
            if (paid == null) {
                paid = find(s.list("order_recharges"), "trade_no", params.get("trade_no"));
            }
            if (paid == null) {
                // an errand order, or a visa order: its first payment is done once past state "10", its balance past "40"
                paid = find(s.list("errand_pt_orders"), "order_id", params.get("order_id"));
                Map<String, Object> visa = find(s.list("errand_qz_orders"), "order_id", params.get("order_id"));
                Map<String, Object> balance = find(s.list("errand_qz_orders"), "order_id_append", params.get("order_id"));
                if (visa != null || balance != null) {
                    paid = of("pay_status", visa != null ? ("10".equals(visa.get("status")) ? "0" : "1")
                            : ("10".equals(balance.get("status")) || "40".equals(balance.get("status")) ? "0" : "1"));
                }
            }
            if (paid == null) {
                return BackendServer.fail("订单不存在");
            }
            return BackendServer.ok(of("pay_status", "1".equals(paid.get("pay_status")) ? "1" : "0"));
        });
        // the order list: one status ("" for all) and optionally one channel, newest first, page by page
        s.on("get_pay_statusV2", (params, data) -> {
            String status = str(params.get("status"));
            String channel = str(params.get("channel_code"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : s.list("order_orders")) {
                if ((status.isEmpty() || status.equals(order.get("status"))) && (channel.isEmpty() || channel.equals(order.get("channel_code")))) {
                    // a takeaway row carries its shop as an object (OrderListBean.ItemWaimai.ShopDTO)
                    if ("waimai".equals(order.get("channel_code"))) {
                        order = new LinkedHashMap<>(order);
                        order.put("shop", of("shop_id", num(str(order.get("shop_id")), 0), "title", str(order.get("shop"))));
                    }
                    rows.add(order);
                }
            }
            int limit = num(params.get("limit"), 20);
            int page = num(params.get("page"), 1);
            int from = Math.min(rows.size(), (page - 1) * limit);
            return code200(of("items", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)))));
        });
        // cancelling: services and group buying answer code 200, takeaway error 0
        s.on("post_order_cancel", (params, data) -> cancel(s, params.get("orderId")) ? code200(of()) : BackendServer.fail("订单不能取消"));
        s.on("couponOrderCancel", (params, data) -> cancel(s, params.get("data")) ? code200(of()) : BackendServer.fail("订单不能取消"));
        s.on("chargeback", (params, data) -> cancel(s, str(data.get("order_id"))) ? BackendServer.ok(of()) : BackendServer.fail("订单不能取消"));
        s.on("delOrder", (params, data) -> {
            Map<String, Object> order = find(s.list("order_orders"), "order_id", params.get("uni_order_id"));
            if (order == null) {
                return BackendServer.fail("订单不存在");
            }
            s.list("order_orders").remove(order);
            // the order list removes the row on code 200 and shows the message
            Map<String, Object> reply = BackendServer.ok(of());
            reply.put("code", "200");
            reply.put("message", "订单已删除");
            return reply;
        });
        // a review of an order: kept for the goods' and the user's review lists; the order is then done
        s.on("order_comment", (params, data) -> {
            Map<String, Object> order = find(s.list("order_orders"), "order_id", str(data.get("order_id")));
            if (order == null) {
                return BackendServer.fail("订单不存在");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", nextId(s.list("order_comments"), "id"));
            comment.put("order_id", order.get("order_id"));
            comment.put("goods_id", str(order.get("goods_id")));
            comment.put("title", order.get("goods_title") != null ? order.get("goods_title") : order.get("shop"));
            comment.put("score", str(data.get("score")));
            comment.put("content", str(data.get("content")));
            comment.put("type", str(data.get("type")));
            comment.put("created_at", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            comment.put("user", of("nickname", str(s.map("user").get("nickname")), "face", ""));
            comment.put("photos_url", new ArrayList<>());
            comment.put("videos_url", new ArrayList<>());
            comment.put("thumbs_url", new ArrayList<>());
            comment.put("score_configs", of("fields", new ArrayList<>()));
            s.list("order_comments").add(0, comment);
            order.put("status", "DONE");
            order.put("order_status_text", "已完成");
            List<Map<String, Object>> buttons = buttons(order, "show_buttons");
            buttons.removeIf(b -> "comment".equals(b.get("act")));
            return BackendServer.ok(of());
        });
        s.on("my_comments", (params, data) -> BackendServer.ok(of("items", s.list("order_comments"))));
        // reviews of one goods; "params" holds a query string (?limit=&cur_page=&goods_id=&filter=)
        s.on("advIndex", (params, data) -> {
            Map<String, String> query = new LinkedHashMap<>();
            for (String pair : str(params.get("params")).replaceFirst("^\\?", "").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            // filter: high_quality, good (4 stars up), bad (2 and less), photo_video; is_digged is this user's like
            String filter = str(query.get("filter"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> comment : s.list("order_comments")) {
                double score = dec(comment.get("score"));
                boolean media = !list(comment.get("photos_url")).isEmpty() || comment.get("videos_url") instanceof List && !((List<?>) comment.get("videos_url")).isEmpty();
                if (str(query.get("goods_id")).equals(comment.get("goods_id")) && (filter.isEmpty()
                        || filter.equals("high_quality") && num(str(comment.get("is_high_quality")), 0) == 1
                        || filter.equals("good") && score >= 4 || filter.equals("bad") && score <= 2 || filter.equals("photo_video") && media)) {
                    Map<String, Object> row = new LinkedHashMap<>(comment);
                    row.put("is_digged", TravelEndpoints.digged(s, params, comment));
                    rows.add(row);
                }
            }
            int limit = num(query.get("limit"), 10);
            int page = num(query.get("cur_page"), 1);
            int from = Math.min(rows.size(), (page - 1) * limit);
            Map<String, Object> reply = of("items", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit))));
            reply.put("pageInfo", of("totalPage", String.valueOf(Math.max(1, (rows.size() + limit - 1) / limit)), "currentPage", String.valueOf(page)));
            return code200(reply);
        });
        s.on("set_pay_pass", (params, data) -> {
            String pass = str(data.get("pay_pass"));
            if (!pass.matches("\\d{4}")) {
                return BackendServer.fail("支付密码为4位数字");
            }
            s.map("user").put("pay_pass", pass);
            return BackendServer.ok(of());
        });
        // the user's red packets; type "unavailable" keeps those bound to another shop than shop_id
        s.on("hongbao", (params, data) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> hongbao : s.list("order_hongbao")) {
                String shop = str(hongbao.get("shop_id"));
                if (!"unavailable".equals(data.get("type")) || (!shop.isEmpty() && !shop.equals(str(data.get("shop_id"))))) {
                    rows.add(hongbao);
                }
            }
            return BackendServer.ok(of("items", rows));
        });
        // welfare centre: coupon categories and the red packets on offer for points
        s.on("fuli", (params, data) -> BackendServer.ok(of("cates", s.list("order_fuli_cates"), "hongbao", s.list("order_fuli_hongbao"))));
        s.on("youhuiquanshop", (params, data) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> shop : s.list("order_fuli_shops")) {
                if (str(data.get("cate_id")).equals(shop.get("cate_id"))) {
                    rows.add(shop);
                }
            }
            int page = num(str(data.get("page")), 1);
            int from = Math.min(rows.size(), (page - 1) * 10);
            Map<String, Object> reply = of("items", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10))));
            reply.put("pages", String.valueOf(Math.max(1, (rows.size() + 9) / 10)));
            return BackendServer.ok(reply);
        });
        // take a shop's coupon (index) into the user's coupons, once
        s.on("lingqu", (params, data) -> {
            Map<String, Object> shop = find(s.list("order_fuli_shops"), "shop_id", str(data.get("shop_id")));
            Map<String, Object> coupon = shop == null ? null : find(list(shop.get("coupons")), "index", str(data.get("index")));
            if (coupon == null) {
                return BackendServer.fail("优惠券不存在");
            }
            for (Map<String, Object> mine : s.list("order_coupons")) {
                if (str(mine.get("shop_id")).equals(coupon.get("shop_id")) && str(mine.get("index")).equals(coupon.get("index"))) {
                    return BackendServer.fail("您已领取过该优惠券");
                }
            }
            Map<String, Object> mine = new LinkedHashMap<>(coupon);
            mine.put("id", nextId(s.list("order_coupons"), "id"));
            mine.put("can_get", "0");
            s.list("order_coupons").add(0, mine);
            return BackendServer.ok(of());
        });
        // points for a red packet: the signed-in user's points (the sum of his points log, as
        // get_user and my_center count them) must cover it; the exchange is a log line
        s.on("jfduihuanhongbao", (params, data) -> {
            Map<String, Object> offer = find(s.list("order_fuli_hongbao"), "hd_id", str(data.get("huodong_id")));
            if (offer == null) {
                return BackendServer.fail("活动不存在");
            }
            Object userId = s.map("account_tokens").get(params.get("token"));
            if (userId == null) {
                return BackendServer.fail("请先登录");
            }
            int points = 0;
            for (Map<String, Object> log : s.list("account_points_logs")) {
                if (str(userId).equals(str(log.get("user_id")))) {
                    points += num(str(log.get("points")), 0);
                }
            }
            int cost = num(str(offer.get("jifen")), 0);
            if (points < cost) {
                return BackendServer.fail("积分不足");
            }
            s.list("account_points_logs").add(of("user_id", str(userId), "title", "积分兑换红包", "points", String.valueOf(-cost),
                    "dateline", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            Map<String, Object> hongbao = new LinkedHashMap<>();
            hongbao.put("hongbao_id", nextId(s.list("order_hongbao"), "hongbao_id"));
            hongbao.put("amount", offer.get("amount"));
            hongbao.put("min_amount", offer.get("min_amount"));
            hongbao.put("from", offer.get("from"));
            hongbao.put("from_label", offer.get("name"));
            hongbao.put("shop_id", "");
            hongbao.put("ltime", String.valueOf(System.currentTimeMillis() / 1000 + 30L * 24 * 3600));
            s.list("order_hongbao").add(0, hongbao);
            return BackendServer.ok(of());
        });
        s.on("couponsRe", (params, data) -> {
            List<Map<String, Object>> rows = s.list("order_coupons");
            int page = num(str(data.get("page")), 1);
            int from = Math.min(rows.size(), (page - 1) * 10);
            Map<String, Object> reply = of("items", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10))));
            reply.put("pages", String.valueOf(Math.max(1, (rows.size() + 9) / 10)));
            return BackendServer.ok(reply);
        });
        // platform coupons of one type (3 travel, 4 group buying, answered as the kind the coupon
        // list shows: tour, groupbuy); with "money", those whose threshold it reaches are usable
        s.on("CouponList", (params, data) -> {
            List<Map<String, Object>> usable = new ArrayList<>();
            List<Map<String, Object>> notUsable = new ArrayList<>();
            for (Map<String, Object> coupon : s.list("order_market_coupons")) {
                if (!str(params.get("type")).equals(coupon.get("type"))) {
                    continue;
                }
                boolean reached = str(params.get("money")).isEmpty() || dec(params.get("money")) >= dec(coupon.get("full_amount"));
                Map<String, Object> row = new LinkedHashMap<>(coupon);
                row.put("type", "3".equals(coupon.get("type")) ? "tour" : "groupbuy");
                (reached ? usable : notUsable).add(row);
            }
            return code200(of("usable", usable, "not_usable", notUsable));
        });
        s.on("CouponDetail", (params, data) -> {
            Map<String, Object> coupon = find(s.list("order_market_coupons"), "id", params.get("id"));
            return coupon == null ? BackendServer.fail("优惠券不存在") : code200(of("reveal", coupon.get("reveal")));
        });
        // a tip for the rider: an unpaid order of the tip's amount
        s.on("dashang", (params, data) -> {
            double amount = dec(params.get("amount"));
            if (amount <= 0) {
                return BackendServer.fail("请输入打赏金额");
            }
            Map<String, Object> order = newOrder(s, "reward", "打赏骑手", String.format("%.2f", amount));
            order.put("staff_id", str(params.get("staff_id")));
            return BackendServer.ok(of("order_id", order.get("order_id"), "amount", order.get("pay_amount")));
        });
        // group-buying price: the deal's price times num, less a reached platform coupon
        s.on("couponPrice", (params, data) -> {
            Map<String, Object> deal = find(s.list("order_deals"), "id", str(data.get("coupon_id")));
            if (deal == null) {
                return BackendServer.fail("团购券不存在");
            }
            return code200(of("total_amount", String.format("%.2f", dealTotal(s, deal, data))));
        });
        s.on("coupon_submit", (params, data) -> {
            Map<String, Object> deal = find(s.list("order_deals"), "id", str(data.get("coupon_id")));
            int count = num(str(data.get("num")), 0);
            if (deal == null || count < 1) {
                return BackendServer.fail("团购券不存在");
            }
            // the deal's terms (travel_deals) go with the order: its validity, package, refund tips and the shop's phone
            Map<String, Object> terms = find(s.list("travel_deals"), "id", str(deal.get("id")));
            terms = terms == null ? of() : terms;
            Map<String, Object> order = newOrder(s, "coupon", str(deal.get("goods_title")), String.format("%.2f", dealTotal(s, deal, data)));
            order.put("coupon_id", deal.get("id"));
            order.put("coupon_type", deal.get("coupon_type"));
            order.put("coupon_title", deal.get("title"));
            order.put("goods_id", deal.get("goods_id"));
            order.put("goods_desc", deal.get("title"));
            order.put("goods_number", String.valueOf(count));
            order.put("num", String.valueOf(count));
            order.put("goods_photo_url", "");
            order.put("expire_time", str(terms.get("expire_time")));
            order.put("refund_tips", str(terms.get("refund_rules")));
            order.put("kefu_url", "");
            order.put("shop_mobile", str(terms.get("shop_mobile")));
            order.put("spends", new ArrayList<>());
            order.put("package_detail", list(terms.get("package_detail")));
            return BackendServer.ok(of("order_id", order.get("order_id"), "pay_amount", order.get("pay_amount"), "currency", order.get("currency")));
        });
        s.on("coupon_order", (params, data) -> {
            Map<String, Object> order = find(s.list("order_orders"), "order_id", params.get("order_id"));
            return order == null ? BackendServer.fail("订单不存在") : code200(order);
        });
        // a refund of a whole order: it stays in the list as refunding
        s.on("refund_apply", (params, data) -> {
            Map<String, Object> order = find(s.list("order_orders"), "order_id", str(data.get("order_id")));
            if (order == null) {
                return BackendServer.fail("订单不存在");
            }
            if (!"1".equals(order.get("pay_status"))) {
                return BackendServer.fail("订单未支付，无需退款");
            }
            order.put("pay_status", "refunding");
            order.put("order_status", "refund");
            order.put("order_status_text", "退款中");
            order.put("refund_reason", str(data.get("reason_ext")));
            order.put("refund_info", new LinkedHashMap<>(data));
            buttons(order, "show_buttons").clear();
            // the order list then leads to the refund's detail
            buttons(order, "show_buttons").add(of("act", "refund_detail", "label", "退款详情"));
            return BackendServer.ok(of());
        });
        // booking a travel option: its price times the number of people, unpaid
        s.on("booking_submit", (params, data) -> {
            Map<String, Object> spec = find(s.list("order_booking_specs"), "spec_id", str(data.get("spec_id")));
            int count = num(str(data.get("num")), 0);
            if (spec == null || count < 1) {
                return BackendServer.fail("该规格不可预定");
            }
            Map<String, Object> order = newOrder(s, "goods", str(spec.get("title")), String.format("%.2f", dec(spec.get("price")) * count));
            order.put("goods_id", spec.get("goods_id"));
            order.put("spec_name", spec.get("title"));
            order.put("book_date", str(data.get("date")));
            order.put("num", String.valueOf(count));
            order.put("goods_number", String.valueOf(count));
            order.put("contact", str(data.get("contact")));
            order.put("mobile", str(data.get("mobile")));
            return BackendServer.ok(of("order_id", order.get("order_id"), "pay_amount", order.get("pay_amount"), "currency", order.get("currency")));
        });
        // pay channels of an order; the stand-in offers the QR channels only
        s.on("get_pay_type", (params, data) -> find(s.list("order_orders"), "order_id", params.get("order_id")) == null
                ? BackendServer.fail("订单不存在") : code200(CartEndpoints.withBalance(s, s.list("order_pay_channels"), "Money")));
        s.on("newpaymeths30", (params, data) -> find(s.list("order_orders"), "order_id", str(data.get("order_id"))) == null
                ? BackendServer.fail("订单不存在") : BackendServer.ok(of("items", CartEndpoints.withBalance(s, s.list("order_pay_channels"), "money"), "merge_pay", "0", "nocashshow", "")));
        // paying an order opens a PromptPay QR; the order stays unpaid (pay_status) until a test marks it paid
        s.on("post_order_pay30", (params, data) -> {
            // the balance ("Money") pays at once (see CartEndpoints)
            Map<String, Object> reply = "Money".equals(str(data.get("code"))) ? CartEndpoints.payByBalance(s, params, params.get("order_id"), str(data.get("paypass")))
                    : qrPay(s, params.get("order_id"), str(data.get("code")));
            if ("0".equals(reply.get("error"))) {
                reply.put("code", "200");
            }
            return reply;
        });
        // the balance ("money") pays at once (see CartEndpoints)
        s.on("payNew", (params, data) -> "money".equals(str(data.get("code"))) ? CartEndpoints.payByBalance(s, params, str(data.get("order_id")), str(data.get("pay_pass")))
                : qrPay(s, str(data.get("order_id")), str(data.get("code"))));
        // balance recharge: the amounts on offer, the balance and the channels
        s.on("getBalanceRechargeChannels", (params, data) -> {
            Map<String, Object> reply = of("items", s.list("order_recharge_tiers"), "balance", str(s.map("user").get("balance")));
            reply.put("currency", "฿");
            reply.put("payments", s.list("order_pay_channels"));
            return code200(reply);
        });
        // a recharge opens a PromptPay QR; the balance grows only once a test marks the trade paid
        s.on("payment_balance", (params, data) -> {
            double amount = dec(data.get("amount"));
            if (amount <= 0) {
                return BackendServer.fail("请选择充值金额");
            }
            if (find(s.list("order_pay_channels"), "code", str(data.get("code"))) == null) {
                return BackendServer.fail("不支持该支付方式");
            }
            Map<String, Object> trade = new LinkedHashMap<>();
            String id = nextId(s.list("order_recharges"), "id");
            trade.put("id", id);
            trade.put("trade_no", "R" + id);
            trade.put("amount", String.format("%.2f", amount));
            trade.put("pay_status", "0");
            s.list("order_recharges").add(trade);
            Map<String, Object> reply = of("trade_no", trade.get("trade_no"), "qrcode", s.map("order_qrcode").get("placeholder"));
            reply.put("amount", trade.get("amount"));
            reply.put("amount_origin", trade.get("amount"));
            reply.put("count_down", "900");
            reply.put("currency", "฿");
            return code200(reply);
        });
    }

    /** The QR payment of an unpaid order through one of the offered channels. */
    private static Map<String, Object> qrPay(BackendServer s, String orderId, String code) {
        Map<String, Object> order = find(s.list("order_orders"), "order_id", orderId);
        String amount = order == null ? "" : str(order.get("pay_amount"));
        boolean unpaid = order != null && "0".equals(order.get("pay_status"));
        // an errand order until it is paid or cancelled; a visa order's first payment in state "10", its balance in state "40"
        Map<String, Object> errand = find(s.list("errand_pt_orders"), "order_id", orderId);
        Map<String, Object> visa = find(s.list("errand_qz_orders"), "order_id", orderId);
        Map<String, Object> balance = find(s.list("errand_qz_orders"), "order_id_append", orderId);
        if (order == null && errand != null) {
            order = errand;
            amount = str(errand.get("amount"));
            unpaid = "0".equals(errand.get("pay_status")) && !"4".equals(errand.get("status"));
        } else if (order == null && (visa != null || balance != null)) {
            order = visa != null ? visa : balance;
            amount = str(visa != null ? visa.get("order_amount") : balance.get("append_price"));
            unpaid = (visa != null ? "10" : "40").equals(order.get("status"));
        }
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        if (!unpaid) {
            return BackendServer.fail("订单无需支付");
        }
        if (find(s.list("order_pay_channels"), "code", code) == null && find(s.list("errand_pay_channels"), "code", code) == null) {
            return BackendServer.fail("不支持该支付方式");
        }
        Map<String, Object> reply = of("trade_no", "T" + orderId, "qrcode", s.map("order_qrcode").get("placeholder"));
        reply.put("amount", amount);
        reply.put("count_down", "900");
        reply.put("pay_method", "PROMPTPAY");
        return BackendServer.ok(reply);
    }

    /** A new unpaid order at the head of the list. */
    static Map<String, Object> newOrder(BackendServer s, String channel, String title, String amount) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", nextId(s.list("order_orders"), "order_id"));
        order.put("channel_code", channel);
        order.put("status", "WAIT_PAY");
        order.put("order_status", "wait_pay");
        order.put("order_status_text", "待付款");
        order.put("pay_status", "0");
        order.put("goods_title", title);
        order.put("currency", "฿");
        order.put("pay_amount", amount);
        order.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        order.put("biz", of("icon_url", "", "name", title));
        order.put("exts", of());
        List<Map<String, Object>> show = new ArrayList<>();
        show.add(of("act", "pay", "label", "去支付"));
        List<Map<String, Object>> more = new ArrayList<>();
        more.add(of("act", "cancel", "label", "取消订单"));
        order.put("status_info", of("reason", "", "show_buttons", show, "more_buttons", more));
        s.list("order_orders").add(0, order);
        return order;
    }

    private static double dealTotal(BackendServer s, Map<String, Object> deal, Map<String, Object> data) {
        double total = dec(deal.get("price")) * Math.max(1, num(str(data.get("num")), 1));
        Map<String, Object> coupon = find(s.list("order_market_coupons"), "id", str(data.get("market_coupon_id")));
        if (coupon != null && total >= dec(coupon.get("full_amount"))) {
            total -= dec(coupon.get("reduce_amount"));
        }
        return total;
    }

    /** An unpaid order can be cancelled; it then offers only to be deleted. */
    private static boolean cancel(BackendServer s, String orderId) {
        Map<String, Object> order = find(s.list("order_orders"), "order_id", orderId);
        if (order == null || !"0".equals(order.get("pay_status"))) {
            return false;
        }
        order.put("status", "CANCEL");
        order.put("order_status", "cancel");
        order.put("order_status_text", "已取消");
        buttons(order, "show_buttons").clear();
        List<Map<String, Object>> more = buttons(order, "more_buttons");
        more.clear();
        more.add(of("act", "delete", "label", "删除订单"));
        return true;
    }

    /** The reply of the endpoints whose callers test code "200". */
    private static Map<String, Object> code200(Object data) {
        Map<String, Object> reply = BackendServer.ok(data);
        reply.put("code", "200");
        return reply;
    }
}
