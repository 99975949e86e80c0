/*
 * Saves one deal from the Home tab and one from a search, then relaunches the app with its statics
 * cleared and a raised versionCode, and expects both on the Saved tab. A second case empties the
 * Saved tab through its own save button, then checks the empty view and that the adapter still
 * accepts new items.
 */
package com.melvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.melvovan.activities.MainActivity;
import com.melvovan.bases.MyBaseAdapter;
import com.melvovan.models.DealItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedTest {

    @Test
    public void savedCouponsOfEitherServiceSurviveRestart() {
        MainActivity activity = Host.launch();
        ListView home = activity.findViewById(R.id.lv_home);
        assertEquals("Laptop Stand Weekly Special", Host.names(home).get(7));
        Host.row(home, 7).findViewById(R.id.btn_save).performClick();
        Host.search(activity, "garden");
        ListView search = activity.findViewById(R.id.lv_search);
        assertEquals("Garden Gloves 20% Off", Host.names(search).get(3));
        Host.row(search, 3).findViewById(R.id.btn_save).performClick();

        // Restarted as an update: the new versionCode is the database's new version.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.melvovan").versionCode = 2;
        // launch clears the app's statics, so both deals have to be read back from the database.
        activity = Host.launch();
        activity.findViewById(R.id.btn_saved).performClick();
        List<String> saved = Host.names(activity.findViewById(R.id.lv_saved));
        // Order is not checked, only that both deals are there.
        assertEquals(2, saved.size());
        assertTrue(saved.containsAll(Arrays.asList("Laptop Stand Weekly Special", "Garden Gloves 20% Off")));
    }

    @Test
    public void savedTabRemovesUntilEmpty() {
        MainActivity activity = Host.launch();
        ListView home = activity.findViewById(R.id.lv_home);
        Host.names(home);
        Host.row(home, 0).findViewById(R.id.btn_save).performClick();
        activity.findViewById(R.id.btn_saved).performClick();
        ListView saved = activity.findViewById(R.id.lv_saved);
        View empty = activity.findViewById(R.id.tv_empty);
        assertEquals(Arrays.asList("Garden Tools Spring Sale"), Host.names(saved));
        assertEquals(View.GONE, empty.getVisibility());

        Host.row(saved, 0).findViewById(R.id.btn_save).performClick();
        // Unsaving on the Saved tab removes the row at once and shows the empty view.
        assertEquals(0, saved.getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        ((MyBaseAdapter) saved.getAdapter()).addLast(new DealItem());
        assertEquals(1, saved.getCount());
    }
}
