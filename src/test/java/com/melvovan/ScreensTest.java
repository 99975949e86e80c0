/*
 * Clicks through the navigation buttons of a recreated MainActivity. Each click must leave exactly
 * one button selected and one list shown, and a Tracker log line ending in the screen name. The
 * test then opens a Special offer and checks the Intent it sends. Finally it runs WebViewActivity
 * on its own to check its title, loaded URL, progress view, banner ad and back button.
 */
package com.melvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvovan.activities.MainActivity;
import com.melvovan.activities.WebViewActivity;
import com.melvovan.views.NavigationButton;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void navigationButtonsSwitchTabs() {
        MainActivity activity = Host.launch();
        // Builds a NavigationButton with an empty attribute set and calls onFinishInflate, so the
        // path with no attributes runs without throwing.
        new NavigationButton(activity, Robolectric.buildAttributeSet().build()).onFinishInflate();
        // A recreated activity keeps one fragment per tab.
        Host.controller.recreate();
        // recreate makes a new activity instance, so it is fetched again from the controller.
        activity = Host.controller.get();
        // The four arrays are parallel: index i holds a button, the list it shows and the name
        // logged for it. Home comes last, so every click changes the tab.
        int[] buttons = {R.id.btn_search, R.id.btn_special, R.id.btn_saved, R.id.btn_home};
        int[] lists = {R.id.lv_search, R.id.lv_special, R.id.lv_saved, R.id.lv_home};
        String[] screens = {"Search", "Special", "Saved", "Home"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Host.idle();
            for (int j = 0; j < buttons.length; j++) {
                assertEquals(i == j, activity.findViewById(buttons[j]).isSelected());
                assertEquals(i == j, activity.findViewById(lists[j]).isShown());
            }
            List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
            // Only the latest Tracker line is checked, since earlier clicks logged too.
            assertTrue(hits.get(hits.size() - 1).msg.endsWith("screen " + screens[i]));
        }
    }

    @Test
    public void specialOfferOpensItsPage() {
        MainActivity activity = Host.launch();
        activity.findViewById(R.id.btn_special).performClick();
        Host.idle();
        ListView list = activity.findViewById(R.id.lv_special);
        assertEquals(4, list.getCount());
        View row = list.getAdapter().getView(2, null, list);
        String text = "Save up to 50% at your favorite restaurant or fast food place.";
        assertEquals(text, ((TextView) row.findViewById(R.id.tv_special)).getText().toString());
        // Clicking position 2 opens WebViewActivity with the offer's text as its title and its
        // link as its URL.
        list.performItemClick(row, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(text, intent.getStringExtra(WebViewActivity.KEY_TITLE));
        assertEquals("http://www.fastfood.deals.example", intent.getStringExtra(WebViewActivity.KEY_URL));
    }

    @Test
    public void webViewShowsPageAndGoesBack() {
        Intent intent = new Intent().putExtra(WebViewActivity.KEY_TITLE, "Offer").putExtra(WebViewActivity.KEY_URL, "http://shop.example/a");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Offer", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView web = activity.findViewById(R.id.wv_content);
        assertEquals("http://shop.example/a", shadowOf(web).getLastLoadedUrl());
        View progress = activity.findViewById(R.id.pb_loading);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Calling the client's onPageFinished by hand hides the progress view.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://shop.example/a");
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
