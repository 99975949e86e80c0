/*
 * Checks the Params defaults against one parsed object, then drives JSONRequest against a local
 * HttpServer from Host.serve. The server records the URI it was asked for, so the query that was
 * sent can be compared byte for byte. A last request goes to a port freed just before, where
 * nothing should be listening, so the "Could not reach" path runs and the response stays null.
 */
package com.melvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvovan.utils.connections.JSONRequest;
import com.melvovan.utils.connections.Params;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {

    @Test
    public void paramsGiveDefaultsForMissingFields() throws Exception {
        JSONObject json = new JSONObject("{\"id\":\"12\",\"name\":null,\"deal_type\":[2,6],\"results\":{}}");
        // The string "12" is read as 12 because optInt converts numeric strings.
        assertEquals(12, Params.getInt("id", json));
        assertEquals(Arrays.asList(2, 6), Params.getIntegerArray("deal_type", json));
        assertEquals(0, Params.getInt("missing", json));
        assertEquals(0, Params.getInt("id", null));
        assertNull(Params.getString("name", json));
        assertNull(Params.getString("missing", json));
        assertTrue(Params.getIntegerArray("missing", json).isEmpty());
        assertNull(Params.getJSON("missing", json));
        assertNull(Params.getJSONArray("missing", json));
        // Element 0 is a number, not an object, so getJSON by index gives null.
        assertNull(Params.getJSON(new JSONArray("[1]"), 0));
    }

    @Test
    public void jsonRequestSendsParamsAndReportsFailures() throws Exception {
        AtomicReference<URI> asked = new AtomicReference<>();
        HttpServer server = Host.serve(uri -> {
            asked.set(uri);
            return uri.getPath().equals("/json") ? "[{\"id\":1}]" : "hello";
        });
        String base = "http://localhost:" + server.getAddress().getPort();
        try {
            JSONRequest request = new JSONRequest(base + "/json?criteria=running shoes");
            request.putParam("page", 1);
            request.putParam("keyword", null);
            request.putParam("q", "a&b c");
            request.execute();
            assertFalse(request.getError(), request.hasError());
            // The constructor turned the base URL's space into %20, while URLEncoder turned the
            // param's space into + and & into %26; the null keyword added nothing.
            assertEquals("criteria=running%20shoes&page=1&q=a%26b+c", asked.get().getRawQuery());
            assertEquals(1, ((JSONArray) request.getResponse()).getJSONObject(0).getInt("id"));

            request = new JSONRequest(base + "/text");
            request.execute();
            assertTrue(request.hasError());
            // Any path other than /json gets "hello" with status 200, so only the JSON check
            // fails.
            assertEquals("localhost did not answer JSON", request.getError());
        } finally {
            server.stop(0);
        }

        int closed;
        // Binding port 0 picks a free port, and closing the socket frees it again for the request
        // below.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        JSONRequest request = new JSONRequest("http://localhost:" + closed + "/json");
        request.execute();
        assertTrue(request.hasError());
        assertTrue(request.getError(), request.getError().startsWith("Could not reach localhost: "));
        assertNull(request.getResponse());
    }
}
