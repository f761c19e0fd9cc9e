/*
 * Stand-in for the app's server, which can't be had here. Plain Java on 127.0.0.1: it keeps what
 * the app sends in memory, seeded from the JSON files in stubs/backend/seed, and answers each endpoint that
 * Util.AppApi calls (POST /api.php?API=<name>, form fields; a field may hold the JSON object
 * the screen built) with the JSON fields that the screens read.
 */
package com.dorvarex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    public interface Handler {
        Object handle(Map<String, String> params, Map<String, Object> data);
    }

    private static final Gson gson = new Gson();
    /** Every stored collection by name, e.g. "giftcodes", "messages", "user". */
    public final Map<String, Object> store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        store = new LinkedHashMap<>();
        try (DirectoryStream<Path> seeds = Files.newDirectoryStream(Paths.get(System.getProperty("stub.seed", "stubs/backend/seed")), "*.json")) {
            for (Path seed : seeds) {
                store.putAll(gson.fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8),
                        new TypeToken<LinkedHashMap<String, Object>>() {
                        }.getType()));
            }
        }
        Endpoints.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void on(String api, Handler handler) {
        if (handlers.put(api, handler) != null) {
            throw new IllegalStateException("endpoint " + api + " is answered twice");
        }
    }

    /** The host part that AppApi's setting takes, e.g. http://127.0.0.1:8090. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) store.computeIfAbsent(name, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> map(String name) {
        return (Map<String, Object>) store.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", "0");
        reply.put("message", "");
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", "1");
        reply.put("message", message);
        return reply;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params = type.startsWith("multipart/") ? multipart(body, type) : parse(new String(body, StandardCharsets.UTF_8));
        params.put("token", String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        // the JSON objects that screens build travel in form fields: their fields join "data"
        Map<String, Object> data = new HashMap<>();
        for (String value : params.values()) {
            if (value.startsWith("{")) {
                data.putAll(gson.fromJson(JsonParser.parseString(value), new TypeToken<HashMap<String, Object>>() {
                }.getType()));
            }
        }
        Handler handler = handlers.get(query.get("API"));
        int status = 200;
        Object reply;
        try {
            reply = handler == null ? fail("unknown API " + query.get("API")) : handler.handle(params, data);
        } catch (RuntimeException e) {
            // a handler that breaks answers as a server error would, instead of leaving the app waiting
            status = 500;
            reply = fail(String.valueOf(e));
        }
        byte[] answer = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Text parts become fields; a file part becomes a field holding its file name, its bytes go to "uploads". */
    private Map<String, String> multipart(byte[] body, String type) {
        Map<String, String> map = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                map.put(name.group(1), file.group(1));
                map("uploads").put(file.group(1), content.length());
            } else {
                map.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Runs the stand-in alone: java com.dorvarex.stub.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("backend stand-in on " + backend.host());
    }
}
