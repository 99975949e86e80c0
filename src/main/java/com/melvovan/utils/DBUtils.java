/*
 * Each change goes first to the database through DBOperations and then to the map keyed by deal
 * id, so an item with an existing id replaces the earlier one. isContainsCoupon and getCoupons
 * read only the map, so they see saved items only after loadCoupons has run.
 */
package com.melvovan.utils;

import android.content.Context;

import com.melvovan.database.DBOperations;
import com.melvovan.models.DealItem;

import java.util.ArrayList;
import java.util.HashMap;

// static in-memory cache of saved coupons, backed by the database
public class DBUtils {

	private static HashMap<Integer, DealItem> mCoupons = new HashMap<Integer, DealItem>();

	/**
	 * Adds rows to the map without clearing it first.
	 */
	public static void loadCoupons(Context context) {
		DBOperations dbOperations = DBOperations.getDBOperation(context);
		ArrayList<DealItem> coupons = dbOperations.couponsGet();
		for (DealItem coupon : coupons) {
			mCoupons.put(coupon.getId(), coupon);
		}
	}

	public static void deleteCoupon(Context context, DealItem coupon) {
		DBOperations dbOperations = DBOperations.getDBOperation(context);
		dbOperations.couponDelete(coupon);
		mCoupons.remove(coupon.getId());
	}

	public static void addCoupon(Context context, DealItem coupon) {
		DBOperations dbOperations = DBOperations.getDBOperation(context);
		dbOperations.couponAdd(coupon);
		mCoupons.put(coupon.getId(), coupon);
	}

	public static boolean isContainsCoupon(int id) {
		return mCoupons.containsKey(id);
	}

	public static ArrayList<DealItem> getCoupons() {
		return new ArrayList<DealItem>(mCoupons.values());
	}

}
