package com.dorvarex.client;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Util.AppApi;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The shop, cart and order tests: a signed-in user near shop 1, and the rows of the screens' lists. */
public abstract class OrderTestBase extends ServerTestBase {

    @Before
    public void signIn() {
        // The token in prefs, AppApi.token and the server's account_tokens all say "t2". That
        // makes every call resolve to user 1.
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit()
                .putString("token", "t2").putString("lat", "13.7400").putString("long", "100.5580").putString("currency", "฿").commit();
        AppApi.token = "t2";
        server.map("account_tokens").put("t2", "1");
    }

    /** Puts goods of shop 1 into the user's cart, as the menu's add button does. */
    protected void inCart(String productId, String specId, int num) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("user_id", "1");
        line.put("shop_id", "1");
        // The key is product, spec and an empty attribute part, e.g. "101:0:".
        line.put("sku", productId + ":" + specId + ":");
        line.put("product_id", productId);
        line.put("spec_id", specId);
        line.put("attr", new ArrayList<>());
        line.put("norms", new ArrayList<>());
        // The count is stored as a string, like the other fields.
        line.put("num", String.valueOf(num));
        server.list("cart_lines").add(line);
    }

    /** Calls the stand-in as the signed-in app does: one form field holding the JSON; the reply's text. */
    protected String call(String api, String field, String json) throws IOException {
        // The JSON is URL-encoded into one field, e.g. json=%7B%22shop_id%22...
        return form(api, field + "=" + URLEncoder.encode(json, "UTF-8"));
    }

    /** Calls the stand-in with the form fields as given (name=value&...). */
    protected String form(String api, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.host() + "/api.php?API=" + api).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Sent as a header, as the signed-in app sends it.
        connection.setRequestProperty("token", "t2");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an error status, so a failing call fails the test.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Two soups (240 + 10 packing + 15 delivery) ordered from shop 1 to address 1 and, when paid, paid by balance; its id. */
    protected String order(boolean paid) throws IOException {
        // Two of product 101, spec 0.
        inCart("101", "0", 2);
        call("newxiadan", "json", "{\"shop_id\":\"1\",\"addr_id\":\"1\",\"hongbao_id\":\"null\"}");
        // The id is read from the first stored order, so this expects no earlier order in the
        // test.
        String id = String.valueOf(server.list("order_orders").get(0).get("order_id"));
        if (paid) {
            // A balance of 300.00 covers the 265 total (240 + 10 + 15).
            server.map("user").put("balance", "300.00");
            server.map("user").put("pay_pass", "1234");
            call("payNew", "data", "{\"order_id\":\"" + id + "\",\"code\":\"money\",\"pay_pass\":\"1234\"}");
        }
        return id;
    }

    /** The row of a list (a RecyclerView's child) that holds a text view showing the text. */
    protected static View row(View root, String text) {
        View view = find(root, text);
        // Climbs from the matching text view up to the list's direct child. The result is null
        // when no view shows the text.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth first, in child order; the whole text must match exactly.
     */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
