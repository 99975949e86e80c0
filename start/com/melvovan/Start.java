package com.melvovan;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvovan.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command, run by surefire only when named. It launches the app
 * from its manifest in its host, Robolectric, with the stand-in deal services, and prints the
 * first screen's Home list.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Host.wallClock();
        MainActivity activity = Host.launch();
        ListView list = activity.findViewById(R.id.lv_home);
        Host.names(list);
        System.out.println("Home (" + list.getCount() + " deals):");
        for (int i = 0; i < list.getCount(); i++) {
            View row = Host.row(list, i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tv_coupon_name)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_expires)).getText());
        }
    }
}
