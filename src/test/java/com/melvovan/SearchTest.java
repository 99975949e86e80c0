package com.melvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvovan.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static final List<String> CATALOG = Arrays.asList("Garden Tools Spring Sale", "Garden Hose 25% Off Coupon",
            "Running Shoes $20 Off", "Running Shoes Free Shipping", "Coffee Maker Rebate",
            "Coffee Beans New Customer Offer", "Laptop Bag Clearance", "Laptop Stand Weekly Special");

    private static List<String> coupons(String keyword) {
        return Arrays.asList(keyword + " Coupons - Save up to 75% On Your Next Order",
                keyword + " Coupons - Buy 1 Get 1 Free Promotions", keyword + " Coupons - Check Todays user submitted coupons");
    }

    @Test
    public void searchListsBothServicesUnderStaticDeals() {
        MainActivity activity = Host.launch();
        ListView list = activity.findViewById(R.id.lv_search);
        Host.search(activity, "garden");
        assertTrue(list.isShown());
        assertTrue(activity.findViewById(R.id.btn_search).isSelected());
        List<String> expected = new java.util.ArrayList<>(coupons("garden"));
        expected.addAll(Arrays.asList("Garden Gloves 20% Off", "Garden Tools Spring Sale", "Garden Hose 25% Off Coupon"));
        assertEquals(expected, Host.names(list));

        Host.search(activity, "garden");
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.pb_loading).getVisibility());
        assertEquals(expected, Host.names(list));

        ((EditText) activity.findViewById(R.id.et_search)).setText("Running Shoes");
        activity.findViewById(R.id.iv_search).performClick();
        expected = new java.util.ArrayList<>(coupons("Running Shoes"));
        expected.addAll(Arrays.asList("Running Shoes Insoles Bundle", "Running Shoes $20 Off", "Running Shoes Free Shipping"));
        assertEquals(expected, Host.names(list));

        Host.search(activity, "");
        assertEquals(CATALOG, Host.names(list));
    }

    @Test
    public void emptyResultIsRetriedWithoutKeyword() {
        MainActivity activity = Host.launch();
        Host.search(activity, "nothing");
        List<String> expected = new java.util.ArrayList<>(coupons("nothing"));
        expected.addAll(CATALOG);
        assertEquals(expected, Host.names(activity.findViewById(R.id.lv_search)));
    }

    @Test
    public void emptyResultIsRetriedAtMostTwice() throws Exception {
        AtomicInteger catalogRequests = new AtomicInteger();
        String port = System.getProperty("http.proxyPort");
        HttpServer empty = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        empty.createContext("/", exchange -> {
            boolean catalog = exchange.getRequestURI().getPath().equals("/v3/deals.json");
            catalogRequests.addAndGet(catalog ? 1 : 0);
            byte[] body = (catalog ? "{\"results\":{\"deals\":{\"deal\":[]}}}" : "[]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        try {
            MainActivity activity = Host.launch();
            Host.names(activity.findViewById(R.id.lv_home));
            System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
            Host.search(activity, "nothing");
            assertEquals(coupons("nothing"), Host.names(activity.findViewById(R.id.lv_search)));
            assertEquals(3, catalogRequests.get());
        } finally {
            System.setProperty("http.proxyPort", port);
            empty.stop(0);
        }
    }
}
