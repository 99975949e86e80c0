/*
 * Launches the app through Host and checks the Home tab's catalog list. It covers each row's type
 * icon, expiry text, code text, code background colour and copy-button label. It then saves a deal
 * into the database and removes it again, and checks the row tap that opens or closes the button
 * bar and the copy button that fills the clipboard and opens the deal's page.
 */
package com.melvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvovan.activities.MainActivity;
import com.melvovan.activities.WebViewActivity;
import com.melvovan.database.DBOperations;
import com.melvovan.utils.DBUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Checks one row that the adapter builds fresh. An unsaved deal's save button must not be
     * selected, and the code view's background must be a ColorDrawable of the given colour
     * resource.
     */
    private static void assertRow(View row, int icon, String expires, String code, int background, String copy) {
        assertEquals(icon, Host.icon(row));
        assertEquals(expires, ((TextView) row.findViewById(R.id.tv_expires)).getText().toString());
        TextView codeView = row.findViewById(R.id.tv_coupon_code);
        assertEquals(code, codeView.getText().toString());
        assertEquals(row.getContext().getColor(background), ((ColorDrawable) codeView.getBackground()).getColor());
        assertFalse(row.findViewById(R.id.btn_save).isSelected());
        assertEquals(copy, ((TextView) row.findViewById(R.id.btn_copy).findViewById(R.id.tv_button)).getText().toString());
    }

    @Test
    public void homeListsCatalogDeals() {
        // Expiry texts depend on today's date, so the host clock is set to the machine's before
        // launching.
        Host.wallClock();
        ListView list = Host.launch().findViewById(R.id.lv_home);
        assertEquals(SearchTest.CATALOG, Host.names(list));
        assertRow(Host.row(list, 0), R.mipmap.ic_deals, "EXPIRES IN 29 DAYS", "", R.color.bg_coupon_without_code, "Shop now");
        assertRow(Host.row(list, 1), R.mipmap.ic_coupons, "EXPIRES TODAY", "HOSE25", R.color.bg_coupon_code, "Copy & shop");
        assertRow(Host.row(list, 4), R.mipmap.ic_other, "EXPIRED", "", R.color.bg_coupon_without_code, "Shop now");
        // Row 7 has no icon (0) and an empty expiry text.
        assertRow(Host.row(list, 7), 0, "", "", R.color.bg_coupon_without_code, "Shop now");
    }

    @Test
    public void saveTogglesDealInDatabase() {
        MainActivity activity = Host.launch();
        ListView list = activity.findViewById(R.id.lv_home);
        // names waits for the list to finish loading, so the rows read below exist.
        Host.names(list);
        Host.row(list, 1).findViewById(R.id.btn_save).performClick();
        assertTrue(DBUtils.isContainsCoupon(1002));
        assertEquals(1002, DBOperations.getDBOperation(activity).couponsGet().get(0).getId());
        // Rows are built anew with Host.row, so the selected state reflects what the adapter now
        // knows, not the clicked view.
        assertTrue(Host.row(list, 1).findViewById(R.id.btn_save).isSelected());

        Host.row(list, 1).findViewById(R.id.btn_save).performClick();
        assertFalse(DBUtils.isContainsCoupon(1002));
        assertEquals(0, DBOperations.getDBOperation(activity).couponsGet().size());
        assertFalse(Host.row(list, 1).findViewById(R.id.btn_save).isSelected());
    }

    @Test
    public void rowTapTogglesButtonsAndCopyOpensDeal() {
        MainActivity activity = Host.launch();
        ListView list = activity.findViewById(R.id.lv_home);
        Host.names(list);
        View row = list.getChildAt(1);
        // The open button bar is 45 dp in pixels; for example, density 1.5 gives 67.5, truncated
        // to 67.
        int expanded = (int) (45 * activity.getResources().getDisplayMetrics().density);
        row.performClick();
        // The height change happens over time, so the looper's clock is moved on a second before
        // the height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(expanded, row.findViewById(R.id.ll_buttons).getLayoutParams().height);
        // Row 0's view reused for position 1 must show the bar open, and reused back for position
        // 0 it must close, so the open state follows the position, not the view.
        View recycled = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals(expanded, recycled.findViewById(R.id.ll_buttons).getLayoutParams().height);
        recycled = list.getAdapter().getView(0, recycled, list);
        assertEquals(0, recycled.findViewById(R.id.ll_buttons).getLayoutParams().height);

        row.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HOSE25", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Garden Hose 25% Off Coupon", intent.getStringExtra(WebViewActivity.KEY_TITLE));
        assertEquals("http://shop.example/garden-hose", intent.getStringExtra(WebViewActivity.KEY_URL));

        // Row 0 has no code; the clipboard still holds HOSE25 and its own page opens.
        Host.row(list, 0).findViewById(R.id.btn_copy).performClick();
        assertEquals("HOSE25", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("http://shop.example/garden-tools", shadowOf(activity).getNextStartedActivity().getStringExtra(WebViewActivity.KEY_URL));

        // A second tap on the same row closes the bar to 0.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, row.findViewById(R.id.ll_buttons).getLayoutParams().height);
    }
}
