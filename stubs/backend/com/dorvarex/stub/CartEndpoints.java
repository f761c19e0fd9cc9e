/* Endpoints of the backend stand-in (see BackendServer) for the cart screens: a takeaway shop's menu, the
 * cart, checkout (the order joins "order_orders"), paying by balance and the takeaway order pages. */
package com.dorvarex.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorvarex.stub.Json.*;

class CartEndpoints {
    static void register(final BackendServer s) {
        // a shop's menu: its categories, each with its goods
        s.on("Shopdetail", (params, data) -> {
            String shopId = str(data.get("shop_id"));
            Map<String, Object> shop = find(s.list("shop_list"), "shop_id", shopId);
            if (shop == null) {
                return BackendServer.fail("店铺不存在");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> cate : cates(s, shopId)) {
                List<Map<String, Object>> products = new ArrayList<>();
                for (Map<String, Object> goods : s.list("cart_goods")) {
                    if (shopId.equals(goods.get("shop_id")) && str(cate.get("id")).equals(goods.get("cate_id"))) {
                        products.add(food(goods));
                    }
                }
                items.add(of("title", cate.get("title"), "products", products));
            }
            Map<String, Object> detail = of("shop_id", shopId, "title", shop.get("title"));
            detail.put("items", items);
            return BackendServer.ok(of("detail", detail));
        });
        // one page (10) of a shop's goods: of a category, or whose title holds "title", by sales or discounted only
        s.on("newFoodList", (params, data) -> {
            String shopId = str(data.get("shop_id"));
            String cate = str(data.get("cate_id"));
            String title = str(data.get("title")).trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> goods : s.list("cart_goods")) {
                boolean discounted = dec(goods.get("oldprice")) > dec(goods.get("price"));
                if (shopId.equals(goods.get("shop_id")) && (cate.isEmpty() || cate.equals(goods.get("cate_id")))
                        && str(goods.get("title")).contains(title) && (!"discount".equals(data.get("sort")) || discounted)) {
                    found.add(food(goods));
                }
            }
            if ("sale".equals(data.get("sort"))) {
                found.sort(Comparator.comparingInt((Map<String, Object> g) -> num(g.get("sales"))).reversed());
            }
            int page = Math.max(1, num(data.get("page")));
            int from = Math.min(found.size(), (page - 1) * 10);
            Map<String, Object> reply = of("items", new ArrayList<>(found.subList(from, Math.min(found.size(), from + 10))));
            reply.put("pages", String.valueOf(Math.max(1, (found.size() + 9) / 10)));
            return BackendServer.ok(reply);
        });
        // the user's cart in one shop
        s.on("getShopCao", (params, data) -> BackendServer.ok(cart(s, userId(s, params), str(data.get("shop_id")))));
        // one more of the item (product, spec, attributes, norms) in "products"
        s.on("newAddFood_specification", (params, data) -> {
            String uid = userId(s, params);
            if (uid == null) {
                return BackendServer.fail("请先登录");
            }
            String shopId = str(data.get("shop_id"));
            Map<String, Object> item = map(data.get("products"));
            Map<String, Object> goods = find(s.list("cart_goods"), "product_id", str(item.get("product_id")));
            if (goods == null || !shopId.equals(goods.get("shop_id"))) {
                return BackendServer.fail("商品不存在");
            }
            String wrong = check(goods, item);
            if (wrong != null) {
                return BackendServer.fail(wrong);
            }
            int inCart = 0;
            for (Map<String, Object> line : lines(s, uid, shopId)) {
                if (goods.get("product_id").equals(line.get("product_id"))) {
                    inCart += num(line.get("num"));
                }
            }
            if (inCart + 1 > num(goods.get("sale_sku"))) {
                return BackendServer.fail(goods.get("title") + "库存不足");
            }
            String sku = sku(goods, item);
            Map<String, Object> line = find(lines(s, uid, shopId), "sku", sku);
            if (line == null) {
                line = of("user_id", uid, "shop_id", shopId, "sku", sku, "product_id", goods.get("product_id"));
                line.put("spec_id", specId(goods, item));
                line.put("attr", pickedAttr(goods, item));
                line.put("norms", pickedNorms(goods, item));
                line.put("num", "0");
                s.list("cart_lines").add(line);
            }
            line.put("num", String.valueOf(num(line.get("num")) + 1));
            return BackendServer.ok(cart(s, uid, shopId));
        });
        // one less of the item; the line goes at nought
        s.on("newDelFood_specification", (params, data) -> {
            String uid = userId(s, params);
            if (uid == null) {
                return BackendServer.fail("请先登录");
            }
            String shopId = str(data.get("shop_id"));
            Map<String, Object> item = map(data.get("products"));
            Map<String, Object> goods = find(s.list("cart_goods"), "product_id", str(item.get("product_id")));
            Map<String, Object> line = goods == null ? null : find(lines(s, uid, shopId), "sku", sku(goods, item));
            if (line == null) {
                return BackendServer.fail("购物车中没有该商品");
            }
            line.put("num", String.valueOf(num(line.get("num")) - 1));
            if (num(line.get("num")) <= 0) {
                s.list("cart_lines").remove(line);
            }
            return BackendServer.ok(cart(s, uid, shopId));
        });
        s.on("clearDelFood", (params, data) -> {
            String uid = userId(s, params);
            if (uid == null) {
                return BackendServer.fail("请先登录");
            }
            s.list("cart_lines").removeAll(lines(s, uid, str(data.get("shop_id"))));
            return BackendServer.ok(cart(s, uid, str(data.get("shop_id"))));
        });
        // the price of one item as picked in the spec popup; check_status 1 when the norms break their limits
        s.on("post_waimai_total_price", (params, data) -> {
            Map<String, Object> item = map(data.get("product"));
            Map<String, Object> goods = find(s.list("cart_goods"), "product_id", str(item.get("product_id")));
            if (goods == null) {
                return BackendServer.fail("商品不存在");
            }
            String wrong = check(goods, item);
            Map<String, Object> reply = of("price", money(unitPrice(goods, specId(goods, item), pickedNorms(goods, item))));
            reply.put("check_status", wrong == null ? "0" : "1");
            reply.put("check_status_label", wrong == null ? "" : wrong);
            return BackendServer.ok(reply);
        });
        // whether a delivery point is within the shop's range: is_distance 0 in range, 1 beyond it
        s.on("shouhuoyanzheng", (params, data) -> BackendServer.ok(of("is_distance",
                inRange(s, str(data.get("shop_id")), str(data.get("lat")), str(data.get("lng"))) ? "0" : "1")));
        // the coupons a shop gives away ("order_fuli_shops"), which "lingqu" hands out by index
        s.on("shopcop", (params, data) -> {
            Map<String, Object> shop = find(s.list("order_fuli_shops"), "shop_id", str(data.get("shop_id")));
            List<Map<String, Object>> config = new ArrayList<>();
            for (Map<String, Object> coupon : shop == null ? new ArrayList<Map<String, Object>>() : list(shop.get("coupons"))) {
                config.add(of("index", str(coupon.get("index")), "coupon_amount", str(coupon.get("coupon_amount"))));
            }
            return BackendServer.ok(of("config", config));
        });
        // the user's delivery addresses (errand's "errand_addresses"); is_in 1 for those the shop delivers to
        s.on("xiadanist", (params, data) -> {
            if (userId(s, params) == null) {
                Map<String, Object> reply = BackendServer.fail("请先登录");
                reply.put("error", "101");
                return reply;
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> address : s.list("errand_addresses")) {
                Map<String, Object> row = new LinkedHashMap<>(address);
                row.put("is_in", inRange(s, str(data.get("shop_id")), str(address.get("lat")), str(address.get("lng"))) ? "1" : "0");
                items.add(row);
            }
            return BackendServer.ok(of("items", items));
        });
        // checkout: the cart's goods, fees, red packets and coupons that the goods reach, delivery days and times
        s.on("newconfirmorder", (params, data) -> confirmOrder(s, params, data));
        // placing the order: the cart becomes an unpaid order in "order_orders", the red packet and coupon are spent
        s.on("newxiadan", (params, data) -> placeOrder(s, params, data));
        // a booking, travel or restaurant order with its packages, the contact, its voucher (spends) and its buttons (code 200)
        s.on("get_order_detail", (params, data) -> {
            Map<String, Object> order = find(s.list("order_orders"), "order_id", params.get("order_id"));
            if (order == null) {
                return code("404", "订单不存在", null);
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            for (String key : new String[]{"order_id", "order_status", "order_status_text", "pay_amount", "currency", "channel_code",
                    "create_time", "goods_id", "goods_title", "goods_photo_url", "kefu_url", "status_info"}) {
                detail.put(key, order.containsKey(key) ? order.get(key) : "");
            }
            detail.put("pay_status_text", "1".equals(order.get("pay_status")) ? "已支付" : "待支付");
            detail.put("book_date_time", (str(order.get("book_date")) + " " + str(order.get("book_time"))).trim());
            List<Map<String, Object>> subOrders = new ArrayList<>();
            for (Map<String, Object> sku : list(order.get("sku_attr"))) {
                subOrders.add(of("goods_num", str(sku.get("num")), "sku_attr", of("package_name", str(sku.get("package_name")), "spec_name", str(sku.get("spec_name"))), "attaches", new ArrayList<>()));
            }
            if (subOrders.isEmpty()) {
                subOrders.add(of("goods_num", str(order.get("num")), "sku_attr", of("package_name", str(order.get("goods_title")), "spec_name", str(order.get("spec_name"))), "attaches", new ArrayList<>()));
            }
            detail.put("sub_orders", subOrders);
            List<Map<String, Object>> profiles = new ArrayList<>();
            if (!str(order.get("contact")).isEmpty()) {
                profiles.add(of("profile_data", of("name", str(order.get("contact")), "relationship", "", "mobile", str(order.get("mobile")))));
            }
            detail.put("profiles", profiles);
            detail.put("remark_items", new ArrayList<>());
            detail.put("invoice_info", "");
            detail.put("spends", map(order.get("spends")));
            detail.put("goods", of());
            return code("200", "", detail);
        });
        // the codes of a group-buying order and whether each is used (code 200)
        s.on("spend_status", (params, data) -> {
            Map<String, Object> order = find(s.list("order_orders"), "order_id", params.get("order_id"));
            return order == null ? code("404", "订单不存在", null) : code("200", "", of("spends", list(order.get("spends"))));
        });
        // a reminder to the shop about an order on its way
        s.on("orderReminder", (params, data) -> {
            Map<String, Object> order = find(s.list("order_orders"), "order_id", str(data.get("order_id")));
            if (order == null || !"1".equals(order.get("pay_status"))) {
                return BackendServer.fail("订单不能催单");
            }
            order.put("reminders", String.valueOf(num(order.get("reminders")) + 1));
            Map<String, Object> reply = BackendServer.ok(of());
            reply.put("message", "已提醒商家尽快出餐");
            return reply;
        });
    }

