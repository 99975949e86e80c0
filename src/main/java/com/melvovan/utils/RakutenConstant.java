/*
 * Holds request parameter names and endpoints, deal-type numbers sorted into coupon, deal and
 * other groups, and helpers built on them. The is* checks test a DealItem type list against those
 * groups. convertTypesAsString writes the list in the comma-joined form that DealItem's cursor
 * constructor reads back. getStaticDeals makes keyword-based items whose types place them in a
 * group and whose negative ids mark them as static.
 */
package com.melvovan.utils;

import com.melvovan.models.DealItem;

import java.util.ArrayList;
import java.util.Random;

public class RakutenConstant {

	public static final String BASE_URL = "http://api.popshops.com/v3/deals.json";
	public static final String BASE_MITAKA_URL = "http://api.coupons.example/get-coupons?criteria=";

	public static final String ACCOUNT_VALUE = "YOUR_ACCOUNT_ID";
	public static final String CATALOG_VALUE = "YOUR_CATALOG_ID";
	public static final String ACCOUNT = "account";
	public static final String CATALOG = "catalog";
	public static final String DEAL_TYPE = "deal_type";
	public static final String KEYWORD = "keyword";
	public static final String RESULTS_PER_PAGE = "results_per_page";
	public static final String PAGE = "page";

	// Deal type constans
	private static final int FREE_SHIPPING = 1;
	private static final int COUPON_CODE = 2;
	private static final int FREE_GIFT = 3;
	private static final int SALE_CLEARENCE = 4;
	private static final int PERCENT_OFF_COUPON = 5;
	private static final int DOLLARS_OFF_COUPON = 6;
	private static final int DEAL_OF_DAY = 8;
	private static final int REBATE = 9;
	private static final int SEASONAL_DEAL = 11;
	private static final int NEW_CUSTOMER = 12;
	private static final int EXCLUSIVE = 14;
	private static final int SHIPPING_PROMO = 15;
	private static final int HOT_PRODUCT = 16;
	private static final int NO_MINUMUM = 17;
	private static final int DAY_ONLY = 18;
	private static final int VIRTUAL_COUPON = 19;

	/**
	 * No value appears in more than one of the three lists, so a single type falls in at most one
	 * group.
	 */
	public static final ArrayList<Integer> COUPONS = new ArrayList<Integer>() {
		{
			add(COUPON_CODE);
			add(DOLLARS_OFF_COUPON);
			add(PERCENT_OFF_COUPON);
			add(VIRTUAL_COUPON);
		}
	};

	public static final ArrayList<Integer> DEALS = new ArrayList<Integer>() {
		{
			add(FREE_SHIPPING);
			add(FREE_GIFT);
			add(DEAL_OF_DAY);
			add(SALE_CLEARENCE);
			add(SEASONAL_DEAL);
		}
	};

	public static final ArrayList<Integer> OTHER = new ArrayList<Integer>() {
		{
			add(REBATE);
			add(NEW_CUSTOMER);
			add(EXCLUSIVE);
			add(SHIPPING_PROMO);
			add(HOT_PRODUCT);
			add(DAY_ONLY);
			add(NO_MINUMUM);
		}
	};

	/**
	 * Joins without a trailing comma: [2, 6] gives "2,6", [5] gives "5", and an empty list gives
	 * an empty string, which the cursor constructor turns back into an empty list.
	 */
	public static String convertTypesAsString(ArrayList<Integer> dealTypes) {
		String types = "";
		for (int i = 0; i < dealTypes.size(); i++) {
			types += String.valueOf(dealTypes.get(i));
			if (i != dealTypes.size() - 1) {
				types += ",";
			}
		}
		return types;
	}

	/**
	 * True when any element is in COUPONS; an empty list gives false. A list such as [2, 1] is
	 * true here and in isDeal too, since each check looks only at its own group.
	 */
	public static boolean isCoupon(ArrayList<Integer> types) {
		boolean isCoupon = false;
		for (Integer type : types) {
			if (COUPONS.contains(type)) {
				isCoupon = true;
			}
		}
		return isCoupon;
	}

