/*
 * Drives Utils.calculateTime with end dates offset from now while the host clock is moved, checks
 * the constant class's type groups and generated deals, and round-trips a DealItem through
 * DBOperations. The expiry cases rest on two clocks: the end date is built from
 * System.currentTimeMillis, while the host's today comes from SystemClock, which the test sets.
 */
package com.melvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.melvovan.database.DBOperations;
import com.melvovan.models.DealItem;
import com.melvovan.utils.RakutenConstant;
import com.melvovan.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: expiry texts, deal type groups, static deals, stored deals. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static final long SECOND = 1000, DAY = 86400 * SECOND;

    private static String expires(long fromNow) {
        return Utils.calculateTime(new Date(System.currentTimeMillis() + fromNow));
    }

    private static ArrayList<Integer> types(Integer... types) {
        return new ArrayList<>(Arrays.asList(types));
    }

    @Test
    public void calculateTimeGivesLargestUnit() {
        long now = System.currentTimeMillis();
        SystemClock.setCurrentTimeMillis(now);
        assertEquals("EXPIRES TODAY", expires(0));
        assertEquals("EXPIRED", expires(-2 * DAY));
        assertEquals("EXPIRES IN 1 YEAR", expires(400 * DAY));
        assertEquals("EXPIRES IN 2 YEARS", expires(800 * DAY));
        // Counts are truncated: 1.5 days gives 1 DAY and 3.5 days gives 3 DAYS. A count of 1 takes
        // the singular unit.
        assertEquals("EXPIRES IN 1 DAY", expires(DAY + DAY / 2));
        assertEquals("EXPIRES IN 3 DAYS", expires(3 * DAY + DAY / 2));
        // Less than a day ahead, yet another day: the host's today moved past the end's.
        SystemClock.setCurrentTimeMillis(now + 2 * DAY);
        // These truncate too: 3630 s is 1.008 hours, 90 s is 1.5 minutes, and 1500 ms is 1.5
        // seconds.
        assertEquals("EXPIRES IN 1 HOUR", expires(3630 * SECOND));
        assertEquals("EXPIRES IN 5 HOURS", expires(5 * 3600 * SECOND + 30 * SECOND));
        assertEquals("EXPIRES IN 1 MINUTE", expires(90 * SECOND));
        assertEquals("EXPIRES IN 5 MINUTES", expires(330 * SECOND));
        assertEquals("EXPIRES IN 1 SECOND", expires(1500));
        assertEquals("EXPIRES IN 30 SECONDS", expires(30500));
    }

    @Test
    public void getDateReadsMonthDayYearOrGivesNow() {
        Host.wallClock();
        // The pattern is month/day/year, so 01/02/2027 is 2 January. It is built here with the
        // Date constructor that counts years from 1900 and months from 0.
        Date date = Utils.getDate("01/02/2027");
        assertEquals(new Date(2027 - 1900, 0, 2), date);
        // Text that is not a date gives the current time, which reads as today.
        assertEquals("EXPIRES TODAY", Utils.calculateTime(Utils.getDate("soon")));
    }

    @Test
    public void typeGroups() {
        // 7 belongs to no group (see the loop below), so [7, 2] is a coupon through 2: one
        // matching type is enough.
        assertTrue(RakutenConstant.isCoupon(types(7, 2)));
        assertTrue(RakutenConstant.isDeal(types(1)));
        assertTrue(RakutenConstant.isOther(types(9)));
        assertFalse(RakutenConstant.isCoupon(types(1, 9)));
        // An empty list, or one of only ungrouped types, falls into no group.
        for (ArrayList<Integer> none : Arrays.asList(types(7, 10, 13), types())) {
            assertFalse(RakutenConstant.isCoupon(none) || RakutenConstant.isDeal(none) || RakutenConstant.isOther(none));
        }
        // Types are joined with commas and no spaces; an empty list gives an empty string.
        assertEquals("2,6", RakutenConstant.convertTypesAsString(types(2, 6)));
        assertEquals("", RakutenConstant.convertTypesAsString(types()));
    }

    @Test
    public void staticDealsPerIndex() {
        // Indexes 1, 2 and 3 give 3, 3 and 4 deals of types 2, 1 and 9. Any other index, or an
        // empty or null keyword, gives none.
        int[] sizes = {3, 3, 4}, dealTypes = {2, 1, 9};
        for (int index = 1; index <= 3; index++) {
            List<DealItem> deals = RakutenConstant.getStaticDeals("running shoes", index);
            assertEquals(sizes[index - 1], deals.size());
            for (DealItem deal : deals) {
                assertTrue(deal.getName().startsWith("running shoes "));
                assertEquals(types(dealTypes[index - 1]), deal.getDealType());
                // The search URL carries the keyword without its space.
                assertEquals("http://www.retailmenot.com/s/?q=runningshoes", deal.getUrl());
                assertTrue(deal.getId() < 0);
            }
        }
        assertTrue(RakutenConstant.getStaticDeals("shoes", 4).isEmpty());
        assertTrue(RakutenConstant.getStaticDeals("", 1).isEmpty());
        assertTrue(RakutenConstant.getStaticDeals(null, 1).isEmpty());
    }

    @Test
    public void dealItemFromDatabaseRow() {
        Host.reset();
        DBOperations db = DBOperations.getDBOperation(RuntimeEnvironment.getApplication());
        DealItem deal = new DealItem(5, "Hose", 2, "http://a.example");
        deal.getDealType().add(6);
        deal.setMerchant(3);
        deal.setCode("HOSE");
        deal.setEndOn("01/02/2027");
        db.couponAdd(deal);
        // A DealItem built with no arguments is stored as well. The list returns it first with an
        // empty type list, and the full item second.
        db.couponAdd(new DealItem());

        List<DealItem> rows = db.couponsGet();
        assertEquals(types(), rows.get(0).getDealType());
        DealItem row = rows.get(1);
        // All seven fields survive the round trip, including both types and the end date as text.
        assertEquals(Arrays.asList(5, 3, "Hose", "HOSE", "http://a.example", "01/02/2027", types(2, 6)), Arrays.asList(
                row.getId(), row.getMerchant(), row.getName(), row.getCode(), row.getUrl(), row.getEndOn(), row.getDealType()));
    }
}
