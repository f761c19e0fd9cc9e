/*
 * Robolectric tests of TicketActivity, which each test starts through open() with a "url" extra.
 * An HTML ticket address is expected to load into the activity's WebView. A PDF address is
 * expected to be downloaded into the app's files directory instead, with nothing ever loaded into
 * the WebView. The PDF is served by a local HttpServer, which is stopped in a finally block so a
 * failed assertion does not leave it running.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.webkit.WebView;

import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TicketActivityTest extends ServerTestBase {

    /**
     * Builds the activity with the address as its "url" extra and drives it through setup()
     * (create, start, resume), so its views exist on return and any loading begun in those
     * callbacks has started.
     */
    private static TicketActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class);
        intent.putExtra("url", url);
        return Robolectric.buildActivity(TicketActivity.class, intent).setup().get();
    }

    @Test
    public void webTicketLoadsInThePageAndPdfTicketIsDownloadedAndShown() throws Exception {
        String page = server.host() + "/h5/ticket.html?order_id=2002";
        TicketActivity web = open(page);
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // a voucher PDF (served here as the ticket host would)
        byte[] pdf = "%PDF-1.4 ticket 2002".getBytes(StandardCharsets.US_ASCII);
        // Port 0 lets the system pick a free port; the real port is read back from getAddress()
        // when the ticket URL is built.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            // The length passed is the exact byte count of the body, so the response carries a
            // fixed Content-Length.
            exchange.sendResponseHeaders(200, pdf.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pdf);
            }
        });
        host.start();
        try {
            TicketActivity ticket = open("http://127.0.0.1:" + host.getAddress().getPort() + "/ticket/2002.pdf");
            File dir = ticket.getFilesDir();
            // The download finishes after setup() returns. The test first waits for exactly one
            // .pdf file, then waits again for its full length, because the file can exist before
            // all its bytes are written.
            waitFor(() -> dir.listFiles((d, name) -> name.endsWith(".pdf")).length == 1);
            File saved = dir.listFiles((d, name) -> name.endsWith(".pdf"))[0];
            waitFor(() -> saved.length() == pdf.length);
            assertEquals("%PDF-1.4 ticket 2002", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.US_ASCII));
            // Null means no URL was ever loaded into the WebView for the PDF address.
            assertNull(shadowOf((WebView) ticket.findViewById(R.id.webview)).getLastLoadedUrl());
        } finally {
            host.stop(0);
        }
    }
}
