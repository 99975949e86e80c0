package com.melvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melvovan.activities.MainActivity;
import com.melvovan.views.FilterButton;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static final List<String> CATALOG = Arrays.asList("Garden Tools Spring Sale", "Garden Hose 25% Off Coupon",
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
        List<String> expected = new ArrayList<>(coupons("garden"));
        expected.addAll(Arrays.asList("Garden Gloves 20% Off", "Garden Tools Spring Sale", "Garden Hose 25% Off Coupon"));
        assertEquals(expected, Host.names(list));

        Host.search(activity, "garden");
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.pb_loading).getVisibility());
        assertEquals(expected, Host.names(list));

        ((EditText) activity.findViewById(R.id.et_search)).setText("Running Shoes");
        activity.findViewById(R.id.iv_search).performClick();
        expected = new ArrayList<>(coupons("Running Shoes"));
        expected.addAll(Arrays.asList("Running Shoes Insoles Bundle", "Running Shoes $20 Off", "Running Shoes Free Shipping"));
        assertEquals(expected, Host.names(list));
        Host.search(activity, "20%");
        assertTrue(Host.names(list).contains("Garden Gloves 20% Off"));

        Host.search(activity, "");
        assertEquals(CATALOG, Host.names(list));
    }

    /** Runs the search with the deal services answered by a server of the test's own. */
    private static MainActivity searchServedBy(String keyword, String coupons, String catalog, AtomicInteger withoutKeyword) throws Exception {
        HttpServer server = Host.serve(uri -> {
            boolean isCatalog = uri.getPath().equals("/v3/deals.json");
            withoutKeyword.addAndGet(isCatalog && !uri.getQuery().contains("keyword=") ? 1 : 0);
            return isCatalog ? catalog : coupons;
        });
        String port = System.getProperty("http.proxyPort");
        try {
            MainActivity activity = Host.launch();
            Host.names(activity.findViewById(R.id.lv_home));
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
            Host.search(activity, keyword);
            Host.names(activity.findViewById(R.id.lv_search));
            return activity;
        } finally {
            System.setProperty("http.proxyPort", port);
            server.stop(0);
        }
    }

    @Test
    public void emptyResultIsRetriedWithoutKeywordAtMostTwice() throws Exception {
        AtomicInteger withoutKeyword = new AtomicInteger();
        MainActivity activity = searchServedBy("nothing", "[]", "{\"results\":{\"deals\":{\"deal\":[]}}}", withoutKeyword);
        assertEquals(coupons("nothing"), Host.names(activity.findViewById(R.id.lv_search)));
        assertEquals(2, withoutKeyword.get());
    }

    @Test
    public void failedRequestShowsErrorAndListKeepsTheOther() throws Exception {
        MainActivity activity = searchServedBy("hose", "<html>down</html>", "{\"results\":{\"deals\":{\"deal\":[{\"id\":7,\"name\":\"Hose\"}]}}}", new AtomicInteger());
        assertEquals("api.coupons.example did not answer JSON", ShadowToast.getTextOfLatestToast());
        List<String> expected = new ArrayList<>(coupons("hose"));
        expected.add("Hose");
        assertEquals(expected, Host.names(activity.findViewById(R.id.lv_search)));
    }

    @Test
    public void filtersSwapStaticDealsAndForceIcons() {
        MainActivity activity = Host.launch();
        Host.search(activity, "garden");
        ListView list = activity.findViewById(R.id.lv_search);
        Host.names(list);
        activity.findViewById(R.id.btn_deals).performClick();
        assertTrue(activity.findViewById(R.id.btn_deals).isSelected());
        assertFalse(activity.findViewById(R.id.btn_coupons).isSelected());
        assertEquals(Arrays.asList("garden Deals - Get up to 80% Discount on your order", "garden Deals - Save 20$ on Orders Over $100",
                "garden Deals - Check Todays user submitted Deals", "Garden Gloves 20% Off", "Garden Tools Spring Sale",
                "Garden Hose 25% Off Coupon"), Host.names(list));
        assertEquals(R.mipmap.ic_deals, Host.icon(Host.row(list, 5)));

        activity.findViewById(R.id.btn_other).performClick();
        assertTrue(activity.findViewById(R.id.btn_other).isSelected());
        assertFalse(activity.findViewById(R.id.btn_deals).isSelected());
        assertEquals(7, list.getCount());
        assertEquals("garden Deals - Save 20$ on Orders Over $100", Host.names(list).get(3));
        assertEquals(R.mipmap.ic_other, Host.icon(Host.row(list, 5)));
        new FilterButton(activity).setText("Other");
    }

    @Test
    public void clearButtonShowsWithTextAndResetsSearch() {
        MainActivity activity = Host.launch();
        View clear = activity.findViewById(R.id.btn_clear);
        assertEquals(View.GONE, clear.getVisibility());
        Host.search(activity, "garden");
        Host.names(activity.findViewById(R.id.lv_search));
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(CATALOG, Host.names(activity.findViewById(R.id.lv_search)));
    }
}
