/* Endpoints of the backend stand-in (see BackendServer) for the address, errand, visa and booking screens. */
package com.dorvarex.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.dorvarex.stub.Json.*;

class ErrandEndpoints {
    /** The fields of a delivery address that the address forms send. */
    private static final String[] ADDRESS_FIELDS = {"addr", "subaddr", "house", "contact", "mobile", "lat", "lng", "type",
            "gender", "no_upstair", "addr_bak", "addr_pic", "contact_type", "wechat_id"};
    private static final int PAGE_SIZE = 10;

    static void register(final BackendServer s) {
        // the delivery addresses, newest first
        s.on("addList", (params, data) -> BackendServer.ok(of("items", s.list("errand_addresses"))));
        // a new delivery address from the form's fields
        s.on("createAddress", (params, data) -> {
            Map<String, Object> form = fields(params, data, "data");
            Map<String, Object> address = new LinkedHashMap<>();
            address.put("addr_id", nextId(s.list("errand_addresses"), "addr_id"));
            for (String key : ADDRESS_FIELDS) {
                address.put(key, clean(form.get(key)));
            }
            // a form that sends no gender or stairs choice gets the ones the forms start from
            address.put("gender", str(address.get("gender")).isEmpty() ? "1" : address.get("gender"));
            address.put("no_upstair", str(address.get("no_upstair")).isEmpty() ? "0" : address.get("no_upstair"));
            s.list("errand_addresses").add(0, address);
            return BackendServer.ok(of("addr_id", address.get("addr_id")));
        });
        // places around a point, nearest first
        s.on("getPois", (params, data) -> {
            List<Map<String, Object>> pois = places(s.list("errand_places"), data);
            return BackendServer.ok(of("pois", pois.size() > 20 ? new ArrayList<>(pois.subList(0, 20)) : pois));
        });
        // places of the city whose name or address holds the text, nearest first
        s.on("getsearch", (params, data) -> {
            String text = str(data.get("text")).trim().toLowerCase(Locale.ROOT);
            String city = str(data.get("city"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> place : s.list("errand_places")) {
                boolean inCity = city.isEmpty() || city.equalsIgnoreCase(str(place.get("city")));
                boolean match = str(place.get("name")).toLowerCase(Locale.ROOT).contains(text)
                        || str(place.get("addr")).toLowerCase(Locale.ROOT).contains(text);
                if (inCity && match && !text.isEmpty()) {
                    found.add(place);
                }
            }
            return BackendServer.ok(places(found, data));
        });

        // errands: the goods types, the service range and the delivery fee of a route
        s.on("ptType", (params, data) -> BackendServer.ok(of("good_cates", s.map("errand_pt_config").get("good_cates"))));
        s.on("getFanwei", (params, data) -> BackendServer.ok(of("content", s.map("errand_pt_config").get("fanwei"))));
        s.on("ptFee", (params, data) -> {
            Map<String, Object> fee = fee(s, data);
            if (fee.containsKey("message")) {
                return BackendServer.fail(str(fee.get("message")));
            }
            Map<String, Object> reply = of("freight", fee.get("freight"), "juli", fee.get("juli"));
            List<Map<String, Object>> days = new ArrayList<>();
            days.add(of("times", times()));
            reply.put("days", days);
            reply.put("hongbaos", hongbaos(s, dec(fee.get("freight"))));
            return BackendServer.ok(reply);
        });
        // a new errand order, unpaid, priced like its quote, less the red packet picked, with the tip
        s.on("ptSubmit", (params, data) -> {
            Map<String, Object> fee = fee(s, data);
            if (fee.containsKey("message")) {
                return BackendServer.fail(str(fee.get("message")));
            }
            Map<String, Object> hongbao = find(hongbaos(s, dec(fee.get("freight"))), "hongbao_id", str(data.get("hongbao_id")));
            double amount = dec(fee.get("freight")) - (hongbao == null ? 0 : dec(hongbao.get("amount"))) + dec(data.get("tip"));
            List<Map<String, Object>> orders = s.list("errand_pt_orders");
            String isFirst = orders.isEmpty() ? "1" : "0";
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_id", nextId(orders, "order_id"));
            order.put("status", "0");
            order.put("status_label", "待支付");
            order.put("pay_status", "0");
            order.put("type", str(data.get("type")));
            order.put("goods", str(data.get("goods")));
            order.put("weight", str(data.get("weight")));
            order.put("freight", fee.get("freight"));
            order.put("amount", money(amount));
            order.put("hongbao_id", hongbao == null ? "" : str(hongbao.get("hongbao_id")));
            order.put("tip", str(data.get("tip")));
            order.put("pei_time", str(data.get("pei_time")));
            order.put("intro", str(data.get("intro")));
            order.put("juli", fee.get("juli"));
            order.put("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            order.put("addr", fee.get("addr"));
            order.put("o_addr", fee.get("o_addr"));
            orders.add(0, order);
            return BackendServer.ok(of("order_id", order.get("order_id"), "is_first", isFirst));
        });
        // the errand orders of one status ("0" all), 10 a page
        s.on("ptOrderList", (params, data) -> {
            String status = str(data.get("status"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : s.list("errand_pt_orders")) {
                if (status.isEmpty() || status.equals("0") || status.equals(str(order.get("status")))) {
                    rows.add(order);
                }
            }
            int page = Math.max(1, num(str(data.get("page")), 1));
            int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
            Map<String, Object> reply = of("items", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
            reply.put("pages", String.valueOf(Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
            reply.put("count", String.valueOf(rows.size()));
            return BackendServer.ok(reply);
        });
        s.on("ptOrderDetail", (params, data) -> {
            Map<String, Object> order = find(s.list("errand_pt_orders"), "order_id", str(data.get("order_id")));
            return order == null ? BackendServer.fail("订单不存在") : BackendServer.ok(of("detail", order));
        });
        // the pay channels of an unpaid errand order or a visa order waiting for a payment
        s.on("newpaymeths", (params, data) -> {
            String orderId = str(data.get("order_id"));
            Map<String, Object> errand = find(s.list("errand_pt_orders"), "order_id", orderId);
            Map<String, Object> first = find(s.list("errand_qz_orders"), "order_id", orderId);
            Map<String, Object> balance = find(s.list("errand_qz_orders"), "order_id_append", orderId);
            if (errand == null && first == null && balance == null) {
                return BackendServer.fail("订单不存在");
            }
            boolean unpaid = (errand != null && "0".equals(errand.get("pay_status")) && !"4".equals(errand.get("status")))
                    || (first != null && "10".equals(first.get("status")))
                    || (balance != null && "40".equals(balance.get("status")));
            if (!unpaid) {
                return BackendServer.fail("订单无需支付");
            }
            return BackendServer.ok(of("items", s.list("errand_pay_channels"), "nocashshow", ""));
        });

        // visa: the orders of one state ("" all), a new order from the confirmed documents, help articles
        s.on("get_QZ_dingDanLieBiao", (params, data) -> {
            String status = str(data.get("status"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : s.list("errand_qz_orders")) {
                if (status.isEmpty() || status.equals(str(order.get("status")))) {
                    rows.add(order);
                }
            }
            return BackendServer.ok(of("items", rows));
        });
        s.on("post_QZ_tiJiaoDingDan", (params, data) -> {
            Map<String, Object> product = find(s.list("errand_qz_products"), "id", str(data.get("product_id")));
            if (product == null) {
                return BackendServer.fail("签证产品不存在");
            }
            List<Map<String, Object>> orders = s.list("errand_qz_orders");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_id", nextId(orders, "order_id"));
            order.put("product_id", product.get("id"));
            order.put("product_name", product.get("name"));
            order.put("order_amount", str(product.get("price")));
            order.put("status", "10");
            order.put("status_label", "待付款");
            order.put("order_id_append", "");
            order.put("append_price", "");
            order.put("materials", data.get("materials"));
            order.put("passport", data.get("passport"));
            order.put("dangan_id", str(data.get("dangan_id")));
            order.put("phone", data.get("phone"));
            order.put("fzxm", data.get("fzxm"));
            order.put("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            orders.add(0, order);
            return BackendServer.ok(of("order_id", order.get("order_id"), "order_amount", order.get("order_amount"),
                    "product_name", order.get("product_name")));
        });
        // an applicant's archive: passport data, phones and the documents kept from earlier orders
        s.on("getDangAnXiangQing", (params, data) -> {
            Map<String, Object> archive = find(s.list("errand_qz_archives"), "id", str(data.get("id")));
            if (archive == null) {
                return BackendServer.fail("档案不存在");
            }
            Map<String, Object> reply = new LinkedHashMap<>(archive);
            List<Map<String, Object>> images = new ArrayList<>();
            for (Map<String, Object> kept : list(archive.get("images"))) {
                List<String> urls = new ArrayList<>();
                for (Object file : (List<?>) kept.get("image")) {
                    urls.add(uploadUrl(s, str(file)));
                }
                images.add(of("key", kept.get("key"), "image", urls));
            }
            reply.put("images", images);
            return BackendServer.ok(reply);
        });
        // an uploaded document (field "f"); a passport page ("index") also answers what the scan reads
        s.on("post_QZ_shangchuantupioan", (params, data) -> {
            String file = str(params.get("f"));
            if (file.isEmpty()) {
                return BackendServer.fail("请选择图片");
            }
            Map<String, Object> reply = of("photo", uploadUrl(s, file));
            if ("index".equals(params.get("type"))) {
                Map<String, Object> scan = find(s.list("errand_passport_scans"), "file", file);
                if (scan == null) {
                    return BackendServer.fail("无法识别护照，请上传清晰的护照首页");
                }
                reply.put("info", of("passport_number", scan.get("passport_number"),
                        "extra_info", of("local_language", of("name", scan.get("name"), "sex", scan.get("sex")))));
            }
            s.list("errand_qz_uploads").add(of("file", file, "type", str(params.get("type")), "photo", reply.get("photo")));
            return BackendServer.ok(reply);
        });
        s.on("get_QZ_bangZhuXiangQing", (params, data) -> {
            Map<String, Object> help = find(s.list("errand_qz_help"), "id", str(data.get("id")));
            return help == null ? BackendServer.fail("内容不存在") : BackendServer.ok(help);
        });

        // booking shops: the shop page (with all its reviews), its photos and the favourites
        s.on("getYY_shop_detail", (params, data) -> {
            Map<String, Object> stored = yyShop(s, str(data.get("shop_id")));
            if (stored == null) {
                return BackendServer.fail("店铺不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<>(stored);
            @SuppressWarnings("unchecked")
            Map<String, Object> shop = new LinkedHashMap<>((Map<String, Object>) stored.get("shop"));
            double km = distance(data.get("lat"), data.get("lng"), shop.get("lat"), shop.get("lng"));
            shop.put("juli", km < 0 ? "" : String.format(Locale.US, "%.1fkm", km));
            shop.put("comment_num", String.valueOf(((List<?>) stored.get("comments")).size()));
            detail.put("shop", shop);
            detail.put("is_fav", find(s.list("errand_yy_favs"), "shop_id", str(shop.get("shop_id"))) == null ? "0" : "1");
            return BackendServer.ok(detail);
        });
        s.on("getYY_shopphoto_index", (params, data) -> {
            String shopId = str(data.get("shop_id"));
            if (yyShop(s, shopId) == null) {
                return BackendServer.fail("店铺不存在");
            }
            String type = str(data.get("photo_type"));
            List<Map<String, Object>> items = new ArrayList<>();
            Map<String, Integer> counts = new LinkedHashMap<>();
            int all = 0;
            for (Map<String, Object> photo : s.list("errand_yy_photos")) {
                if (!shopId.equals(str(photo.get("shop_id")))) {
                    continue;
                }
                all++;
                counts.merge(str(photo.get("photo_type")), 1, Integer::sum);
                if (type.isEmpty() || type.equals("9") || type.equals(str(photo.get("photo_type")))) {
                    items.add(of("photo", photo.get("photo"), "photo_type", photo.get("photo_type")));
                }
            }
            // type "9" counts all photos
            List<Map<String, Object>> stat = new ArrayList<>();
            stat.add(of("photo_type", "9", "count", String.valueOf(all)));
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                stat.add(of("photo_type", count.getKey(), "count", String.valueOf(count.getValue())));
            }
            return BackendServer.ok(of("stat", stat, "items", items));
        });
        s.on("getYY_fav_create", (params, data) -> {
            String shopId = str(data.get("relate_id"));
            if (yyShop(s, shopId) == null) {
                return BackendServer.fail("店铺不存在");
            }
            if (find(s.list("errand_yy_favs"), "shop_id", shopId) == null) {
                s.list("errand_yy_favs").add(of("shop_id", shopId));
            }
            return BackendServer.ok(of());
        });
        s.on("getYY_fav_cancel", (params, data) -> {
            s.list("errand_yy_favs").remove(find(s.list("errand_yy_favs"), "shop_id", str(data.get("relate_id"))));
            return BackendServer.ok(of());
        });
    }

    /**
     * The route of an errand (pickup addr_id, drop-off o_addr_id, weight) priced by the stored
     * rates: a base fee for the first kilometres and kilos, then per started km and kg. On a
     * problem the map holds only "message".
     */
    private static Map<String, Object> fee(BackendServer s, Map<String, Object> data) {
        Map<String, Object> from = find(s.list("errand_addresses"), "addr_id", str(data.get("addr_id")));
        Map<String, Object> to = find(s.list("errand_addresses"), "addr_id", str(data.get("o_addr_id")));
        if (from == null) {
            return of("message", "请选择取件地址");
        }
        if (to == null) {
            return of("message", "请选择收件地址");
        }
        double km = distance(from.get("lat"), from.get("lng"), to.get("lat"), to.get("lng"));
        if (km < 0) {
            return of("message", "地址缺少定位，请重新选择地点");
        }
        Map<String, Object> rates = s.map("errand_pt_config");
        if (km > dec(rates.get("max_km"))) {
            return of("message", "超出配送范围");
        }
        double kg = dec(data.get("weight"));
        if (kg <= 0) {
            return of("message", "请输入物品重量");
        }
        if (kg > dec(rates.get("max_kg"))) {
            return of("message", "重量超出范围");
        }
        double freight = dec(rates.get("base_fee"))
                + Math.max(0, Math.ceil(km - dec(rates.get("base_km")))) * dec(rates.get("km_fee"))
                + Math.max(0, Math.ceil(kg - dec(rates.get("base_kg")))) * dec(rates.get("kg_fee"));
        return of("freight", String.format(Locale.US, "%.2f", freight), "juli", String.format(Locale.US, "%.1f", km),
                "addr", routeEnd(from), "o_addr", routeEnd(to));
    }

    /** The user's red packets that hold for any order (no shop), are still valid and whose minimum the fee reaches. */
    private static List<Map<String, Object>> hongbaos(BackendServer s, double freight) {
        List<Map<String, Object>> usable = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, Object> hongbao : s.list("order_hongbao")) {
            if (str(hongbao.get("shop_id")).isEmpty() && dec(hongbao.get("min_amount")) <= freight && dec(hongbao.get("ltime")) > now) {
                usable.add(hongbao);
            }
        }
        return usable;
    }

    /** Where this host serves an uploaded visa document. */
    private static String uploadUrl(BackendServer s, String file) {
        return s.host() + "/uploads/qz/" + file;
    }

    private static Map<String, Object> routeEnd(Map<String, Object> address) {
        return of("addr_id", address.get("addr_id"), "addr", address.get("addr"), "house", address.get("house"),
                "contact", address.get("contact"), "mobile", address.get("mobile"), "lat", address.get("lat"), "lng", address.get("lng"));
    }

    /** Today's pickup slots: now first, then every full hour up to 22:00; delivery an hour later. */
    private static List<Map<String, Object>> times() {
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.US);
        List<Map<String, Object>> times = new ArrayList<>();
        Calendar slot = Calendar.getInstance();
        while (times.isEmpty() || slot.get(Calendar.HOUR_OF_DAY) <= 22 && slot.get(Calendar.HOUR_OF_DAY) != 0) {
            Calendar finish = (Calendar) slot.clone();
            finish.add(Calendar.HOUR_OF_DAY, 1);
            times.add(of("fetch_time", hm.format(slot.getTime()), "finish_time", hm.format(finish.getTime()),
                    "fetch_time_int", String.valueOf(slot.getTimeInMillis() / 1000)));
            if (times.size() == 1) {
                slot.set(Calendar.MINUTE, 0);
                slot.set(Calendar.SECOND, 0);
            }
            slot.add(Calendar.HOUR_OF_DAY, 1);
        }
        return times;
    }

    /** The places as the pickers read them, with the distance from data's lat/lng when it has one. */
    private static List<Map<String, Object>> places(List<Map<String, Object>> found, Map<String, Object> data) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> place : found) {
            double km = distance(data.get("lat"), data.get("lng"), place.get("lat"), place.get("lng"));
            Map<String, Object> row = of("title", place.get("name"), "name", place.get("name"), "addr", place.get("addr"),
                    "address", place.get("addr"), "lat", place.get("lat"), "lng", place.get("lng"));
            row.put("distance", km < 0 ? "" : String.format(Locale.US, "%.1fKM", km));
            row.put("km", km);
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(row -> (Double) row.get("km")));
        for (Map<String, Object> row : rows) {
            row.remove("km");
        }
        return rows;
    }

    private static Map<String, Object> yyShop(BackendServer s, String shopId) {
        for (Map<String, Object> stored : s.list("errand_yy_shops")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> shop = (Map<String, Object>) stored.get("shop");
            if (shopId.equals(str(shop.get("shop_id")))) {
                return stored;
            }
        }
        return null;
    }

    /** Great-circle distance in km; -1 when a coordinate is missing. */
    private static double distance(Object lat1, Object lng1, Object lat2, Object lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(str(lat1)));
            double a2 = Math.toRadians(Double.parseDouble(str(lat2)));
            double dLat = a2 - a1;
            double dLng = Math.toRadians(Double.parseDouble(str(lng2)) - Double.parseDouble(str(lng1)));
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
