/*
 * Checks what a cold launch sets up: the Home tab, one banner request, coupons loaded from the
 * database, one interstitial load and a scheduled cycle in BaseApplication. It then checks how
 * that cycle behaves across pause, resume, a loaded ad and stopInterstitial. Progress is measured
 * by counting log lines under the AdView and InterstitialAd tags, and by asking the application's
 * private Handler whether its private Runnable is still queued.
 */
package com.melvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.melvovan.activities.MainActivity;
import com.melvovan.bases.BaseApplication;
import com.melvovan.database.DBOperations;
import com.melvovan.models.DealItem;
import com.melvovan.utils.DBUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Counts the tag's log lines whose message starts with the given text.
     */
    private static long logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(start)).count();
    }

    private static boolean cycleScheduled(BaseApplication app) {
        Handler handler = (Handler) Host.get(BaseApplication.class, app, "mHandler");
        return handler.hasCallbacks((Runnable) Host.get(BaseApplication.class, app, "mRunnable"));
    }

    @Test
    public void launchShowsHomeTab() {
        Host.reset();
        // The coupon is stored after statics are reset, so finding coupon 42 in DBUtils after
        // launch shows that startup read the database.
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

    @Test
    public void interstitialPollsShowsAndStops() {
        BaseApplication app = (BaseApplication) Host.launch().getApplication();
        // While paused, 20 seconds pass with no new load, yet the cycle stays scheduled.
        Host.controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, logged("InterstitialAd", "load"));
        assertTrue(cycleScheduled(app));

        Host.controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // After resume, the same 20 seconds bring a second load.
        assertEquals(2, logged("InterstitialAd", "load"));

        // An ad the ad service has loaded: shown once an activity is in front, the next loaded when it closes.
        InterstitialAd loaded = new InterstitialAd(app) {
            @Override
            public boolean isLoaded() {
                return true;
            }
        };
        InterstitialAd ad = (InterstitialAd) Host.get(BaseApplication.class, app, "mInterstitialAd");
        // The replacement ad takes over the original's listener, so its events reach the listener
        // the application registered.
        loaded.setAdListener((AdListener) Host.get(InterstitialAd.class, ad, "mAdListener"));
        Host.set(BaseApplication.class, app, "mInterstitialAd", loaded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, logged("InterstitialAd", "show"));
        // Showing the loaded ad is followed by a third load.
        assertEquals(3, logged("InterstitialAd", "load"));

        app.stopInterstitial();
        // A minute after stopInterstitial nothing is queued and neither count moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(cycleScheduled(app));
        assertEquals(3, logged("InterstitialAd", "load"));
        assertEquals(1, logged("InterstitialAd", "show"));
    }
}