	public static boolean isDeal(ArrayList<Integer> types) {
		boolean isDeal = false;
		for (Integer type : types) {
			if (DEALS.contains(type)) {
				isDeal = true;
			}
		}
		return isDeal;
	}

	public static boolean isOther(ArrayList<Integer> types) {
		boolean isOther = false;
		for (Integer type : types) {
			if (OTHER.contains(type)) {
				isOther = true;
			}
		}
		return isOther;
	}
	
	/**
	 * Builds fixed items for a keyword. searchIndex 1 uses a coupon type, 2 a deal type and 3 an
	 * other type. Any other index, or a null or empty keyword, gives an empty list. Ids are random
	 * and negative on every call.
	 */
	public static ArrayList<DealItem> getStaticDeals(String keyword, int searchIndex) {
		ArrayList<DealItem> staticDeals = new ArrayList<>();
		if (keyword == null || keyword.length() == 0) {
			return staticDeals;
		}
		// Each case takes its type from the matching group: COUPON_CODE is in COUPONS,
		// FREE_SHIPPING in DEALS and REBATE in OTHER, so the is* checks sort the items as the
		// index asks.
		switch (searchIndex) {
		case 1:
			// Each item gets its own random id but the same search URL; "%%" prints a single
			// percent sign.
			staticDeals.add(new DealItem(staticId(), String.format("%s Coupons - Save up to 75%% On Your Next Order", keyword), COUPON_CODE, getStaticURL(keyword)));
			staticDeals.add(new DealItem(staticId(), String.format("%s Coupons - Buy 1 Get 1 Free Promotions", keyword), COUPON_CODE, getStaticURL(keyword)));
			staticDeals.add(new DealItem(staticId(), String.format("%s Coupons - Check Todays user submitted coupons", keyword), COUPON_CODE, getStaticURL(keyword)));
			break;
		case 2:
			staticDeals.add(new DealItem(staticId(), String.format("%s Deals - Get up to 80%% Discount on your order", keyword), FREE_SHIPPING, getStaticURL(keyword)));
			staticDeals.add(new DealItem(staticId(), String.format("%s Deals - Save 20$ on Orders Over $100", keyword), FREE_SHIPPING, getStaticURL(keyword)));
			staticDeals.add(new DealItem(staticId(), String.format("%s Deals - Check Todays user submitted Deals", keyword), FREE_SHIPPING, getStaticURL(keyword)));
			break;
		case 3:
			staticDeals.add(new DealItem(staticId(), String.format("%s Coupons - Save up to 75%% On Your Next Order", keyword), REBATE, getStaticURL(keyword)));
			staticDeals.add(new DealItem(staticId(), String.format("%s Coupons - Buy 1 Get 1 Free Promotions", keyword), REBATE, getStaticURL(keyword)));
			staticDeals.add(new DealItem(staticId(), String.format("%s Deals - Get up to 80%% Discount on your order", keyword), REBATE, getStaticURL(keyword)));
			staticDeals.add(new DealItem(staticId(), String.format("%s Deals - Save 20$ on Orders Over $100", keyword), REBATE, getStaticURL(keyword)));
			break;
		default:
			break;
		}
		return staticDeals;
	}

	/**
	 * Negative, which is how SearchFragment.onFilter tells static deals from fetched ones.
	 */
	private static int staticId() {
		// nextInt(Integer.MAX_VALUE) gives 0 to MAX_VALUE - 1, so the result runs from -1 down to
		// -MAX_VALUE without overflow and is never zero. A new Random is made per call, and two
		// calls can return the same id.
		return -1 - new Random().nextInt(Integer.MAX_VALUE);
	}

	private static String getStaticURL(String keyword) {
		String url = "http://www.retailmenot.com/s/?q=";
		// The pieces are joined with nothing between them, so "red shoes" ends the URL with
		// "redshoes"; a keyword of only spaces adds nothing.
		String[] keys = keyword.split(" ");
		for (int i = 0; i < keys.length; i++) {
			url = url + keys[i];
		}
		return url;
	}

}
