package com.melvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.melvovan.activities.MainActivity;
import com.melvovan.bases.BaseApplication;
import com.melvovan.database.DBOperations;
import com.melvovan.models.DealItem;
import com.melvovan.utils.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static long logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(start)).count();
    }

    private static boolean cycleScheduled(BaseApplication app) {
        Handler handler = (Handler) Host.get(BaseApplication.class, app, "mHandler");
        return handler.hasCallbacks((Runnable) Host.get(BaseApplication.class, app, "mRunnable"));
    }

    @Test
    public void launchShowsHomeTab() {
        DBOperations.getDBOperation(RuntimeEnvironment.getApplication()).couponAdd(new DealItem(42, "Saved before", 2, "http://a.example"));

        MainActivity activity = Host.launch();

        assertTrue(activity.getApplication() instanceof BaseApplication);
        assertTrue(activity.findViewById(R.id.lv_home).isShown());
        assertFalse(activity.findViewById(R.id.lv_search).isShown());
        assertTrue(activity.findViewById(R.id.btn_home).isSelected());
        assertFalse(activity.findViewById(R.id.btn_search).isSelected());
        assertEquals(1, logged("AdView", "banner requested"));
        assertTrue(DBUtils.isContainsCoupon(42));
        assertEquals(1, logged("InterstitialAd", "load"));
        assertTrue(cycleScheduled((BaseApplication) activity.getApplication()));
    }
}
