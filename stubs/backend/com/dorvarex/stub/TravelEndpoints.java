/* Endpoints of the backend stand-in (see BackendServer) for the travel screens: goods details with their
 * group-buying deals, bookings and FAQ, reviews (kept in order_comments, beside the order reviews) and their
 * likes, and the rankings. */
package com.dorvarex.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorvarex.stub.Json.*;

class TravelEndpoints {
    static void register(final BackendServer s) {
        // a goods' detail: the listed goods (shop_goods) with its travel details, its deals and
        // booking packages priced from the stored deals and specs, and its latest reviews
        s.on("get_goods_detail", (params, data) -> {
            Map<String, Object> goods = goods(s, str(params.get("goods_id")));
            if (goods == null) {
                return code("404", "商品不存在", null);
            }
            String id = str(goods.get("id"));
            Map<String, Object> detail = new LinkedHashMap<>(goods);
            for (String key : new String[]{"photos_url", "specials", "info", "guide", "near_pois", "suggests", "search_tags", "search_tags_origin", "show_tags", "ext_fields", "modules"}) {
                detail.putIfAbsent(key, new ArrayList<>());
            }
            // a goods without travel details is placed by its city only
            detail.putIfAbsent("poi", of("address", goods.get("city_name"), "lat", "", "lng", ""));
            detail.put("is_fav", ShopEndpoints.favourite(s, "goods", id) == null ? 0 : 1);
            List<Map<String, Object>> pack = new ArrayList<>();
            List<Map<String, Object>> coupon = new ArrayList<>();
            for (Map<String, Object> deal : s.list("order_deals")) {
                if (id.equals(str(deal.get("goods_id")))) {
                    ("package".equals(deal.get("coupon_type")) ? pack : coupon).add(deal(s, deal));
                }
            }
            detail.put("coupon", of("package", pack, "coupon", coupon));
            detail.put("packages", packages(s, goods));
            List<Map<String, Object>> faqs = new ArrayList<>();
            for (Map<String, Object> faq : s.list("travel_faqs")) {
                if (id.equals(faq.get("goods_id"))) {
                    faqs.add(of("id", faq.get("id"), "title", faq.get("title")));
                }
            }
            detail.put("faq_list", faqs);
            List<Map<String, Object>> reviews = reviews(s, id);
            List<Map<String, Object>> latest = new ArrayList<>();
            List<String> avatars = new ArrayList<>();
            int photos = 0;
            int videos = 0;
            for (Map<String, Object> review : reviews) {
                photos += list(review.get("photos_url")).size();
                videos += list(review.get("videos_url")).size();
                if (latest.size() < 3) {
                    latest.add(review);
                    avatars.add(str(((Map<?, ?>) review.get("user")).get("face")));
                }
            }
            // the videos of the goods' older comments count too (getPhotoVideo shows them all)
            for (Map<String, Object> older : s.list("shop_goods_comments")) {
                if (id.equals(str(older.get("goods_id")))) {
                    videos += list(older.get("videos_url")).size();
                }
            }
            detail.put("comment", latest);
            detail.put("comment_avatar_list", avatars);
            detail.put("comment_num", String.valueOf(reviews.size()));
            detail.put("comment_stat", of("photos_num", photos, "videos_num", videos));
            List<Map<String, Object>> configs = new ArrayList<>();
            List<Map<String, Object>> items = list(goods.get("score_items"));
            for (int i = 0; i < items.size(); i++) {
                double sum = 0;
                int count = 0;
                for (Map<String, Object> review : reviews) {
                    if (!str(review.get("score_" + (i + 1))).isEmpty()) {
                        sum += dec(review.get("score_" + (i + 1)));
                        count++;
                    }
                }
                configs.add(of("label", items.get(i).get("label"), "value", count == 0 ? "0.0" : String.format("%.1f", sum / count)));
            }
            detail.put("score_configs", configs);
            Map<String, Object> rank = null;
            for (Map<String, Object> ranklist : s.list("travel_ranklists")) {
                if (rank == null && rankGoods(s, ranklist).stream().anyMatch(g -> id.equals(str(g.get("id"))))) {
                    rank = of("id", ranklist.get("id"), "format_title", rankTitle(ranklist));
                }
            }
            detail.put("rank", rank);
            return code("200", "", detail);
        });
        // which detail screen a goods opens in
        s.on("GoodsTmpls", (params, data) -> {
            Map<String, Object> goods = goods(s, str(params.get("goods_id")));
            return goods == null ? code("404", "商品不存在", null) : code("200", "", of("id", goods.get("id"), "tmpls", goods.get("tmpls")));
        });
        // the opening times of a restaurant, its service tags and the rankings it is on
        s.on("getBusinessHours", (params, data) -> {
            Map<String, Object> goods = goods(s, str(params.get("goods_id")));
            if (goods == null) {
                return code("404", "商品不存在", null);
            }
            List<Map<String, Object>> ranks = new ArrayList<>();
            for (Map<String, Object> ranklist : s.list("travel_ranklists")) {
                if (rankGoods(s, ranklist).stream().anyMatch(g -> str(goods.get("id")).equals(str(g.get("id"))))) {
                    ranks.add(of("id", ranklist.get("id"), "format_title", rankTitle(ranklist)));
                }
            }
            return code("200", "", of("open_times", goods.getOrDefault("open_times", new ArrayList<>()), "tags", goods.getOrDefault("hour_tags", new ArrayList<>()), "rank_list", ranks));
        });
        // the other goods of the same city, one group per category
        s.on("getGoodsNear", (params, data) -> {
            Map<String, Object> goods = goods(s, str(params.get("goods_id")));
            if (goods == null) {
                return code("404", "商品不存在", null);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> category : s.list("shop_categories")) {
                List<Map<String, Object>> near = new ArrayList<>();
                String detailTmpl = "default";
                for (Map<String, Object> other : allGoods(s)) {
                    if (str(category.get("value")).equals(other.get("parent_category_id")) && str(goods.get("city_id")).equals(other.get("city_id"))
                            && !str(goods.get("id")).equals(other.get("id"))) {
                        near.add(other);
                        detailTmpl = str(((Map<?, ?>) other.get("tmpls")).get("detail_tmpl"));
                    }
                }
                groups.add(of("id", category.get("value"), "name", category.get("label"), "attach", of("detail_tmpl", detailTmpl), "list", near));
            }
            return code("200", "", groups);
        });
        // one answer of a goods' FAQ
        s.on("getfaq", (params, data) -> {
            Map<String, Object> faq = find(s.list("travel_faqs"), "id", str(params.get("data")));
            return faq == null ? code("404", "问题不存在", null) : code("200", "", of("info", of("title", faq.get("title"), "body", faq.get("body"))));
        });
        // the platform coupons that group-buying orders can use
        s.on("market_coupons", (params, data) -> {
            if (find(s.list("order_deals"), "id", str(params.get("data"))) == null) {
                return code("404", "团购券不存在", null);
            }
            return code("200", "", groupBuyingCoupons(s));
        });
        // what a review is written about: the goods (or the order's goods) and its score items
        s.on("prepare", (params, data) -> {
            Map<String, String> query = query(params.get("data"));
            String goodsId = str(query.get("goods_id"));
            if (query.containsKey("order_id")) {
                Map<String, Object> order = find(s.list("order_orders"), "order_id", str(query.get("order_id")));
                goodsId = order == null ? "" : str(order.get("goods_id"));
            }
            Map<String, Object> goods = goods(s, goodsId);
            if (goods == null) {
                return code("404", "商品不存在", null);
            }
            return code("200", "", of("goods", of("id", goods.get("id"), "title", goods.get("title"), "photo_url", goods.get("photo_url")),
                    "score_items", goods.getOrDefault("score_items", new ArrayList<>())));
        });
        // a review of a goods (or of an order's goods), kept with the order reviews
        s.on("multiStore", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return code("401", "请先登录", null);
            }
            Map<String, Object> order = find(s.list("order_orders"), "order_id", str(data.get("order_id")));
            Map<String, Object> goods = goods(s, order != null ? str(order.get("goods_id")) : str(data.get("goods_id")));
            if (goods == null) {
                return code("404", "商品不存在", null);
            }
            if (str(data.get("content")).trim().length() < 5) {
                return code("400", "评价内容不少于5个字", null);
            }
            Map<String, Object> review = new LinkedHashMap<>();
            review.put("id", nextId(s.list("order_comments")));
            review.put("order_id", order == null ? "" : order.get("order_id"));
            review.put("goods_id", str(goods.get("id")));
            review.put("title", goods.get("title"));
            review.put("score", str(data.get("score")));
            for (int i = 1; i <= 3; i++) {
                if (data.containsKey("score_" + i)) {
                    review.put("score_" + i, str(data.get("score_" + i)));
                }
            }
            review.put("content", str(data.get("content")));
            review.put("consumption_amount", str(data.get("consumption_amount")));
            review.put("consumption_num", str(data.get("consumption_num")));
            review.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            review.put("user", of("nickname", str(user.get("nickname")), "face", str(user.get("face"))));
            List<String> photos = new ArrayList<>();
            List<Map<String, Object>> thumbs = new ArrayList<>();
            for (Object url : data.get("photos_url") instanceof List ? (List<?>) data.get("photos_url") : new ArrayList<>()) {
                photos.add(str(url));
                thumbs.add(of("thumb_url", str(url), "orign_url", str(url)));
            }
            review.put("photos_url", photos);
            review.put("thumbs_url", thumbs);
            review.put("videos_url", data.get("videos_url") instanceof List ? data.get("videos_url") : new ArrayList<>());
            review.put("score_configs", of("fields", goods.getOrDefault("score_items", new ArrayList<>())));
            review.put("is_high_quality", 0);
            review.put("diggers", new ArrayList<>());
            s.list("order_comments").add(0, review);
            if (order != null) {
                order.put("status", "DONE");
                order.put("order_status_text", "已完成");
            }
            return code("200", "", of("id", review.get("id")));
        });
        // one review with its goods; is_digged tells whether this user liked it
        s.on("commentDetail", (params, data) -> {
            Map<String, Object> review = find(s.list("order_comments"), "id", str(params.get("requestId")));
            if (review == null) {
                return code("404", "评价不存在", null);
            }
            Map<String, Object> reply = new LinkedHashMap<>(review);
            reply.put("is_digged", digged(s, params, review));
            reply.put("dig_num", diggers(review).size());
            reply.put("goods", goods(s, str(review.get("goods_id"))));
            // the detail reads the sub-score labels of score_configs from "fields" beside it
            reply.put("fields", list(((Map<?, ?>) review.getOrDefault("score_configs", of())).get("fields")));
            return code("200", "", reply);
        });
        // a like of a review is counted once per user; unliking takes it back
        s.on("commentDig", (params, data) -> dig(s, params, str(params.get("id")), true));
        s.on("commentDigDiss", (params, data) -> dig(s, params, str(params.get("requestId")), false));
        // the ranking pages: its businesses with their categories and sorts, the cities, the rankings
        s.on("ranklist", (params, data) -> {
            List<Map<String, Object>> bizs = new ArrayList<>();
            for (Map<String, Object> parent : s.list("shop_categories")) {
                List<Map<String, Object>> categories = new ArrayList<>();
                for (Map<String, Object> child : list(parent.get("childs"))) {
                    categories.add(of("id", child.get("value"), "name", child.get("label")));
                }
                bizs.add(of("id", parent.get("value"), "name", parent.get("label"), "categories", categories, "sort", s.list("travel_rank_sorts")));
            }
            List<Map<String, Object>> cities = new ArrayList<>();
            for (Map<String, Object> city : s.list("shop_cities")) {
                cities.add(of("id", city.get("city_id"), "name", city.get("city_name")));
            }
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> ranklist : s.list("travel_ranklists")) {
                top.add(of("id", ranklist.get("id"), "name", rankTitle(ranklist), "img", ranklist.get("img"), "types", "ranklist", "types_value", ranklist.get("id")));
            }
            Map<String, Object> page = s.map("travel_rank_page");
            Map<String, Object> reply = of("bg_url", page.get("bg_url"), "maked_time", page.get("maked_time"), "top_ranklist", top);
            reply.put("bizs", bizs);
            reply.put("shoppings", cities);
            return code("200", "", reply);
        });
        // the goods of a business (p1), category (p2) and city (p3), best first by the sort (p4)
        s.on("ranklistGoods", (params, data) -> code("200", "", of("goods_list",
                ranked(s, str(params.get("p1")), str(params.get("p2")), str(params.get("p3")), str(params.get("p4"))))));
        s.on("ranklistDetail", (params, data) -> {
            Map<String, Object> ranklist = find(s.list("travel_ranklists"), "id", str(params.get("getRankId")));
            if (ranklist == null) {
                return code("404", "榜单不存在", null);
            }
            Map<String, Object> reply = new LinkedHashMap<>(ranklist);
            reply.put("goods_list", rankGoods(s, ranklist));
            return code("200", "", reply);
        });
    }

    /** The listed goods (shop_goods) joined with its travel details, or a goods only travel keeps. */
    static Map<String, Object> goods(BackendServer s, String id) {
        Map<String, Object> listed = find(s.list("shop_goods"), "id", id);
        Map<String, Object> travel = find(s.list("travel_goods"), "id", id);
        if (listed == null && travel == null) {
            return null;
        }
        Map<String, Object> goods = new LinkedHashMap<>();
        if (listed != null) {
            goods.putAll(listed);
        }
        if (travel != null) {
            goods.putAll(travel);
        }
        return goods;
    }

    /** Every goods the lists and rankings know: the listed ones, then those only travel keeps. */
    static List<Map<String, Object>> allGoods(BackendServer s) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> listed : s.list("shop_goods")) {
            all.add(goods(s, str(listed.get("id"))));
        }
        for (Map<String, Object> travel : s.list("travel_goods")) {
            if (find(s.list("shop_goods"), "id", str(travel.get("id"))) == null) {
                all.add(goods(s, str(travel.get("id"))));
            }
        }
        return all;
    }

    /** A deal as the detail shows it: its stored price with its details, the discount and the best platform coupon. */
    private static Map<String, Object> deal(BackendServer s, Map<String, Object> stored) {
        Map<String, Object> deal = new LinkedHashMap<>(stored);
        Map<String, Object> extra = find(s.list("travel_deals"), "id", str(stored.get("id")));
        if (extra != null) {
            deal.putAll(extra);
        }
        double price = dec(deal.get("price"));
        double origin = dec(deal.get("origin_price"));
        deal.put("discount", origin > 0 ? String.format("%.1f", price * 10 / origin) : "");
        Map<String, Object> best = null;
        for (Map<String, Object> coupon : groupBuyingCoupons(s)) {
            if (price >= dec(coupon.get("full_amount")) && (best == null || dec(coupon.get("reduce_amount")) > dec(best.get("reduce_amount")))) {
                best = coupon;
            }
        }
        deal.put("market_coupon", best == null ? of("name", "", "total_save_amount", "")
                : of("name", best.get("name"), "total_save_amount", String.format("%.2f", dec(best.get("reduce_amount")))));
        return deal;
    }

    private static List<Map<String, Object>> groupBuyingCoupons(BackendServer s) {
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> coupon : s.list("order_market_coupons")) {
            if ("4".equals(coupon.get("type"))) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    /** The booking packages of a goods; each spec's price is the stored booking spec's. */
    private static List<Map<String, Object>> packages(BackendServer s, Map<String, Object> goods) {
        List<Map<String, Object>> packages = new ArrayList<>();
        for (Map<String, Object> stored : list(goods.get("packages"))) {
            Map<String, Object> pack = new LinkedHashMap<>(stored);
            List<Map<String, Object>> specs = new ArrayList<>();
            for (Map<String, Object> storedSpec : list(stored.get("specifications"))) {
                Map<String, Object> spec = new LinkedHashMap<>(storedSpec);
                Map<String, Object> sku = new LinkedHashMap<>((Map<String, Object>) storedSpec.get("sku"));
                Map<String, Object> booking = find(s.list("order_booking_specs"), "spec_id", str(spec.get("id")));
                sku.put("price", booking == null ? "0" : booking.get("price"));
                sku.put("currency", booking == null ? goods.get("currency") : booking.get("currency"));
                spec.put("sku", sku);
                specs.add(spec);
            }
            pack.put("specifications", specs);
            packages.add(pack);
        }
        return packages;
    }

    /** The reviews of a goods, newest first. */
    private static List<Map<String, Object>> reviews(BackendServer s, String goodsId) {
        List<Map<String, Object>> reviews = new ArrayList<>();
        for (Map<String, Object> review : s.list("order_comments")) {
            if (goodsId.equals(str(review.get("goods_id")))) {
                reviews.add(review);
            }
        }
        return reviews;
    }

    /** The ids of the users who like a review. */
    @SuppressWarnings("unchecked")
    static List<Object> diggers(Map<String, Object> review) {
        return (List<Object>) review.computeIfAbsent("diggers", k -> new ArrayList<>());
    }

    static boolean digged(BackendServer s, Map<String, String> params, Map<String, Object> review) {
        Map<String, Object> user = signedIn(s, params);
        return user != null && diggers(review).contains(str(user.get("id")));
    }

    private static Map<String, Object> dig(BackendServer s, Map<String, String> params, String id, boolean like) {
        Map<String, Object> user = signedIn(s, params);
        if (user == null) {
            return code("401", "请先登录", null);
        }
        Map<String, Object> review = find(s.list("order_comments"), "id", id);
        if (review == null) {
            return code("404", "评价不存在", null);
        }
        List<Object> diggers = diggers(review);
        String userId = str(user.get("id"));
        if (like == diggers.contains(userId)) {
            return code("400", like ? "您已经点过赞了" : "您还没有点赞", null);
        }
        if (like) {
            diggers.add(userId);
        } else {
            diggers.remove(userId);
        }
        return code("200", "", of("dig_num", diggers.size()));
    }

    /** A ranking's goods: those of its business, category and city, best first by its sort. */
    private static List<Map<String, Object>> rankGoods(BackendServer s, Map<String, Object> ranklist) {
        return ranked(s, str(ranklist.get("biz")), str(ranklist.get("category_id")), str(ranklist.get("shopping_id")), str(ranklist.get("sort")));
    }

    private static List<Map<String, Object>> ranked(BackendServer s, String biz, String category, String city, String sort) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> goods : allGoods(s)) {
            if ((biz.isEmpty() || biz.equals(goods.get("parent_category_id"))) && (category.isEmpty() || category.equals(goods.get("category_id")))
                    && (city.isEmpty() || city.equals(goods.get("city_id")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"id", "title", "short_title", "photo_url", "score", "avg_price", "city_name", "category_name", "tags_show", "tmpls"}) {
                    row.put(key, goods.get(key));
                }
                row.put("comment_num", String.valueOf(reviews(s, str(goods.get("id"))).size()));
                found.add(row);
            }
        }
        String key = sort.isEmpty() ? "score" : sort;
        found.sort((a, b) -> Double.compare(dec(b.get(key)), dec(a.get(key))));
        return found;
    }

    private static String rankTitle(Map<String, Object> ranklist) {
        String title = str(ranklist.get("title"));
        return title.isEmpty() ? str(ranklist.get("shopping_name")) + ranklist.get("category_name") + ranklist.get("sort_name") + "榜" : title;
    }

    /** "?a=1&b=2" as a map. */
    private static Map<String, String> query(String text) {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : str(text).replaceFirst("^\\?", "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return query;
    }
}
