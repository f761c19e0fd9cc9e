/* Endpoints of the backend stand-in (see BackendServer) for the contact screens: traveller contacts
 * (archives) and their form, feedback, the epidemic notice and share links. */
package com.dorvarex.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorvarex.stub.Json.*;

class ContactEndpoints {
    static void register(final BackendServer s) {
        // the user's contacts (of one relationship, "" for all), the form's fields and the ones the
        // goods needs (goods_id "" is the contact book itself); a contact lacking a required field
        // of those is not complete
        s.on("get_archive", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return code("401", "请先登录", null);
            }
            List<String> needed = goodsFields(s, str(params.get("goods_id")));
            String relationship = str(params.get("relationship"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> contact : s.list("contact_archives")) {
                if (str(contact.get("user_id")).equals(str(user.get("id")))
                        && (relationship.isEmpty() || relationship.equals(str(contact.get("relationship"))))) {
                    Map<String, Object> item = new LinkedHashMap<>(contact);
                    item.put("user_id", num(contact.get("user_id")));
                    item.put("is_complate", complete(s, contact, needed) ? 1 : 0);
                    item.put("state", 0);
                    items.add(item);
                }
            }
            Map<String, Object> goodsFields = new LinkedHashMap<>();
            for (String name : needed) {
                goodsFields.put(name, "");
            }
            Map<String, Object> pageInfo = new LinkedHashMap<>();
            pageInfo.put("currentPage", 1);
            pageInfo.put("perPage", items.size());
            pageInfo.put("total", items.size());
            pageInfo.put("totalPage", 1);
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("items", items);
            list.put("pageInfo", pageInfo);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("fields", s.list("contact_fields"));
            reply.put("goods_fields", goodsFields);
            reply.put("items", list);
            return code("200", "", reply);
        });
        // a new contact: relationship, name and mobile ("66-812345678") on top, every field in archives
        s.on("post_archive", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return code("401", "请先登录", null);
            }
            String missing = missing(s, data);
            if (missing != null) {
                return code("400", missing, null);
            }
            int id = 0;
            for (Map<String, Object> contact : s.list("contact_archives")) {
                id = Math.max(id, num(contact.get("id")));
            }
            Map<String, Object> contact = new LinkedHashMap<>();
            contact.put("id", String.valueOf(id + 1));
            contact.put("user_id", str(user.get("id")));
            contact.put("created_at", now());
            contact.put("last_use_time", null);
            fill(contact, data);
            s.list("contact_archives").add(contact);
            return code("200", "", contact);
        });
        // an edit of one of the user's contacts; the fields sent replace the stored ones
        s.on("post_archive_edit", (params, data) -> {
            Map<String, Object> user = signedIn(s, params);
            if (user == null) {
                return code("401", "请先登录", null);
            }
            for (Map<String, Object> contact : s.list("contact_archives")) {
                if (str(contact.get("id")).equals(str(params.get("id"))) && str(contact.get("user_id")).equals(str(user.get("id")))) {
                    String missing = missing(s, data);
                    if (missing != null) {
                        return code("400", missing, null);
                    }
                    fill(contact, data);
                    return code("200", "", contact);
                }
            }
            return code("404", "联系人不存在", null);
        });
        // an image of the contact form (a multipart "file"); the reply holds its address
        s.on("post_uploadImage", (params, data) -> {
            if (str(params.get("file")).isEmpty()) {
                return code("400", "请选择图片", null);
            }
            List<Map<String, Object>> uploads = s.list("contact_uploads");
            Map<String, Object> upload = new LinkedHashMap<>();
            upload.put("file", str(params.get("file")));
            upload.put("type", str(params.get("type")));
            upload.put("url", s.host() + "/uploads/archive/" + (uploads.size() + 100) + ".jpg");
            uploads.add(upload);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("url", upload.get("url"));
            return code("200", "", reply);
        });
        // feedback text, kept with the user who sent it
        s.on("fankui", (params, data) -> {
            String content = str(data.get("content")).trim();
            if (content.isEmpty()) {
                return BackendServer.fail("请输入反馈内容");
            }
            Map<String, Object> user = signedIn(s, params);
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("user_id", user == null ? "" : str(user.get("id")));
            feedback.put("content", content);
            feedback.put("dateline", now());
            s.list("contact_feedback").add(feedback);
            return BackendServer.ok(new LinkedHashMap<>());
        });
        // the test sites of a city
        s.on("yiqing", (params, data) -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> site : s.list("contact_yiqing")) {
                if (str(site.get("city_id")).equals(str(params.get("CITY_ID")))) {
                    items.add(site);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("items", items);
            return BackendServer.ok(reply);
        });
        // a share link for a page (types + types_value, e.g. waimai_shops + shop id); opening it
        // leads to the app's deep link, which carries the same fields
        s.on("postDeepLinkGenerate", (params, data) -> {
            if (str(data.get("types")).isEmpty()) {
                return code("400", "分享内容不存在", null);
            }
            List<Map<String, Object>> links = s.list("contact_deeplinks");
            Map<String, Object> link = new LinkedHashMap<>(data);
            link.put("code", String.valueOf(links.size() + 1));
            links.add(link);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("url", s.host() + "/s/" + link.get("code"));
            reply.put("title", str(data.get("title")));
            reply.put("icon", "");
            reply.put("content", str(data.get("title")));
            return code("200", "", reply);
        });
    }

    /** The field names the goods asks for; goods without their own list take the contact book's. */
    @SuppressWarnings("unchecked")
    private static List<String> goodsFields(BackendServer s, String goodsId) {
        Map<String, Object> all = s.map("contact_goods_fields");
        Object names = all.containsKey(goodsId) ? all.get(goodsId) : all.get("");
        return (List<String>) names;
    }

    /** Every required field of the goods has a value (relationship, name and mobile sit on top). */
    private static boolean complete(BackendServer s, Map<String, Object> contact, List<String> needed) {
        Map<?, ?> archives = contact.get("archives") instanceof Map ? (Map<?, ?>) contact.get("archives") : new LinkedHashMap<>();
        for (Map<String, Object> field : s.list("contact_fields")) {
            String name = str(field.get("name"));
            if (!needed.contains(name) || !"1".equals(str(field.get("is_required")))) {
                continue;
            }
            Object value = contact.containsKey(name) ? contact.get(name) : archives.get(name);
            if (str(value).isEmpty() || str(value).endsWith("-")) {
                return false;
            }
        }
        return true;
    }

    /** The tip of the first required field sent empty, or null. */
    private static String missing(BackendServer s, Map<String, Object> data) {
        Map<?, ?> archives = data.get("archives") instanceof Map ? (Map<?, ?>) data.get("archives") : new LinkedHashMap<>();
        for (Map<String, Object> field : s.list("contact_fields")) {
            String name = str(field.get("name"));
            if ("1".equals(str(field.get("is_required"))) && archives.containsKey(name) && str(archives.get(name)).trim().isEmpty()) {
                return str(field.get("tips"));
            }
        }
        return null;
    }

    private static void fill(Map<String, Object> contact, Map<String, Object> data) {
        Map<String, Object> archives = new LinkedHashMap<>();
        if (contact.get("archives") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) contact.get("archives")).entrySet()) {
                archives.put(str(e.getKey()), e.getValue());
            }
        }
        if (data.get("archives") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) data.get("archives")).entrySet()) {
                String name = str(e.getKey());
                // relationship, name and mobile are kept on top, not twice
                if (!name.equals("relationship") && !name.equals("name") && !name.equals("mobile")) {
                    archives.put(name, str(e.getValue()));
                }
            }
        }
        for (String key : new String[]{"relationship", "name", "mobile"}) {
            if (data.containsKey(key)) {
                contact.put(key, str(data.get(key)));
            }
        }
        contact.put("archives", archives);
        contact.put("updated_at", now());
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }
}
