/* Endpoints of the backend stand-in (see BackendServer) for the home screens: city from position, home feed, destinations, takeaway home, version and launch ads. */
package com.dorvarex.stub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorvarex.stub.Json.*;
// these endpoints read values the plain way (see Json.Plain)
import static com.dorvarex.stub.Json.Plain.find;
import static com.dorvarex.stub.Json.Plain.str;

class HomeEndpoints {
    /** A user this far (km) from the home page's position has moved. */
    private static final double MOVED_KM = 1.0;

    static void register(final BackendServer s) {
        // the city of a position: the nearest city whose radius holds it, else the default city
        s.on("get_commonm_geocity", (params, data) -> {
            double lat = num(params.get("lat"));
            double lng = num(params.get("lng"));
            Map<String, Object> city = cityAt(s, lat, lng);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("city_id", city.get("city_id"));
            reply.put("city_name", city.get("city_name"));
            reply.put("parent_id", city.get("nation_id"));
            reply.put("lat", city.get("lat"));
            reply.put("lng", city.get("lng"));
            reply.put("in_city", inCity(city, lat, lng) ? "1" : "0");
            reply.put("waimai_config", waimaiConfig(s, city));
            return code("200", reply);
        });
        // the destination cities with their sights and topics
        s.on("get_config_city", (params, data) -> code("200", destinations(s)));
        s.on("get_config_citys", (params, data) -> code("200", destinations(s)));
        // the address shown on the home page: the nearest sight of the city the position is in,
        // or the city's sights when it is outside every city
        s.on("post_city_by_latlng", (params, data) -> {
            double lat = num(data.get("lat"));
            double lng = num(data.get("lng"));
            Map<String, Object> city = cityAt(s, lat, lng);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("addr", "");
            if (inCity(city, lat, lng) && !pois(city).isEmpty()) {
                Map<String, Object> nearest = null;
                for (Map<String, Object> poi : pois(city)) {
                    if (nearest == null || km(lat, lng, poi) < km(lat, lng, nearest)) {
                        nearest = poi;
                    }
                }
                reply.put("is_default", "0");
                reply.put("poi", poi(nearest));
            } else {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> poi : pois(city)) {
                    list.add(poi(poi));
                }
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("travel_city_id", city.get("city_id"));
                c.put("city_name", city.get("city_name"));
                c.put("pois", list);
                reply.put("is_default", "1");
                reply.put("city", c);
            }
            return BackendServer.ok(reply);
        });
        // how far the device is from the home page's position
        s.on("getcommon_distance", (params, data) -> {
            double d = km(num(params.get("from_lat")), num(params.get("from_lng")), num(params.get("to_lat")), num(params.get("to_lng")));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("distance", String.format("%.2f", d));
            reply.put("is_moved", d > MOVED_KM ? "true" : "false");
            return code("200", reply);
        });
        // a device's position report
        s.on("getStatistics", (params, data) -> {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("sn", str(data.get("sn")));
            report.put("lat", str(data.get("lat")));
            report.put("lng", str(data.get("lng")));
            s.list("home_statistics").add(report);
            return code("200", new LinkedHashMap<>());
        });
        // the home feed: icons, bubbles, ranking, new shops and offers, the goods and shops read from the store
        s.on("post_config_index", (params, data) -> {
            Map<String, Object> index = s.map("home_index");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("icons", index.get("icons"));
            reply.put("bubble_keys", index.get("bubble_keys"));
            Map<String, Object> top = cast(index.get("top"));
            Map<String, Object> topReply = new LinkedHashMap<>();
            topReply.put("special_id", top.get("special_id"));
            topReply.put("title", top.get("title"));
            List<Map<String, Object>> ranked = new ArrayList<>();
            for (Object id : (Collection<?>) top.get("goods_ids")) {
                Map<String, Object> goods = find(s.list("shop_goods"), "id", str(id));
                if (goods != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", goods.get("id"));
                    item.put("title", goods.get("title"));
                    item.put("short_title", goods.get("short_title"));
                    item.put("photo_url", goods.get("photo_url"));
                    item.put("sort", ranked.size() + 1);
                    ranked.add(item);
                }
            }
            topReply.put("items", ranked);
            reply.put("top", topReply);
            Map<String, Object> fresh = cast(index.get("waimai_new"));
            List<Map<String, Object>> shops = new ArrayList<>();
            for (Object id : (Collection<?>) fresh.get("shop_ids")) {
                Map<String, Object> shop = find(s.list("shop_list"), "shop_id", str(id));
                if (shop != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("shop_id", shop.get("shop_id"));
                    item.put("title", shop.get("title"));
                    item.put("logo", shop.get("logo"));
                    item.put("avg_score", shop.get("avg_score"));
                    item.put("score", shop.get("avg_score"));
                    item.put("orders", shop.get("orders"));
                    item.put("intro", shop.get("shop_intro"));
                    item.put("comments", String.valueOf(countOf(s.list("shop_comments"), "shop_id", str(shop.get("shop_id")))));
                    shops.add(item);
                }
            }
            Map<String, Object> freshReply = new LinkedHashMap<>();
            freshReply.put("title", fresh.get("title"));
            freshReply.put("sub_title", fresh.get("sub_title"));
            freshReply.put("new_count", String.valueOf(shops.size()));
            freshReply.put("shops", shops);
            reply.put("waimai_new", freshReply);
            List<Map<String, Object>> discounts = new ArrayList<>();
            for (Object o : (Collection<?>) index.get("more_discount")) {
                Map<String, Object> block = cast(o);
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("style", block.get("style"));
                b.put("title", block.get("title"));
                b.put("sub_title", block.get("sub_title"));
                b.put("more", block.get("more"));
                List<Map<String, Object>> items = new ArrayList<>();
                for (Object id : (Collection<?>) block.get("goods_ids")) {
                    Map<String, Object> goods = find(s.list("shop_goods"), "id", str(id));
                    if (goods != null) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("title", goods.get("title"));
                        item.put("icon_url", goods.get("photo_url"));
                        item.put("price", goods.get("min_price"));
                        item.put("currency", goods.get("currency"));
                        item.put("types", "yuyue_goods");
                        item.put("types_value", goods.get("id"));
                        item.put("attach", goods.get("tmpls"));
                        item.put("tags", goods.get("tags_show"));
                        items.add(item);
                    }
                }
                b.put("items", items);
                discounts.add(b);
            }
            reply.put("more_discount", discounts);
            return code("200", reply);
        });
        // the filter tabs of the home page's shop list
        s.on("index3", (params, data) -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("shop_filter", s.list("home_shop_filter"));
            return BackendServer.ok(reply);
        });
        // the takeaway home of a city (p2): search words, banners, filters, categories
        s.on("index2", (params, data) -> {
            Map<String, Object> waimai = s.map("home_waimai");
            List<Map<String, Object>> banners = new ArrayList<>();
            for (Object o : (Collection<?>) waimai.get("banners")) {
                if (str(cast(o).get("city_id")).equals(str(params.get("p2")))) {
                    banners.add(cast(o));
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("keywords", waimai.get("keywords"));
            reply.put("index_banners", banners);
            reply.put("shop_filter", s.list("home_shop_filter"));
            reply.put("index_cates", waimai.get("index_cates"));
            reply.put("activitys", new ArrayList<>());
            return BackendServer.ok(reply);
        });
        // the takeaway city of a position, its region's server and the address near it
        s.on("getCityId", (params, data) -> {
            double lat = num(data.get("lat"));
            double lng = num(data.get("lng"));
            Map<String, Object> city = cityAt(s, lat, lng);
            Map<String, Object> nation = nation(s, str(city.get("nation_id")));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("city_id", city.get("wm_city_id"));
            c.put("city_name", city.get("city_name"));
            c.put("city_code", city.get("city_id"));
            Map<String, Object> province = new LinkedHashMap<>();
            province.put("province_id", city.get("province_id"));
            province.put("province_name", city.get("province_name"));
            province.put("province_name_en", "");
            province.put("api_host", s.host());
            province.put("currency", cast(nation.get("config")).get("currency"));
            province.put("lat", city.get("lat"));
            province.put("lng", city.get("lng"));
            Map<String, Object> nearest = null;
            for (Map<String, Object> poi : pois(city)) {
                if (nearest == null || km(lat, lng, poi) < km(lat, lng, nearest)) {
                    nearest = poi;
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("city", c);
            reply.put("province", province);
            reply.put("addr", inCity(city, lat, lng) && nearest != null ? nearest.get("name") : city.get("city_name"));
            return BackendServer.ok(reply);
        });
        // the takeaway regions and their cities; current_city is the one the device is in
        s.on("get_waimaiCities", (params, data) -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> n : s.list("home_nations")) {
                List<Map<String, Object>> cities = new ArrayList<>();
                for (Map<String, Object> city : s.list("home_cities")) {
                    if (str(city.get("nation_id")).equals(str(n.get("id")))) {
                        cities.add(nationCity(city));
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", n.get("id"));
                item.put("name", n.get("name"));
                item.put("config", config(s, n));
                item.put("cities", cities);
                items.add(item);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("items", items);
            String curLat = str(params.get("cur_lat"));
            String curLng = str(params.get("cur_lng"));
            Map<String, Object> city = curLat.isEmpty() || curLng.isEmpty() ? null : cityAt(s, num(curLat), num(curLng));
            reply.put("current_city", city != null && inCity(city, num(curLat), num(curLng)) ? nationCity(city) : "");
            return code("200", reply);
        });
        // the ad stored under the asked code, keyed by that code
        s.on("getLaunch30", (params, data) -> {
            String code = str(params.get("code"));
            Map<String, Object> reply = new LinkedHashMap<>();
            Object ad = s.map("home_ads").get(code);
            if (ad != null) {
                reply.put(code, ad);
            }
            return code("200", reply);
        });
        // red packets falling on the home page of a region ("" is the default region "1")
        s.on("getOrderInfo", (params, data) -> {
            String cityId = str(params.get("data")).isEmpty() ? "1" : str(params.get("data"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> hb : s.list("home_sky_hongbao")) {
                if (str(hb.get("city_id")).equals(cityId)) {
                    items.add(hb);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            if (!items.isEmpty()) {
                Map<String, Object> hongbao = new LinkedHashMap<>();
                hongbao.put("intro", "");
                hongbao.put("currency", cast(nation(s, cityId).get("config")).get("currency"));
                hongbao.put("items", items);
                reply.put("hongbao", hongbao);
            }
            return BackendServer.ok(reply);
        });
        // the newest version of the app
        s.on("get_version30", (params, data) -> code("200", s.map("home_app_version")));
        s.on("uniVersionCode", (params, data) -> BackendServer.ok(s.map("home_uni")));
        s.on("Lxkfwework", (params, data) -> BackendServer.ok(s.map("home_wework")));
        // an error report of the app
        s.on("ordererror", (params, data) -> {
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("intro", str(data.get("intro")));
            s.list("home_error_logs").add(log);
            return BackendServer.ok(new LinkedHashMap<>());
        });
    }

    private static List<Map<String, Object>> destinations(BackendServer s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> city : s.list("home_cities")) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("city_id", city.get("city_id"));
            c.put("city_name", city.get("city_name"));
            c.put("bg_img", city.get("bg_img"));
            c.put("slogan", city.get("slogan"));
            c.put("lat", city.get("lat"));
            c.put("lng", city.get("lng"));
            c.put("pois", city.get("pois"));
            c.put("specials", city.get("specials"));
            Map<String, Object> country = new LinkedHashMap<>();
            country.put("id", city.get("nation_id"));
            c.put("country", country);
            list.add(c);
        }
        return list;
    }

    /** The nearest city whose radius holds the position; outside all of them, the default city. */
    private static Map<String, Object> cityAt(BackendServer s, double lat, double lng) {
        Map<String, Object> best = null;
        Map<String, Object> fallback = null;
        for (Map<String, Object> city : s.list("home_cities")) {
            if ("1".equals(city.get("is_default"))) {
                fallback = city;
            }
            if (inCity(city, lat, lng) && (best == null || km(lat, lng, city) < km(lat, lng, best))) {
                best = city;
            }
        }
        return best != null ? best : fallback;
    }

    private static boolean inCity(Map<String, Object> city, double lat, double lng) {
        return km(lat, lng, city) <= num(city.get("radius_km"));
    }

    private static Map<String, Object> waimaiConfig(BackendServer s, Map<String, Object> city) {
        Map<String, Object> config = config(s, nation(s, str(city.get("nation_id"))));
        config.put("city_id", city.get("wm_city_id"));
        return config;
    }

    /** A region's config; every region's takeaway is served by this stand-in. */
    private static Map<String, Object> config(BackendServer s, Map<String, Object> nation) {
        Map<String, Object> config = new LinkedHashMap<>(cast(nation.get("config")));
        config.put("api_host", s.host());
        return config;
    }

    private static Map<String, Object> nation(BackendServer s, String id) {
        Map<String, Object> n = find(s.list("home_nations"), "id", id);
        return n != null ? n : s.list("home_nations").get(0);
    }

    private static Map<String, Object> nationCity(Map<String, Object> city) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", city.get("city_id"));
        c.put("name", city.get("city_name"));
        c.put("lat", city.get("lat"));
        c.put("lng", city.get("lng"));
        c.put("wm_city_id", city.get("wm_city_id"));
        return c;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> pois(Map<String, Object> city) {
        Object pois = city.get("pois");
        return pois == null ? new ArrayList<>() : (List<Map<String, Object>>) pois;
    }

    private static Map<String, Object> poi(Map<String, Object> poi) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("title", poi.get("name"));
        p.put("lat", poi.get("lat"));
        p.put("lng", poi.get("lng"));
        return p;
    }

    private static double km(double lat, double lng, Map<String, Object> place) {
        return km(lat, lng, num(place.get("lat")), num(place.get("lng")));
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int countOf(List<Map<String, Object>> list, String key, String value) {
        int n = 0;
        for (Map<String, Object> m : list) {
            if (value.equals(str(m.get(key)))) {
                n++;
            }
        }
        return n;
    }

    /** A number as a double, read the plain way (not Json's whole-number num). */
    private static double num(Object o) {
        try {
            return Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
