/*
 * Tests HttpErrorReader against a local JDK HttpServer started before each test and stopped after
 * it. Three paths answer 200 with a body, 404 with a two-line body, and 404 with no body. One test
 * stops the server to make the connection fail, and one uses a stub connection that records
 * disconnect.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric only because the IOException path logs through android.util.Log.
@RunWith(RobolectricTestRunner.class)
public class HttpErrorReaderTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> answer(exchange, 200, "fine"));
        // The body uses CRLF so the test shows the reader rejoins lines with a single "\n".
        server.createContext("/missing", exchange -> answer(exchange, 404, "not\r\nhere"));
        server.createContext("/empty", exchange -> {
            // A length of -1 sends the headers with no body at all.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Zero means no delay waiting for open exchanges to finish.
        server.stop(0);
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, int code, String body)
            throws IOException {
        // getBytes uses the default charset; the bodies here are plain ASCII.
        byte[] bytes = body.getBytes();
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private HttpURLConnection open(String path) throws IOException {
        return (HttpURLConnection) new URL(base + path).openConnection();
    }

    @Test
    public void readErrorBody_nullOnSuccessElseMessageAndBody() throws IOException {
        // A successful response gives null, not an empty string.
        assertNull(new HttpErrorReader(open("/ok")).readErrorBody());

        // The message line and each body line end in "\n": "not\r\nhere" becomes "not\nhere\n"
        // after the header line.
        assertEquals("Unable to fetch " + base + "/missing. Failed with 404\nnot\nhere\n",
                new HttpErrorReader(open("/missing")).readErrorBody());
        assertEquals("Unable to fetch " + base + "/empty. Failed with 404\n",
                new HttpErrorReader(open("/empty")).readErrorBody());
    }

    @Test
    public void readErrorBody_returnsMessageWhenConnectionFails() throws IOException {
        // With the server stopped the port refuses connections, so getResponseCode throws.
        server.stop(0);
        String expected = null;
        try {
            // The JDK's own message for this failure is captured, so the assertion does not depend
            // on its exact wording.
            open("/missing").getResponseCode();
            fail();
        } catch (IOException e) {
            expected = e.getMessage();
        }
        // On a failed connection the reader returns the exception message instead of throwing.
        assertEquals(expected, new HttpErrorReader(open("/missing")).readErrorBody());
    }

    @Test
    public void close_disconnects() throws IOException {
        boolean[] disconnected = {false};
        // The abstract members are stubbed and connect does nothing, so nothing touches the
        // network.
        HttpURLConnection connection = new HttpURLConnection(new URL(base + "/ok")) {
            @Override
            public void disconnect() {
                disconnected[0] = true;
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public void connect() {
            }
        };
        // close must reach disconnect, which the flag records.
        new HttpErrorReader(connection).close();
        assertTrue(disconnected[0]);
    }
}
