/* Endpoints of the backend stand-in (see BackendServer) for the account screens: login, profile, points, messages, chat, customer service, protocols and search. */
package com.dorvarex.stub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static com.dorvarex.stub.Json.*;

class AccountEndpoints {
    private static final Random random = new Random();

    static void register(final BackendServer s) {
        // a sign-in code for a phone number; there is no SMS here, the code waits in "account_codes"
        s.on("send_code", (params, data) -> {
            if (str(data.get("mobile")).isEmpty()) {
                return BackendServer.fail("请输入手机号");
            }
            s.map("account_codes").put(phoneKey(data), String.format("%06d", random.nextInt(1000000)));
            return BackendServer.ok(new LinkedHashMap<>());
        });
        // sign in with the number and a sent code (a new number gets an account) or with the password
        s.on("login", (params, data) -> {
            Map<String, Object> user = null;
            for (Map<String, Object> u : s.list("account_users")) {
                if (phoneKey(u).equals(phoneKey(data))) {
                    user = u;
                }
            }
            if ("password".equals(str(data.get("type")))) {
                if (user == null) {
                    return BackendServer.fail("账号不存在");
                }
                if (!str(user.get("password")).equals(str(data.get("password")))) {
                    return BackendServer.fail("密码错误");
                }
            } else {
                Object code = s.map("account_codes").get(phoneKey(data));
                if (code == null || !code.equals(str(data.get("code")))) {
                    return BackendServer.fail("验证码错误");
                }
                s.map("account_codes").remove(phoneKey(data));
                if (user == null) {
                    user = newUser(s, data);
                }
            }
            String token = UUID.randomUUID().toString();
            s.map("account_tokens").put(token, str(user.get("id")));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("token", token);
            reply.put("user", profile(s, user));
            return BackendServer.ok(reply);
        });
        s.on("logout", (params, data) -> {
            s.map("account_tokens").remove(params.get("token"));
            return BackendServer.ok(new LinkedHashMap<>());
        });
        // the signed-in user's profile (the "30" screens read code 200)
        s.on("get_user", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return code("401", "请先登录", null);
            }
            return code("200", "", profile(s, user));
        });
        // the points total is the sum of the user's points log
        s.on("get_points_log", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Map<String, Object> log : s.list("account_points_logs")) {
                if (str(log.get("user_id")).equals(str(user.get("id")))) {
                    logs.add(0, log);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("points", String.valueOf(points(s, user)));
            reply.put("list", logs);
            return BackendServer.ok(reply);
        });
        s.on("get_phonePrefix", (params, data) -> code("200", "", s.list("account_phone_prefixes")));
        // messages not read yet; opening the message tab marks them all read
        s.on("getMessageUnread", (params, data) -> {
            int unread = 0;
            for (Map<String, Object> msg : s.list("messages")) {
                if (!Boolean.TRUE.equals(msg.get("read"))) {
                    unread++;
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("unread", String.valueOf(unread));
            return code("200", "", reply);
        });
        s.on("getsystemMessageRead", (params, data) -> {
            for (Map<String, Object> msg : s.list("messages")) {
                msg.put("read", true);
            }
            return code("200", "", new LinkedHashMap<>());
        });
        s.on("get_protocol", (params, data) -> {
            Object protocol = s.map("account_protocols").get(params.get("type"));
            return protocol == null ? BackendServer.fail("协议不存在") : BackendServer.ok(protocol);
        });
        // the customer service of a city, or the default one
        s.on("getKefu", (params, data) -> BackendServer.ok(kefu(s, str(params.get("CITY_ID")))));
        // the customer service of one business (waimai, visa ...), with its online chat page
        s.on("get_kefu_detail", (params, data) -> {
            Map<String, Object> reply = new LinkedHashMap<>(kefu(s, str(data.get("city_id"))));
            reply.put("title", "客服");
            reply.put("kefu_url", "");
            Object biz = s.map("account_kefu_biz").get(str(data.get("biz_type")));
            if (biz != null) {
                reply.putAll(cast(biz));
                reply.remove("kefu_path");
                reply.put("kefu_url", s.host() + str(cast(biz).get("kefu_path")) + "&order_id=" + str(data.get("order_id")));
            }
            return BackendServer.ok(reply);
        });
        // a conversation: by chat id, or the one of an order
        s.on("get_chat", (params, data) -> BackendServer.ok(chat(s, data)));
        s.on("send_chat", (params, data) -> {
            if (str(data.get("content")).isEmpty()) {
                return BackendServer.fail("请输入消息");
            }
            Map<String, Object> chat = chat(s, data);
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("from", "user");
            msg.put("content", str(data.get("content")));
            msg.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            messages(chat).add(msg);
            return BackendServer.ok(chat);
        });
        s.on("get_search_index", (params, data) -> BackendServer.ok(s.map("account_search_index")));
        // search the takeaway shops, restaurants, goods and specials of the store by title
        s.on("get_search_result", (params, data) -> {
            String title = str(params.get("title"));
            String tmpl = params.containsKey("search_tmpl") ? str(params.get("search_tmpl")) : "all";
            int page = "all".equals(tmpl) ? 1 : Math.max(1, num(params.get("page")));
            List<Map<String, Object>> waimai = new ArrayList<>();
            for (Map<String, Object> shop : s.list("shop_list")) {
                if (matches(shop, title)) {
                    Map<String, Object> item = new LinkedHashMap<>(shop);
                    item.putIfAbsent("products", new ArrayList<>());
                    waimai.add(item);
                }
            }
            List<Map<String, Object>> restaurant = new ArrayList<>();
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> g : s.list("shop_goods")) {
                if (matches(g, title)) {
                    if (restaurant(g)) {
                        Map<String, Object> item = searchGoods(g);
                        item.put("min_price", num(g.get("min_price")));
                        item.put("max_price", num(item.get("max_price")));
                        item.put("origin_price", num(g.get("origin_price")));
                        restaurant.add(item);
                    } else {
                        goods.add(searchGoods(g));
                    }
                }
            }
            List<Map<String, Object>> specials = new ArrayList<>();
            for (Map<String, Object> sp : s.list("shop_specials")) {
                if (matches(sp, title)) {
                    specials.add(special(sp));
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            if ("all".equals(tmpl) || "waimai".equals(tmpl)) {
                reply.put("waimai", section(waimai, page, true));
            }
            if ("all".equals(tmpl) || "restaurant".equals(tmpl)) {
                reply.put("restaurant", section(restaurant, page, false));
            }
            if ("all".equals(tmpl) || "goods".equals(tmpl)) {
                reply.put("goods", section(goods, page, false));
            }
            if ("all".equals(tmpl) || "specials".equals(tmpl)) {
                reply.put("specials", section(specials, page, false));
            }
            return code("200", "", reply);
        });
        // rows of one kind (goods, special or poi) by title; goods also by tag
        s.on("get_search_items", (params, data) -> {
            String title = str(params.get("title"));
            String type = str(params.get("type"));
            String tag = str(params.get("tag"));
            List<Map<String, Object>> items = new ArrayList<>();
            if ("goods".equals(type)) {
                for (Map<String, Object> g : s.list("shop_goods")) {
                    Object tags = g.get("tags_show");
                    if (matches(g, title) && (tag.isEmpty() || (tags instanceof Collection && ((Collection<?>) tags).contains(tag)))) {
                        items.add(row("goods", searchGoods(g)));
                    }
                }
            } else if ("special".equals(type)) {
                for (Map<String, Object> sp : s.list("shop_specials")) {
                    if (matches(sp, title)) {
                        items.add(row("special", special(sp)));
                    }
                }
            } else if ("poi".equals(type)) {
                for (Map<String, Object> poi : s.list("account_pois")) {
                    if (str(poi.get("name")).contains(title)) {
                        items.add(row("poi", poi(poi)));
                    }
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("items", items);
            return BackendServer.ok(reply);
        });
        // a POI and its goods
        s.on("get_poi", (params, data) -> {
            for (Map<String, Object> poi : s.list("account_pois")) {
                if (str(poi.get("id")).equals(str(params.get("id")))) {
                    List<Map<String, Object>> items = new ArrayList<>();
                    for (Map<String, Object> g : s.list("shop_goods")) {
                        if (((Collection<?>) poi.get("goods_ids")).contains(str(g.get("id")))) {
                            items.add(row("goods", searchGoods(g)));
                        }
                    }
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("poi", poi(poi));
                    reply.put("items", items);
                    return BackendServer.ok(reply);
                }
            }
            return BackendServer.fail("地点不存在");
        });
    }

    private static String phoneKey(Map<String, Object> m) {
        return str(m.get("mobile_code")) + "-" + str(m.get("mobile"));
    }

    private static Map<String, Object> newUser(BackendServer s, Map<String, Object> data) {
        int id = 0;
        for (Map<String, Object> u : s.list("account_users")) {
            id = Math.max(id, num(u.get("id")));
        }
        String mobile = str(data.get("mobile"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", String.valueOf(id + 1));
        user.put("mobile_code", str(data.get("mobile_code")));
        user.put("mobile", mobile);
        user.put("password", "");
        user.put("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.put("face", "");
        user.put("gender", "0");
        user.put("birthday", "");
        user.put("level", 1);
        user.put("level_label", "普通会员");
        user.put("status", "1");
        s.list("account_users").add(user);
        return user;
    }

    /** The user as the beans read it (no password; numbers where the beans hold ints). */
    private static Map<String, Object> profile(BackendServer s, Map<String, Object> user) {
        Map<String, Object> p = new LinkedHashMap<>(user);
        p.remove("password");
        p.put("id", num(user.get("id")));
        p.put("level", num(user.get("level")));
        int points = points(s, user);
        p.put("point", points);
        p.put("points", points);
        p.put("jifen", points);
        // the balance lives in the "user" record of the stand-in (see giftduihuan)
        Map<String, Object> wallet = s.map("user");
        if (str(wallet.get("id")).equals(str(user.get("id")))) {
            p.put("money", str(wallet.get("balance")));
        }
        return p;
    }

    private static Map<String, Object> kefu(BackendServer s, String cityId) {
        Object kefu = s.map("account_kefu").get(cityId);
        return cast(kefu != null ? kefu : s.map("account_kefu").get("default"));
    }

    private static Map<String, Object> chat(BackendServer s, Map<String, Object> data) {
        String chatId = str(data.get("chat_id"));
        if (chatId.isEmpty()) {
            chatId = str(data.get("order_id")).isEmpty() ? "kefu" : "order_" + str(data.get("order_id"));
        }
        Map<String, Object> chats = s.map("account_chats");
        if (!chats.containsKey(chatId)) {
            Map<String, Object> chat = new LinkedHashMap<>();
            chat.put("chat_id", chatId);
            chat.put("list", new ArrayList<Map<String, Object>>());
            chats.put(chatId, chat);
        }
        return cast(chats.get(chatId));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> messages(Map<String, Object> chat) {
        return (List<Map<String, Object>>) chat.get("list");
    }

    private static boolean matches(Map<String, Object> item, String title) {
        return str(item.get("title")).contains(title) || str(item.get("short_title")).contains(title);
    }

    private static boolean restaurant(Map<String, Object> goods) {
        Object tmpls = goods.get("tmpls");
        return tmpls instanceof Map && "restaurant".equals(((Map<?, ?>) tmpls).get("detail_tmpl"));
    }

    /** A goods row: integer id; without a highest price the original (or lowest) price is it. */
    private static Map<String, Object> searchGoods(Map<String, Object> g) {
        Map<String, Object> item = new LinkedHashMap<>(g);
        item.put("id", num(g.get("id")));
        if (str(g.get("max_price")).isEmpty()) {
            item.put("max_price", str(g.get("origin_price")).isEmpty() ? str(g.get("min_price")) : str(g.get("origin_price")));
        }
        item.putIfAbsent("list_icon_url", "");
        item.putIfAbsent("tags_show", new ArrayList<>());
        return item;
    }

    private static Map<String, Object> special(Map<String, Object> sp) {
        Map<String, Object> item = new LinkedHashMap<>(sp);
        item.put("page_id", num(sp.get("page_id")));
        item.put("click", num(sp.get("click")));
        item.put("goods_num", num(sp.get("goods_num")));
        item.put("poi_num", num(sp.get("poi_num")));
        return item;
    }

    private static Map<String, Object> poi(Map<String, Object> poi) {
        Map<String, Object> item = new LinkedHashMap<>(poi);
        item.remove("goods_ids");
        item.put("id", num(poi.get("id")));
        item.put("goods_count", ((Collection<?>) poi.get("goods_ids")).size());
        return item;
    }

    private static Map<String, Object> row(String type, Map<String, Object> data) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("data", data);
        return row;
    }

    /** One result section, 10 a page; the takeaway section writes its page numbers as text. */
    private static Map<String, Object> section(List<Map<String, Object>> all, int page, boolean asText) {
        int totalPage = Math.max(1, (all.size() + 9) / 10);
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("currentPage", asText ? (Object) String.valueOf(page) : page);
        pageInfo.put("perPage", asText ? (Object) "10" : 10);
        pageInfo.put("total", asText ? (Object) String.valueOf(all.size()) : all.size());
        pageInfo.put("totalPage", asText ? (Object) String.valueOf(totalPage) : totalPage);
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("pageInfo", pageInfo);
        section.put("items", all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10)));
        return section;
    }
}
