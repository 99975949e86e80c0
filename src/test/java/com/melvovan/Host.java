/*
 * Shared helpers for the Robolectric tests. A static block starts DealServer on the port named by
 * the http.proxyPort system property each time this class is loaded; a BindException means an
 * earlier load already holds that port. launch clears the app's statics and builds MainActivity
 * from the package's launch intent. The waiting helpers run the main looper while background
 * requests finish. The last controller built stays in a static field, so tests can pause, resume
 * or recreate the activity. get and set reach private fields by reflection.
 */
package com.melvovan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvovan.activities.MainActivity;
import com.melvovan.database.DBOperations;
import com.melvovan.models.DealItem;
import com.melvovan.utils.DBUtils;

import com.sun.net.httpserver.HttpServer;

import dealservices.DealServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app the way its manifest does, with the stand-in deal services behind the proxy setting. */
public class Host {

    public static ActivityController<MainActivity> controller;

    static {
        try {
            DealServer.start(Integer.getInteger("http.proxyPort"));
        } catch (BindException e) {
            // Already serving, started from another test sandbox.
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the host's clock, which starts in 1970, to the machine's, so that "today" is the same day for both. */
    public static void wallClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** Clears the app's statics, as a new process has them. */
    public static void reset() {
        set(DBOperations.class, null, "mDbOperations", null);
        ((Map<?, ?>) get(DBUtils.class, null, "mCoupons")).clear();
    }

    /** Launches the app's launcher activity as a new process would. */
    public static MainActivity launch() {
        // Statics are cleared first, so a DBOperations instance or coupon entries left by an
        // earlier test do not carry over.
        reset();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.melvovan");
        // setup takes the activity through create, start and resume; idle then runs whatever those
        // posted to the main looper.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Types the text into the search box and sends it with the keyboard's search action. */
    public static void search(MainActivity activity, String text) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(text);
        // Calling onEditorAction with the search action runs the box's editor listener as a
        // keyboard press would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the requests go on in the background. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 seconds of wall time, polled every 10 ms. Wall time is used rather than
        // the looper's clock because the requests run outside the looper.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** Waits until no request of the list's screen is loading, and gives its row names. */
    public static List<String> names(ListView list) {
        View progress = ((View) list.getParent()).findViewById(R.id.pb_loading);
        // A screen without a progress view counts as loaded at once.
        waitFor(() -> progress == null || progress.getVisibility() != View.VISIBLE);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((DealItem) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** The row view the list shows for a position. */
    public static View row(ListView list, int position) {
        // A null convertView asks for a fresh view rather than one the list has already laid out.
        return list.getAdapter().getView(position, null, list);
    }

    /** The resource the row's type icon was made from, 0 for none (an empty bitmap). */
    public static int icon(View row) {
        Drawable icon = ((ImageView) row.findViewById(R.id.iv_coupon_type)).getDrawable();
        // A drawable whose intrinsic width is negative counts as no icon; otherwise the shadow
        // gives the resource id it was created from.
        return icon.getIntrinsicWidth() < 0 ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    /** A server of the test's own on a free port, answering each request with the body for its URI. */
    public static HttpServer serve(Function<URI, String> answer) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Every request gets status 200, the answer encoded as UTF-8, and its exact byte
            // length as the content length.
            byte[] body = answer.apply(exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static Object get(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            // setAccessible allows private fields to be read; a static field is read with a null
            // owner.
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Class<?> type, Object owner, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
