/* Endpoints of the backend stand-in (see BackendServer) for the shop, travel and business screens. */
package com.dorvarex.stub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorvarex.stub.Json.*;
// these endpoints read values the plain way (see Json.Plain)
import static com.dorvarex.stub.Json.Plain.find;
import static com.dorvarex.stub.Json.Plain.str;

class ShopEndpoints {
    static void register(final BackendServer s) {
        // the cities a user can pick
        s.on("cityList", (params, data) -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("items", s.list("shop_cities"));
            return BackendServer.ok(reply);
        });
        // a takeaway shop's detail; "collect" tells whether the user keeps it in his favourites
        s.on("newShopdetail", (params, data) -> {
            Map<String, Object> shop = find(s.list("shop_list"), "shop_id", str(data.get("shop_id")));
            if (shop == null) {
                return BackendServer.fail("店铺不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<>(shop);
            detail.put("collect", favourite(s, "shop", str(shop.get("shop_id"))) == null ? "0" : "1");
            // the menu's categories, and whether the user's point is beyond delivery (see CartEndpoints)
            detail.put("cates", CartEndpoints.cates(s, str(shop.get("shop_id"))));
            if (!str(data.get("lat")).isEmpty()) {
                detail.put("is_distance", CartEndpoints.inRange(s, str(shop.get("shop_id")), str(data.get("lat")), str(data.get("lng"))) ? "0" : "1");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("detail", detail);
            return BackendServer.ok(reply);
        });
        // keep or drop a takeaway shop in the favourites (status 1 keeps it)
        s.on("collect", (params, data) -> {
            String shopId = str(data.get("can_id"));
            if (find(s.list("shop_list"), "shop_id", shopId) == null) {
                return BackendServer.fail("店铺不存在");
            }
            Map<String, Object> kept = favourite(s, "shop", shopId);
            if ("1".equals(str(data.get("status"))) && kept == null) {
                Map<String, Object> fav = new LinkedHashMap<>();
                fav.put("relate_type", "shop");
                fav.put("relate_id", shopId);
                s.list("shop_favorites").add(fav);
            } else if ("0".equals(str(data.get("status"))) && kept != null) {
                s.list("shop_favorites").remove(kept);
            }
            return BackendServer.ok(new LinkedHashMap<>());
        });
        // a shop's reviews, 10 a page, with the count and the average score of all of them
        s.on("shopComment", (params, data) -> {
            List<Map<String, Object>> all = filter(s.list("shop_comments"), "shop_id", str(data.get("shop_id")));
            double sum = 0;
            for (Map<String, Object> c : all) {
                sum += Double.parseDouble(str(c.get("score")));
            }
            int page = num(data.get("page"), 1);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("items", page(all, page, 10));
            reply.put("count", String.valueOf(all.size()));
            reply.put("pages", String.valueOf(pages(all.size(), 10)));
            reply.put("avg_score", all.isEmpty() ? "0.0" : String.format("%.1f", sum / all.size()));
            return BackendServer.ok(reply);
        });
        // takeaway shops of a category and/or whose name holds the keywords, "limit" a page
        s.on("shoplist2", (params, data) -> {
            String cate = str(data.get("cate_id"));
            String keywords = str(data.get("keywords"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> shop : s.list("shop_list")) {
                if (!cate.isEmpty() && !((Collection<?>) shop.get("cate_ids")).contains(cate)) {
                    continue;
                }
                if (!keywords.isEmpty() && !str(shop.get("title")).contains(keywords)) {
                    continue;
                }
                found.add(shop);
            }
            int limit = num(data.get("limit"), 20);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("items", page(found, num(data.get("page"), 1), limit));
            reply.put("pages", String.valueOf(pages(found.size(), limit)));
            return BackendServer.ok(reply);
        });
        // the user's favourite goods, shops or specials ("type"), "limit" a page
        s.on("get_favorites", (params, data) -> {
            String type = str(params.get("type"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> fav : s.list("shop_favorites")) {
                if (!type.equals(fav.get("relate_type"))) {
                    continue;
                }
                String id = str(fav.get("relate_id"));
                Map<String, Object> item = type.equals("shop") ? find(s.list("shop_list"), "shop_id", id)
                        : type.equals("special") ? find(s.list("shop_specials"), "page_id", id)
                        : find(s.list("shop_goods"), "id", id);
                if (item != null) {
                    items.add(item);
                }
            }
            int limit = num(params.get("limit"), 30);
            int page = num(params.get("page"), 1);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("items", page(items, page, limit));
            reply.put("pageInfo", pageInfo(items.size(), page, limit));
            return code200(reply);
        });
        // keep or drop a goods in the favourites
        s.on("post_favorites_store", (params, data) -> {
            String type = str(data.get("relate_type"));
            String id = str(data.get("relate_id"));
            if (favourite(s, type, id) == null) {
                Map<String, Object> fav = new LinkedHashMap<>();
                fav.put("relate_type", type);
                fav.put("relate_id", id);
                s.list("shop_favorites").add(fav);
            }
            return code200(new LinkedHashMap<>());
        });
        s.on("post_favorites_cancel", (params, data) -> {
            Map<String, Object> kept = favourite(s, str(data.get("relate_type")), str(data.get("relate_id")));
            if (kept != null) {
                s.list("shop_favorites").remove(kept);
            }
            return code200(new LinkedHashMap<>());
        });
        // the page set-up of a business category or of a city: title, search hint, icons, rankings
        s.on("get_config_biz", (params, data) -> {
            String id = data.containsKey("id") ? str(data.get("id")) : str(params.get("data"));
            String type = data.containsKey("type") && "city".equals(data.get("type")) ? "city" : "biz";
            for (Map<String, Object> config : s.list("shop_biz_configs")) {
                if (type.equals(config.get("type")) && id.equals(str(config.get("id")))) {
                    return code200(config);
                }
            }
            Map<String, Object> empty = new LinkedHashMap<>();
            empty.put("nav_title", "");
            empty.put("icons", new ArrayList<>());
            empty.put("top_ranklist", new ArrayList<>());
            return code200(empty);
        });
        // goods of a category (or its sub-categories in params.category) and/or of a city, 10 a page
        s.on("get_filtrate_result_goods", (params, data) -> {
            String category = str(data.get("category_id"));
            String city = str(data.get("city_id"));
            List<?> chosen = data.get("params") instanceof Map ? (List<?>) ((Map<?, ?>) data.get("params")).get("category") : null;
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> goods : s.list("shop_goods")) {
                if (!category.isEmpty() && !category.equals(goods.get("category_id")) && !category.equals(goods.get("parent_category_id"))) {
                    continue;
                }
                if (chosen != null && !chosen.isEmpty() && !chosen.contains(goods.get("category_id"))) {
                    continue;
                }
                if (!city.isEmpty() && !city.equals(goods.get("city_id"))) {
                    continue;
                }
                found.add(goods);
            }
            // the picked sort (see shop_category_filters): the best rated first, or the lowest price per person
            String sort = data.get("params") instanceof Map ? str(((Map<?, ?>) data.get("params")).get("sort")) : "";
            if (sort.equals("score")) {
                found.sort(Comparator.comparingDouble(goods -> -dec(goods.get("score"))));
            } else if (sort.equals("price")) {
                found.sort(Comparator.comparingDouble(goods -> dec(goods.get("avg_price"))));
            }
            int page = num(data.get("page"), 1);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("items", page(found, page, 10));
            reply.put("pageInfo", pageInfo(found.size(), page, 10));
            return code200(reply);
        });
        // the filters of a category: its sub-categories, the number of its goods
        s.on("get_search_common_categorie_filter", (params, data) -> {
            String id = str(data.get("category_id"));
            List<Map<String, Object>> category = new ArrayList<>();
            String title = "";
            for (Map<String, Object> parent : s.list("shop_categories")) {
                if (id.equals(parent.get("value"))) {
                    title = str(parent.get("label"));
                    for (Object child : (List<?>) parent.get("childs")) {
                        Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) child);
                        c.put("childs", new ArrayList<>());
                        category.add(c);
                    }
                }
                for (Object child : (List<?>) parent.get("childs")) {
                    if (id.equals(((Map<?, ?>) child).get("value"))) {
                        title = str(((Map<?, ?>) child).get("label"));
                    }
                }
            }
            int num = 0;
            for (Map<String, Object> goods : s.list("shop_goods")) {
                if (id.equals(goods.get("category_id")) || id.equals(goods.get("parent_category_id"))) {
                    num++;
                }
            }
            Map<String, Object> filter = new LinkedHashMap<>();
            filter.put("category", category);
            // the areas, tags, kinds of business and sorts seeded for the category asked
            Map<?, ?> seeded = (Map<?, ?>) s.map("shop_category_filters").getOrDefault(id, new LinkedHashMap<>());
            for (String key : new String[]{"default", "tags", "biz", "sort"}) {
                filter.put(key, seeded.containsKey(key) ? seeded.get(key) : new ArrayList<>());
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("title", title);
            reply.put("goods_num", String.valueOf(num));
            reply.put("filter", filter);
            return code200(reply);
        });
        // reviews of a goods that carry videos, "limit" a page
        s.on("getPhotoVideo", (params, data) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            // with the reviews written on the travel screens (order_comments)
            List<Map<String, Object>> all = new ArrayList<>(s.list("shop_goods_comments"));
            all.addAll(s.list("order_comments"));
            for (Map<String, Object> c : filter(all, "goods_id", str(params.get("goods_id")))) {
                if (c.get("videos_url") instanceof List && !((List<?>) c.get("videos_url")).isEmpty()) {
                    found.add(c);
                }
            }
            int limit = num(params.get("limit"), 10);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("items", page(found, num(params.get("cur_page"), 1), limit));
            reply.put("pages", String.valueOf(pages(found.size(), limit)));
            return code200(reply);
        });
        // a group-buy group: its leader, the members who joined, the goods
        s.on("pinkInfo", (params, data) -> {
            Map<String, Object> pink = find(s.list("shop_pinks"), "id", str(params.get("id")));
            if (pink == null) {
                pink = find(s.list("shop_pinks"), "token", str(params.get("pink_token")));
            }
            if (pink == null) {
                return status(400, "拼团不存在", null);
            }
            List<?> members = (List<?>) pink.get("members");
            Map<String, Object> pinkT = new LinkedHashMap<>();
            for (String key : new String[]{"id", "cid", "nickname", "avatar", "people"}) {
                pinkT.put(key, pink.get(key));
            }
            pinkT.put("count", String.valueOf(members.size() + 1));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("pinkT", pinkT);
            reply.put("pinkAll", members);
            reply.put("product", pink.get("product"));
            reply.put("stop_time", pink.get("stop_time"));
            return status(200, "", reply);
        });
        // a review of one group-buy order item
        s.on("tjComment", (params, data) -> {
            if (str(params.get("comment")).isEmpty()) {
                return status(400, "请填写评价", null);
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("unique", params.get("unique"));
            comment.put("score", params.get("score"));
            comment.put("comment", params.get("comment"));
            s.list("shop_pt_comments").add(comment);
            return status(200, "评价成功", new LinkedHashMap<>());
        });
        // the visa service's site settings; its home page is served by this host
        s.on("get_QZ_quanZhanPeiZhi", (params, data) -> {
            Map<String, Object> site = new LinkedHashMap<>(s.map("shop_qz_site"));
            site.put("qz_index", s.host() + site.remove("qz_index_path"));
            return BackendServer.ok(site);
        });
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> list, String key, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : list) {
            if (value.equals(str(m.get(key)))) {
                found.add(m);
            }
        }
        return found;
    }

    static Map<String, Object> favourite(BackendServer s, String type, String id) {
        for (Iterator<Map<String, Object>> it = s.list("shop_favorites").iterator(); it.hasNext(); ) {
            Map<String, Object> fav = it.next();
            if (type.equals(fav.get("relate_type")) && id.equals(str(fav.get("relate_id")))) {
                return fav;
            }
        }
        return null;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static Map<String, Object> pageInfo(int total, int page, int size) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("currentPage", page);
        info.put("perPage", size);
        info.put("total", total);
        info.put("totalPage", pages(total, size));
        return info;
    }

    /** The newer (v3) endpoints answer with "code" 200. */
    static Map<String, Object> code200(Object data) {
        return code("200", data);
    }
}
