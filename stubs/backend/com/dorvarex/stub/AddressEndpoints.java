/* Endpoints of the backend stand-in (see BackendServer) for the address screens. */
package com.dorvarex.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.dorvarex.stub.Json.*;

/**
 * The delivery addresses themselves live in "errand_addresses" (addList and createAddress answer in
 * ErrandEndpoints); here are their detail, edit and delete, the served cities and nations, the
 * postal codes of the group-buy addresses, hometowns and destinations.
 */
class AddressEndpoints {
    /** The fields of a delivery address that an edit may change. */
    private static final String[] ADDRESS_FIELDS = {"addr", "subaddr", "house", "contact", "mobile", "lat", "lng", "type",
            "gender", "no_upstair", "addr_bak", "addr_pic", "contact_type", "wechat_id"};
    private static final int PAGE_SIZE = 10;

    static void register(final BackendServer s) {
        // one delivery address
        s.on("selectAddress", (params, data) -> {
            Map<String, Object> address = find(s.list("errand_addresses"), "addr_id", str(data.get("addr_id")));
            return address == null ? BackendServer.fail("地址不存在") : BackendServer.ok(of("detail", address));
        });
        // an edit changes the fields the form sent
        s.on("updateAddress", (params, data) -> {
            Map<String, Object> form = fields(params, data, "data");
            Map<String, Object> address = find(s.list("errand_addresses"), "addr_id", str(form.get("addr_id")));
            if (address == null) {
                return BackendServer.fail("地址不存在");
            }
            for (String key : ADDRESS_FIELDS) {
                if (form.containsKey(key)) {
                    address.put(key, clean(form.get(key)));
                }
            }
            defaults(address);
            return BackendServer.ok(of("addr_id", address.get("addr_id")));
        });
        s.on("deleteddress", (params, data) -> {
            Map<String, Object> address = find(s.list("errand_addresses"), "addr_id", str(data.get("addr_id")));
            if (address == null) {
                return BackendServer.fail("地址不存在");
            }
            s.list("errand_addresses").remove(address);
            return BackendServer.ok(of());
        });
        // the ways a rider may reach the contact besides the phone
        s.on("getLikeType", (params, data) -> BackendServer.ok(s.list("addr_like_types")));

        // whether a point lies in a takeaway city (the home page's "home_cities"), with its region's settings
        s.on("get_commonm_waimaigeocity", (params, data) -> {
            Map<String, Object> city = servedCity(s, params.get("p1"), params.get("p2"));
            if (city == null) {
                return code("200", "", of("check_result", "NOT_IN_CITY"));
            }
            Map<String, Object> nation = find(s.list("home_nations"), "id", str(city.get("nation_id")));
            @SuppressWarnings("unchecked")
            Map<String, Object> config = new LinkedHashMap<>((Map<String, Object>) nation.get("config"));
            // as on the home page, every region's takeaway is served by this stand-in
            config.put("api_host", s.host());
            config.put("city_id", city.get("wm_city_id"));
            return code("200", "", of("check_result", "IN_CITY", "city_name", city.get("city_name"), "city_id", city.get("city_id"),
                    "waimai_config", config));
        });
        // places found by "<text>+in+<city>", in the shape of a map search's results
        s.on("searchaddress", (params, data) -> {
            String query = str(params.get("searchName"));
            int in = query.lastIndexOf("+in+");
            String text = (in < 0 ? query : query.substring(0, in)).trim().toLowerCase(Locale.ROOT);
            String city = in < 0 ? "" : cityEn(s, query.substring(in + 4).trim());
            List<Map<String, Object>> results = new ArrayList<>();
            for (Map<String, Object> p : s.list("errand_places")) {
                boolean inCity = city.isEmpty() || city.equalsIgnoreCase(str(p.get("city")));
                if (inCity && !text.isEmpty() && (str(p.get("name")).toLowerCase(Locale.ROOT).contains(text)
                        || str(p.get("addr")).toLowerCase(Locale.ROOT).contains(text))) {
                    results.add(of("name", p.get("name"), "formatted_address", p.get("addr"),
                            "geometry", of("location", of("lat", p.get("lat"), "lng", p.get("lng")))));
                }
            }
            return of("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
        });

        // group-buy addresses: the postal code nearest a point, the postal codes by a word, 10 a page
        s.on("getZip", (params, data) -> {
            Map<String, Object> code = nearest(s.list("addr_postcodes"), params.get("lat"), params.get("lng"));
            if (code == null) {
                return of("status", "200", "msg", "无法获取当前位置的邮编", "data", "");
            }
            return of("status", "200", "msg", "", "data", of("zip", code.get("postal_code")));
        });
        s.on("getFlashAddress", (params, data) -> {
            String word = str(params.get("p1")).trim().toLowerCase(Locale.ROOT);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> code : s.list("addr_postcodes")) {
                String text = (code.get("postal_code") + " " + code.get("province_name") + " " + code.get("city_name") + " "
                        + code.get("district_name")).toLowerCase(Locale.ROOT);
                if (text.contains(word)) {
                    rows.add(code);
                }
            }
            int page = Math.max(1, num(params.get("p2")));
            int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
            return of("status", "200", "msg", "", "data", of("items", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))),
                    "pages", String.valueOf(Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE))));
        });
        // a delivery address with its postal code: addr_id "0" adds one, another id edits it
        s.on("falshAddress", (params, data) -> {
            List<Map<String, Object>> addresses = s.list("errand_addresses");
            String addrId = str(params.get("addr_id"));
            Map<String, Object> address = addrId.equals("0") ? new LinkedHashMap<>() : find(addresses, "addr_id", addrId);
            if (address == null) {
                return of("status", "400", "msg", "地址不存在", "data", of("message", "地址不存在"));
            }
            String flashId = str(params.get("fID"));
            if (!flashId.isEmpty() && find(s.list("addr_postcodes"), "id", flashId) == null) {
                return of("status", "400", "msg", "邮编地址不存在", "data", of("message", "邮编地址不存在"));
            }
            String[][] fields = {{"subaddr", "p1"}, {"contact", "p4"}, {"mobile", "p5"}, {"addr", "p6"}, {"house", "p7"},
                    {"lat", "lat"}, {"lng", "lng"}, {"type", "type"}, {"gender", "p11"}, {"wechat_id", "p12"}};
            for (String[] field : fields) {
                address.put(field[0], clean(params.get(field[1])));
            }
            address.put("flash_id", flashId);
            if (addrId.equals("0")) {
                address.put("addr_id", nextId(addresses, "addr_id"));
                for (String key : ADDRESS_FIELDS) {
                    address.putIfAbsent(key, "");
                }
                addresses.add(0, address);
            }
            defaults(address);
            return of("status", "200", "msg", "", "data", of("addr_id", address.get("addr_id")));
        });
        s.on("selectTjAddress", (params, data) -> {
            Map<String, Object> stored = find(s.list("errand_addresses"), "addr_id", str(params.get("addr_id")));
            if (stored == null) {
                return BackendServer.fail("地址不存在");
            }
            Map<String, Object> address = new LinkedHashMap<>(stored);
            Map<String, Object> code = find(s.list("addr_postcodes"), "id", str(stored.get("flash_id")));
            address.put("flash_addr", code == null ? of() : of("id", code.get("id"), "province", code.get("province_name"),
                    "city", code.get("city_name"), "district", code.get("district_name"), "postal_code", code.get("postal_code")));
            return BackendServer.ok(address);
        });

        // hometowns by region; a pick is kept on the signed-in user
        s.on("HomeTownList", (params, data) -> BackendServer.ok(s.list("addr_hometowns")));
        s.on("PickHome", (params, data) -> {
            Object userId = s.map("account_tokens").get(params.get("token"));
            Map<String, Object> user = userId == null ? null : find(s.list("account_users"), "id", str(userId));
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            String tagId = str(data.get("tag_id"));
            for (Map<String, Object> region : s.list("addr_hometowns")) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> infos = (List<Map<String, Object>>) region.get("infos");
                if (find(infos, "tag_id", tagId) != null) {
                    user.put("hometown_tag", Integer.parseInt(tagId));
                    return BackendServer.ok(of());
                }
            }
            return BackendServer.fail("家乡不存在");
        });
    }

    /** Forms that send no gender or stairs choice get the ones the forms start from. */
    private static void defaults(Map<String, Object> address) {
        if (str(address.get("gender")).isEmpty()) {
            address.put("gender", "1");
        }
        if (str(address.get("no_upstair")).isEmpty()) {
            address.put("no_upstair", "0");
        }
    }

    /** The takeaway city whose radius holds the point, the nearest such; else null. */
    private static Map<String, Object> servedCity(BackendServer s, Object lat, Object lng) {
        Map<String, Object> best = null;
        for (Map<String, Object> city : s.list("home_cities")) {
            double d = km(lat, lng, city.get("lat"), city.get("lng"));
            if (d >= 0 && d <= Double.parseDouble(str(city.get("radius_km")))
                    && (best == null || d < km(lat, lng, best.get("lat"), best.get("lng")))) {
                best = city;
            }
        }
        return best;
    }

    /** The English name of a city ("shop_cities") named in Chinese or English; else the text itself. */
    private static String cityEn(BackendServer s, String name) {
        for (Map<String, Object> city : s.list("shop_cities")) {
            if (name.equals(str(city.get("city_name"))) || name.equalsIgnoreCase(str(city.get("en_name")))) {
                return str(city.get("en_name"));
            }
        }
        return name;
    }

    /** The row with a position nearest the point; null without a point or rows. */
    private static Map<String, Object> nearest(List<Map<String, Object>> rows, Object lat, Object lng) {
        Map<String, Object> best = null;
        double bestKm = Double.MAX_VALUE;
        for (Map<String, Object> row : rows) {
            double d = km(lat, lng, row.get("lat"), row.get("lng"));
            if (d >= 0 && d < bestKm) {
                best = row;
                bestKm = d;
            }
        }
        return best;
    }

    /** Great-circle distance in km; -1 when a coordinate is missing. */
    private static double km(Object lat1, Object lng1, Object lat2, Object lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(str(lat1)));
            double a2 = Math.toRadians(Double.parseDouble(str(lat2)));
            double dLng = Math.toRadians(Double.parseDouble(str(lng2)) - Double.parseDouble(str(lng1)));
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dLng / 2), 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