    /** The checkout of the cart (newconfirmorder); the older checkout comes here too (LegacyEndpoints' confirmorder). */
    static Map<String, Object> confirmOrder(BackendServer s, Map<String, String> params, Map<String, Object> data) {
        String uid = userId(s, params);
        String shopId = str(data.get("shop_id"));
        Map<String, Object> shop = find(s.list("shop_list"), "shop_id", shopId);
        Map<String, Object> conf = find(s.list("cart_shops"), "shop_id", shopId);
        if (uid == null) {
            return BackendServer.fail("请先登录");
        }
        if (shop == null || conf == null) {
            return BackendServer.fail("店铺不存在");
        }
        List<Map<String, Object>> lines = lines(s, uid, shopId);
        if (lines.isEmpty()) {
            return BackendServer.fail("购物车是空的");
        }
        double goodsAmount = goodsAmount(s, lines);
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            products.add(orderLine(s, line));
        }
        List<Map<String, Object>> hongbaoCan = new ArrayList<>();
        List<Map<String, Object>> hongbaoCant = new ArrayList<>();
        for (Map<String, Object> hongbao : s.list("order_hongbao")) {
            boolean forShop = str(hongbao.get("shop_id")).isEmpty() || shopId.equals(str(hongbao.get("shop_id")));
            (forShop && goodsAmount >= dec(hongbao.get("min_amount")) ? hongbaoCan : hongbaoCant).add(hongbao);
        }
        List<Map<String, Object>> couponCan = new ArrayList<>();
        for (Map<String, Object> coupon : s.list("order_coupons")) {
            if (shopId.equals(str(coupon.get("shop_id"))) && goodsAmount >= dec(coupon.get("order_amount"))) {
                Map<String, Object> row = of("coupon_id", str(coupon.get("id")), "coupon_amount", str(coupon.get("coupon_amount")));
                row.put("order_amount", str(coupon.get("order_amount")));
                row.put("title", str(coupon.get("name")));
                row.put("shop_id", shopId);
                row.put("ltime", str(coupon.get("ltime")));
                row.put("coupon_tag_intro", str(coupon.get("ltime_info")));
                couponCan.add(row);
            }
        }
        double packageAmount = packageAmount(s, lines);
        double freight = dec(conf.get("freight"));
        Map<String, Object> reply = of("shop_title", shop.get("title"), "shop_logo", str(shop.get("logo")));
        reply.put("currency", str(shop.get("currency")));
        reply.put("product_lists", products);
        reply.put("package_price", money(packageAmount));
        reply.put("freight_stage", money(freight));
        // the rider's fee before any reduction, which the older checkout shows struck through
        reply.put("far_staff_amount", money(freight));
        reply.put("amount", money(goodsAmount + packageAmount + freight));
        reply.put("pei_type", str(conf.get("pei_type")));
        reply.put("staff_config_tip", "预计" + str(shop.get("pei_time")) + "分钟送达");
        reply.put("juli", distanceLabel(s, shopId, str(data.get("lat")), str(data.get("lng"))));
        reply.put("is_far", "0");
        reply.put("m_addr", lastAddress(s, shopId));
        reply.put("hongbao_can", hongbaoCan);
        reply.put("hongbao_cant", hongbaoCant);
        reply.put("coupon_can", couponCan);
        reply.put("youhui", new ArrayList<>());
        reply.put("huangous", new ArrayList<>());
        reply.put("hg_quota_type", "0");
        reply.put("lack_goods_type", s.list("cart_out_of_stock"));
        reply.put("is_intro", "1");
        reply.put("open_donate", "0");
        reply.put("order_coin", "0");
        reply.put("day_dates", dayDates());
        reply.put("set_time_date", times(conf));
        return BackendServer.ok(reply);
    }

    /** Placing the order of the cart (newxiadan); the older checkout comes here too (LegacyEndpoints' xiadan). */
    static Map<String, Object> placeOrder(BackendServer s, Map<String, String> params, Map<String, Object> data) {
        String uid = userId(s, params);
        String shopId = str(data.get("shop_id"));
        Map<String, Object> shop = find(s.list("shop_list"), "shop_id", shopId);
        Map<String, Object> conf = find(s.list("cart_shops"), "shop_id", shopId);
        if (uid == null) {
            return BackendServer.fail("请先登录");
        }
        if (shop == null || conf == null) {
            return BackendServer.fail("店铺不存在");
        }
        List<Map<String, Object>> lines = lines(s, uid, shopId);
        if (lines.isEmpty()) {
            return BackendServer.fail("购物车是空的");
        }
        double goodsAmount = goodsAmount(s, lines);
        if (goodsAmount < dec(conf.get("min_amount"))) {
            return BackendServer.fail("未达到起送金额");
        }
        Map<String, Object> address = find(s.list("errand_addresses"), "addr_id", str(data.get("addr_id")));
        if (address == null) {
            return BackendServer.fail("请选择收货地址");
        }
        if (!inRange(s, shopId, str(address.get("lat")), str(address.get("lng")))) {
            return BackendServer.fail("收货地址超出配送范围");
        }
        Map<String, Object> hongbao = find(s.list("order_hongbao"), "hongbao_id", str(data.get("hongbao_id")));
        if (hongbao != null && (goodsAmount < dec(hongbao.get("min_amount"))
                || (!str(hongbao.get("shop_id")).isEmpty() && !shopId.equals(str(hongbao.get("shop_id")))))) {
            return BackendServer.fail("红包不可用");
        }
        Map<String, Object> coupon = find(s.list("order_coupons"), "id", str(data.get("coupon_id")));
        if (coupon != null && (goodsAmount < dec(coupon.get("order_amount")) || !shopId.equals(str(coupon.get("shop_id"))))) {
            return BackendServer.fail("优惠券不可用");
        }
        double packageAmount = packageAmount(s, lines);
        double freight = dec(conf.get("freight"));
        double off = (hongbao == null ? 0 : dec(hongbao.get("amount"))) + (coupon == null ? 0 : dec(coupon.get("coupon_amount")));
        // the same floor as the screen's total: never below 1
        double pay = Math.max(1, goodsAmount + packageAmount + freight - off);
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> view = orderLine(s, line);
            Map<String, Object> product = of("product_id", line.get("product_id"), "product_name", view.get("title"));
            product.put("product_photo", view.get("photo"));
            product.put("product_number", str(line.get("num")));
            product.put("product_price", view.get("prices"));
            product.put("norms_label", view.get("norms_label"));
            products.add(product);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        String orderId = nextId(s.list("order_orders"), "order_id");
        order.put("order_id", orderId);
        order.put("uni_order_id", orderId);
        order.put("channel_code", "waimai");
        order.put("status", "WAIT_PAY");
        order.put("order_status", "0");
        order.put("order_status_text", "待付款");
        order.put("pay_status", "0");
        order.put("user_id", uid);
        order.put("shop_id", shopId);
        order.put("shop", str(shop.get("title")));
        order.put("goods_title", str(shop.get("title")));
        order.put("goods_photo_url", "");
        order.put("goods_id", "");
        order.put("currency", str(shop.get("currency")));
        order.put("product_price", money(goodsAmount));
        order.put("package_price", money(packageAmount));
        order.put("freight", money(freight));
        order.put("hongbao_id", hongbao == null ? "" : str(hongbao.get("hongbao_id")));
        order.put("hongbao", hongbao == null ? "0" : str(hongbao.get("amount")));
        order.put("coupon_id", coupon == null ? "" : str(coupon.get("id")));
        order.put("coupon", coupon == null ? "0" : str(coupon.get("coupon_amount")));
        order.put("pay_amount", money(pay));
        order.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        order.put("addr_id", str(address.get("addr_id")));
        order.put("addr", str(address.get("addr")));
        order.put("house", str(address.get("house")));
        order.put("contact", str(address.get("contact")));
        order.put("mobile", str(address.get("mobile")));
        order.put("lat", str(address.get("lat")));
        order.put("lng", str(address.get("lng")));
        order.put("intro", str(data.get("intro")));
        long peiTime = (long) dec(data.get("pei_time"));
        order.put("expect_msg", peiTime == 0 ? "尽快送达" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(peiTime * 1000)) + "送达");
        order.put("lack_goods_type", str(data.get("lack_goods_type")));
        order.put("pei_type", str(conf.get("pei_type")));
        order.put("products", products);
        order.put("goods_number", cart(s, uid, shopId).get("product_num"));
        order.put("lines", new ArrayList<>(lines));
        order.put("biz", of("icon_url", "", "name", "外卖"));
        order.put("exts", of());
        order.put("kefu_url", str(shop.get("kefu_url")));
        List<Map<String, Object>> show = new ArrayList<>();
        show.add(of("act", "pay", "label", "去支付"));
        List<Map<String, Object>> more = new ArrayList<>();
        more.add(of("act", "cancel", "label", "取消订单"));
        order.put("status_info", of("reason", "", "show_buttons", show, "more_buttons", more));
        s.list("order_orders").add(0, order);
        s.list("cart_lines").removeAll(lines);
        if (hongbao != null) {
            s.list("order_hongbao").remove(hongbao);
        }
        if (coupon != null) {
            s.list("order_coupons").remove(coupon);
        }
        return BackendServer.ok(of("order_id", orderId));
    }

    /** Paying an unpaid order from the "user" record's balance, with its pay password (payNew and post_order_pay30). */
    static Map<String, Object> payByBalance(BackendServer s, Map<String, String> params, String orderId, String pass) {
        Map<String, Object> order = find(s.list("order_orders"), "order_id", orderId);
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        if (!"0".equals(order.get("pay_status"))) {
            return BackendServer.fail("订单无需支付");
        }
        Map<String, Object> user = s.map("user");
        if (str(user.get("pay_pass")).isEmpty()) {
            return BackendServer.fail("请先设置支付密码");
        }
        if (!str(user.get("pay_pass")).equals(pass)) {
            return BackendServer.fail("支付密码错误");
        }
        double amount = dec(order.get("pay_amount"));
        double balance = dec(user.get("balance"));
        if (balance < amount) {
            return BackendServer.fail("余额不足");
        }
        user.put("balance", money(balance - amount));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        String uid = userId(s, params);
        Map<String, Object> log = of("user_id", uid == null ? str(user.get("id")) : uid, "intro", "订单 #" + order.get("order_id") + " 支付");
        log.put("money", "-" + money(amount));
        log.put("dateline", now);
        s.list("profile_balance_logs").add(log);
        order.put("pay_status", "1");
        order.put("pay_method", "money");
        order.put("pay_time", now);
        order.put("status", "IN_PROGRESS");
        List<Map<String, Object>> show = new ArrayList<>();
        if ("waimai".equals(order.get("channel_code"))) {
            // a paid takeaway order waits for the shop; after-sales can be asked for
            order.put("order_status", "1");
            order.put("order_status_text", "待商家接单");
            show.add(of("act", "refund", "label", "申请售后"));
        } else if ("coupon".equals(order.get("channel_code"))) {
            // a paid group-buying order gets one code to use for each coupon bought
            order.put("order_status", "wait_use");
            order.put("order_status_text", "待使用");
            show.add(of("act", "show", "label", "查看券码"));
            List<Map<String, Object>> spends = new ArrayList<>();
            for (int i = 1; i <= Math.max(1, num(order.get("num"))); i++) {
                spends.add(of("status", 0, "status_text", "未使用", "spend_code_fixed", String.format("C%s%02d", order.get("order_id"), i)));
            }
            order.put("spends", spends);
        } else {
            order.put("order_status", "wait_confirm");
            order.put("order_status_text", "待确认");
        }
        order.put("status_info", of("reason", "", "show_buttons", show, "more_buttons", new ArrayList<>()));
        Map<String, Object> reply = BackendServer.ok(of("pay_method", "MONEY", "amount", order.get("pay_amount")));
        reply.put("code", "200");
        return reply;
    }

    /** The fields of a takeaway order that its detail page (NOrderDetailActivity362) reads besides those of "detail". */
    static void detailExtras(Map<String, Object> order, Map<String, Object> detail) {
        List<Map<String, Object>> youhui = new ArrayList<>();
        if (dec(order.get("hongbao")) > 0) {
            youhui.add(of("title", "红包", "amount", str(order.get("hongbao")), "word", "红", "type", "discount"));
        }
        if (dec(order.get("coupon")) > 0) {
            youhui.add(of("title", "优惠券", "amount", str(order.get("coupon")), "word", "券", "type", "discount"));
        }
        detail.put("product_price", str(order.get("product_price")));
        detail.put("youhui", youhui);
        detail.put("youhui_total", money(dec(order.get("hongbao")) + dec(order.get("coupon"))));
        detail.put("intro", str(order.get("intro")));
        detail.put("expect_msg", str(order.get("expect_msg")));
        detail.put("pei_type", str(order.get("pei_type")));
        detail.put("pei_type_label", "1".equals(order.get("pei_type")) ? "平台专送" : "0".equals(order.get("pei_type")) ? "商家自送" : "");
        detail.put("payment_type", "money".equals(order.get("pay_method")) ? "余额支付" : "");
        detail.put("open_hongbao", "0");
        // a paid order on its way can be hurried (orderReminder)
        if (detail.get("show_btn") instanceof Map) {
            boolean onItsWay = "1".equals(order.get("pay_status")) && "IN_PROGRESS".equals(order.get("status"));
            map(detail.get("show_btn")).put("cui", onItsWay ? "1" : "0");
        }
    }

    /** The balance as a pay channel, ahead of the others (newpaymeths30). */
    static List<Map<String, Object>> withBalance(BackendServer s, List<Map<String, Object>> channels, String code) {
        double balance = dec(s.map("user").get("balance"));
        Map<String, Object> money = of("code", code, "text", "余额支付", "img", "");
        money.put("money", balance);
        money.put("pay_method", "MONEY");
        money.put("intro", "可用余额" + money(balance));
        money.put("use_money", "0");
        money.put("max_limit", 0);
        List<Map<String, Object>> all = new ArrayList<>();
        all.add(money);
        all.addAll(channels);
        return all;
    }

    /** Ordering again (again): the order's goods go back into the user's cart of its shop. */
    static void reorder(BackendServer s, Map<String, String> params, Map<String, Object> order) {
        String uid = userId(s, params);
        String shopId = str(order.get("shop_id"));
        if (uid == null || !(order.get("lines") instanceof List)) {
            return;
        }
        s.list("cart_lines").removeAll(lines(s, uid, shopId));
        for (Map<String, Object> line : list(order.get("lines"))) {
            if (find(s.list("cart_goods"), "product_id", str(line.get("product_id"))) != null) {
                Map<String, Object> copy = new LinkedHashMap<>(line);
                copy.put("user_id", uid);
                s.list("cart_lines").add(copy);
            }
        }
    }

    /** The menu categories of a shop (newShopdetail's "cates"). */
    static List<Map<String, Object>> cates(BackendServer s, String shopId) {
        Map<String, Object> conf = find(s.list("cart_shops"), "shop_id", shopId);
        return conf == null ? new ArrayList<>() : list(conf.get("cates"));
    }

    /** True when the point lies within the shop's delivery radius. */
    static boolean inRange(BackendServer s, String shopId, String lat, String lng) {
        Map<String, Object> conf = find(s.list("cart_shops"), "shop_id", shopId);
        if (conf == null || lat.isEmpty() || lng.isEmpty()) {
            return false;
        }
        return distanceKm(conf, lat, lng) <= dec(conf.get("radius_km"));
    }

    private static double distanceKm(Map<String, Object> conf, String lat, String lng) {
        double lat1 = Math.toRadians(dec(conf.get("lat")));
        double lat2 = Math.toRadians(dec(lat));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(dec(lng) - dec(conf.get("lng")));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static String distanceLabel(BackendServer s, String shopId, String lat, String lng) {
        Map<String, Object> conf = find(s.list("cart_shops"), "shop_id", shopId);
        if (conf == null || lat.isEmpty() || lng.isEmpty()) {
            return "";
        }
        return String.format("%.1fkm", distanceKm(conf, lat, lng));
    }

    /** The address of the user's last order at this shop, while it is kept and in range; else addr_id 0. */
    private static Map<String, Object> lastAddress(BackendServer s, String shopId) {
        for (Map<String, Object> order : s.list("order_orders")) {
            if ("waimai".equals(order.get("channel_code")) && shopId.equals(str(order.get("shop_id")))) {
                Map<String, Object> address = find(s.list("errand_addresses"), "addr_id", str(order.get("addr_id")));
                if (address != null && inRange(s, shopId, str(address.get("lat")), str(address.get("lng")))) {
                    return address;
                }
            }
        }
        return of("addr_id", "0");
    }

    /** A goods as the menu lists it (Ui.Shop.FoodDetail). */
    private static Map<String, Object> food(Map<String, Object> goods) {
        Map<String, Object> food = new LinkedHashMap<>(goods);
        food.remove("package_price");
        food.put("num", 0);
        food.put("pickSpec", 0);
        food.put("is_spec", list(goods.get("specs")).isEmpty() ? "0" : "1");
        return food;
    }

    /** The picked spec: the goods' own when it has specs (the first when none came), else "0". */
    private static String specId(Map<String, Object> goods, Map<String, Object> item) {
        List<Map<String, Object>> specs = list(goods.get("specs"));
        if (specs.isEmpty()) {
            return "0";
        }
        Map<String, Object> spec = find(specs, "spec_id", str(item.get("spec_id")));
        return str((spec == null ? specs.get(0) : spec).get("spec_id"));
    }

    /** The picked value of each attribute of the goods, in the goods' order. */
    private static List<Map<String, Object>> pickedAttr(Map<String, Object> goods, Map<String, Object> item) {
        List<Map<String, Object>> picked = new ArrayList<>();
        for (Map<String, Object> spec : list(goods.get("specification"))) {
            Map<String, Object> attr = find(list(item.get("attr")), "key", str(spec.get("key")));
            picked.add(of("key", str(spec.get("key")), "val", attr == null ? "" : str(attr.get("val"))));
        }
        return picked;
    }

    /** The picked norms (extras) with a count, in the goods' order, with their names and prices. */
    private static List<Map<String, Object>> pickedNorms(Map<String, Object> goods, Map<String, Object> item) {
        List<Map<String, Object>> picked = new ArrayList<>();
        for (Map<String, Object> norm : list(goods.get("norms"))) {
            Map<String, Object> sent = find(list(item.get("norms")), "norms_id", str(norm.get("norms_id")));
            List<Map<String, Object>> specs = new ArrayList<>();
            for (Map<String, Object> spec : list(norm.get("specs"))) {
                Map<String, Object> chosen = sent == null ? null : find(list(sent.get("specs")), "nspec_id", str(spec.get("nspec_id")));
                if (chosen != null && num(chosen.get("num")) > 0) {
                    Map<String, Object> row = of("nspec_id", str(spec.get("nspec_id")), "nspec_name", str(spec.get("nspec_name")));
                    row.put("price", str(spec.get("price")));
                    row.put("num", String.valueOf(num(chosen.get("num"))));
                    specs.add(row);
                }
            }
            if (!specs.isEmpty()) {
                picked.add(of("norms_id", str(norm.get("norms_id")), "norms_name", str(norm.get("norms_name")), "specs", specs));
            }
        }
        return picked;
    }

    /** What is wrong with the picked item, or null: sold out, an attribute or spec unknown, norms beyond their limits. */
    private static String check(Map<String, Object> goods, Map<String, Object> item) {
        if ("0".equals(str(goods.get("sale_sku")))) {
            return goods.get("title") + "已售罄";
        }
        for (Map<String, Object> attr : pickedAttr(goods, item)) {
            Map<String, Object> spec = find(list(goods.get("specification")), "key", str(attr.get("key")));
            if (!((List<?>) spec.get("val")).contains(attr.get("val"))) {
                return "请选择" + attr.get("key");
            }
        }
        for (Map<String, Object> norm : pickedNorms(goods, item)) {
            Map<String, Object> own = find(list(goods.get("norms")), "norms_id", str(norm.get("norms_id")));
            if (list(norm.get("specs")).size() > num(own.get("max_spec_num"))) {
                return own.get("norms_name") + "最多选" + num(own.get("max_spec_num")) + "种";
            }
            for (Map<String, Object> spec : list(norm.get("specs"))) {
                Map<String, Object> ownSpec = find(list(own.get("specs")), "nspec_id", str(spec.get("nspec_id")));
                if (num(spec.get("num")) > num(ownSpec.get("max_count"))) {
                    return ownSpec.get("nspec_name") + "超出最大可选数量";
                }
            }
        }
        return null;
    }

    /** The key of a cart line as the menu builds it: product:spec:each attribute:norms_id:nspec_id:num:... */
    private static String sku(Map<String, Object> goods, Map<String, Object> item) {
        StringBuilder sku = new StringBuilder(str(goods.get("product_id")) + ":" + specId(goods, item) + ":");
        for (Map<String, Object> attr : pickedAttr(goods, item)) {
            sku.append(attr.get("val")).append(":");
        }
        for (Map<String, Object> norm : pickedNorms(goods, item)) {
            sku.append(norm.get("norms_id")).append(":");
            for (Map<String, Object> spec : list(norm.get("specs"))) {
                sku.append(spec.get("nspec_id")).append(":").append(spec.get("num")).append(":");
            }
        }
        return sku.toString();
    }

    /** One unit: the spec's price (or the goods'), plus each extra times its count. */
    private static double unitPrice(Map<String, Object> goods, String specId, List<Map<String, Object>> norms) {
        Map<String, Object> spec = find(list(goods.get("specs")), "spec_id", specId);
        double price = dec((spec == null ? goods : spec).get("price"));
        for (Map<String, Object> norm : norms) {
            for (Map<String, Object> extra : list(norm.get("specs"))) {
                price += dec(extra.get("price")) * num(extra.get("num"));
            }
        }
        return price;
    }

    private static double linePrice(BackendServer s, Map<String, Object> line) {
        Map<String, Object> goods = find(s.list("cart_goods"), "product_id", str(line.get("product_id")));
        return unitPrice(goods, str(line.get("spec_id")), list(line.get("norms"))) * num(line.get("num"));
    }

    private static double goodsAmount(BackendServer s, List<Map<String, Object>> lines) {
        double amount = 0;
        for (Map<String, Object> line : lines) {
            amount += linePrice(s, line);
        }
        return amount;
    }

    private static double packageAmount(BackendServer s, List<Map<String, Object>> lines) {
        double amount = 0;
        for (Map<String, Object> line : lines) {
            amount += dec(find(s.list("cart_goods"), "product_id", str(line.get("product_id"))).get("package_price")) * num(line.get("num"));
        }
        return amount;
    }

    /** A cart line as the cart lists it (Ui.Shop.NewFoodFrag.product_list): price a unit, prices the line. */
    private static Map<String, Object> cartLine(BackendServer s, Map<String, Object> line) {
        Map<String, Object> goods = find(s.list("cart_goods"), "product_id", str(line.get("product_id")));
        Map<String, Object> spec = find(list(goods.get("specs")), "spec_id", str(line.get("spec_id")));
        double unit = unitPrice(goods, str(line.get("spec_id")), list(line.get("norms")));
        Map<String, Object> row = of("sku", line.get("sku"), "product_id", line.get("product_id"), "spec_id", str(line.get("spec_id")));
        row.put("spec_name", spec == null ? "" : str(spec.get("spec_name")));
        row.put("title", goods.get("title"));
        row.put("photo", str(goods.get("photo")));
        row.put("unit", str(goods.get("unit")));
        row.put("num", str(line.get("num")));
        row.put("price", money(unit));
        row.put("prices", money(unit * num(line.get("num"))));
        row.put("oldprice", dec(goods.get("oldprice")) > dec(goods.get("price")) ? str(goods.get("oldprice")) : money(unit));
        row.put("attr", list(line.get("attr")));
        row.put("norms", list(line.get("norms")));
        return row;
    }

    /** A cart line as checkout lists it (Ui.Shop.OrderFoodDetai). */
    private static Map<String, Object> orderLine(BackendServer s, Map<String, Object> line) {
        Map<String, Object> row = cartLine(s, line);
        StringBuilder norms = new StringBuilder(str(row.get("spec_name")));
        for (Map<String, Object> norm : list(line.get("norms"))) {
            for (Map<String, Object> extra : list(norm.get("specs"))) {
                norms.append(norms.length() == 0 ? "" : "，").append(extra.get("nspec_name")).append("*").append(extra.get("num"));
            }
        }
        row.put("norms_label", norms.toString());
        row.put("specification", list(line.get("attr")));
        row.put("attr_label", "");
        row.put("is_discount", "0");
        row.put("disclabel", "");
        row.put("oldprices", row.get("prices"));
        row.remove("attr");
        row.remove("norms");
        return row;
    }

    /** The user's cart in a shop (Ui.Shop.NewFoodFrag.SelectShopCar): lines, count and price. */
    private static Map<String, Object> cart(BackendServer s, String uid, String shopId) {
        List<Map<String, Object>> lines = uid == null ? new ArrayList<Map<String, Object>>() : lines(s, uid, shopId);
        List<Map<String, Object>> rows = new ArrayList<>();
        int count = 0;
        for (Map<String, Object> line : lines) {
            rows.add(cartLine(s, line));
            count += num(line.get("num"));
        }
        Map<String, Object> conf = find(s.list("cart_shops"), "shop_id", shopId);
        double min = conf == null ? 0 : dec(conf.get("min_amount"));
        double freight = conf == null ? 0 : dec(conf.get("freight"));
        double goodsAmount = goodsAmount(s, lines);
        double need = Math.max(0, min - goodsAmount);
        Map<String, Object> price = of("amount", money(goodsAmount + packageAmount(s, lines)), "package_price", money(packageAmount(s, lines)));
        price.put("min_amount", money(min));
        price.put("min_amount_need", need == 0 ? "0" : money(need));
        price.put("freight_stage", freight == 0 ? "0" : money(freight));
        return of("product_list", rows, "product_num", String.valueOf(count), "price", price);
    }

    private static List<Map<String, Object>> lines(BackendServer s, String uid, String shopId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> line : s.list("cart_lines")) {
            if (str(line.get("user_id")).equals(uid) && str(line.get("shop_id")).equals(shopId)) {
                found.add(line);
            }
        }
        return found;
    }

    /** Today and the next day, as the time picker lists them. */
    private static List<Map<String, Object>> dayDates() {
        List<Map<String, Object>> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        String[] labels = {"今天", "明天"};
        for (String label : labels) {
            days.add(of("date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), "day", label));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Delivery times every half hour of the opening hours; today's start with "as soon as possible" and the times an hour on. */
    private static Map<String, Object> times(Map<String, Object> conf) {
        List<String> normal = new ArrayList<>();
        List<String> today = new ArrayList<>();
        today.add("尽快送达");
        Calendar now = Calendar.getInstance();
        int soonest = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 60;
        int open = minutes(str(conf.get("open_hour")));
        int close = minutes(str(conf.get("close_hour")));
        for (int m = open; m <= close; m += 30) {
            String slot = String.format("%02d:%02d", m / 60, m % 60);
            normal.add(slot);
            if (m >= soonest) {
                today.add(slot);
            }
        }
        return of("nomal_time", normal, "set_time", today);
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
