/* The helpers that the *Endpoints classes of the backend stand-in (see BackendServer) share: values as JSON gave them, rows, replies and the signed-in user. */
package com.dorvarex.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Json {
    /** Text of a value; a whole number that JSON made a double (801.0) reads as 801. */
    static String str(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : String.valueOf(value);
    }

    /** Text of a form value; the forms send "null" for a point that was never picked. */
    static String clean(Object value) {
        String text = str(value);
        return text.equals("null") ? "" : text;
    }

    /** The whole part of a number, or 0 when it is none. */
    static int num(Object value) {
        return num(value, 0);
    }

    /** The whole part of a number, or otherwise when it is none (or null). */
    static int num(Object value, int otherwise) {
        try {
            return (int) Double.parseDouble(str(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static double dec(Object value) {
        try {
            return Double.parseDouble(str(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object map) {
        return (Map<String, Object>) map;
    }

    static Map<String, Object> of(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return map;
    }

    /** The JSON object a form sent in the field name; one written with a leading space reaches "data" only as text. */
    static Map<String, Object> fields(Map<String, String> params, Map<String, Object> data, String name) {
        String text = str(params.get(name)).trim();
        if (data.isEmpty() && text.startsWith("{")) {
            Map<String, Object> parsed = new Gson().fromJson(text, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            return parsed == null ? data : parsed;
        }
        return data;
    }

    /** The first row whose key reads as value; null for no rows or no (or an empty) value. */
    static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        if (rows == null || value == null || value.isEmpty()) {
            return null;
        }
        for (Map<String, Object> row : rows) {
            if (value.equals(str(row.get(key)))) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest number under key ("id" without one). */
    static String nextId(List<Map<String, Object>> rows, String key) {
        long max = 0;
        for (Map<String, Object> row : rows) {
            try {
                max = Math.max(max, Long.parseLong(str(row.get(key))));
            } catch (NumberFormatException e) {
                // ids that are no numbers don't count
            }
        }
        return String.valueOf(max + 1);
    }

    static String nextId(List<Map<String, Object>> rows) {
        return nextId(rows, "id");
    }

    static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    /** Replies of the endpoints whose callers read "code" ("200" is success) instead of "error"; a null data is left out of the JSON. */
    static Map<String, Object> code(String code, String message, Object data) {
        return of("code", code, "message", message, "data", data);
    }

    static Map<String, Object> code(String code, Object data) {
        return code(code, "", data);
    }

    /** Replies of the group-buy endpoints, which carry "status" and "msg". */
    static Map<String, Object> status(String status, String msg, Object data) {
        return of("status", status, "msg", msg, "data", data);
    }

    static Map<String, Object> status(int status, String msg, Object data) {
        return status(String.valueOf(status), msg, data);
    }

    /** The status buttons of an order of the given kind, made when missing. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> buttons(Map<String, Object> order, String kind) {
        Map<String, Object> info = (Map<String, Object>) order.computeIfAbsent("status_info", k -> new LinkedHashMap<>());
        return (List<Map<String, Object>>) info.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** The signed-in user's id (see AccountEndpoints' login), or null. */
    static String userId(BackendServer s, Map<String, String> params) {
        Object id = s.map("account_tokens").get(params.get("token"));
        return id == null ? null : str(id);
    }

    /** The user of the request's token, or null. */
    static Map<String, Object> signedIn(BackendServer s, Map<String, String> params) {
        String id = userId(s, params);
        return id == null ? null : find(s.list("account_users"), "id", id);
    }

    /** The balance lives in the stand-in's "user" record (see giftduihuan). */
    static String balance(BackendServer s, Map<String, Object> user) {
        Map<String, Object> wallet = s.map("user");
        return str(wallet.get("id")).equals(str(user.get("id"))) ? str(wallet.get("balance")) : "0.00";
    }

    /** Points are the sum of the user's points log, as get_user counts them. */
    static int points(BackendServer s, Map<String, Object> user) {
        int points = 0;
        for (Map<String, Object> log : s.list("account_points_logs")) {
            if (str(log.get("user_id")).equals(str(user.get("id")))) {
                points += num(log.get("points"));
            }
        }
        return points;
    }

    /** The plainer reading that the home and shop endpoints keep: a double stays 801.0, an empty value may match. */
    static class Plain {
        static String str(Object o) {
            return o == null ? "" : String.valueOf(o);
        }

        static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
            for (Map<String, Object> m : list) {
                if (value.equals(str(m.get(key)))) {
                    return m;
                }
            }
            return null;
        }
    }
}
