/*
 * SQLite helper for the coupon database file, holding the single Coupons table whose column names
 * the constants give. _id is the integer primary key, so inserting a coupon whose id is already
 * stored fails.
 */
package com.melvovan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper
{
	public static final String COUPONS = "Coupons";
	public static final String COUPON_ID = "_id";
	public static final String COUPON_MERCHANT = "merchant";
	public static final String COUPON_NAME = "name";
	public static final String COUPON_DEAL_TYPE = "deal_type";
	public static final String COUPON_CODE = "code";
	public static final String COUPON_START_ON = "start_on";
	public static final String COUPON_URL = "url";
	public static final String COUPON_END_ON = "end_on";
	public static final String COUPON_SITE_WIDE = "site_wide";

	private static final String DATABASE_NAME = "CouponMasters.db";

	/**
	 * Column order here fixes the order that SELECT * and the upgrade copy rely on; merchant is
	 * integer and every column after it is text.
	 */
	public static final String DATABASE_CREATE_COUPONS = "create table " + COUPONS + "(" + COUPON_ID + " integer primary key null, " + COUPON_MERCHANT + " integer null, "
			+ COUPON_NAME + " text null, " + COUPON_DEAL_TYPE + " text null, " + COUPON_CODE + " text null, " + COUPON_START_ON + " text null, " + COUPON_URL
			+ " text null, " + COUPON_END_ON + " text null, " + COUPON_SITE_WIDE + " text null);";

	public DataBase(Context context, int version)
	{
		super(context, DATABASE_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase database)
	{
		database.execSQL(DATABASE_CREATE_COUPONS);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Any version change drops the table and recreates it; the stored coupons are copied aside
		// first and back after, so they survive an upgrade.
		db.execSQL("CREATE TEMP TABLE saved_" + COUPONS + " AS SELECT * FROM " + COUPONS);
		db.execSQL("DROP TABLE IF EXISTS " + COUPONS);
		onCreate(db);
		// INSERT ... SELECT * copies by position, so it needs the saved copy to have the same
		// column count and order as the recreated table.
		db.execSQL("INSERT INTO " + COUPONS + " SELECT * FROM saved_" + COUPONS);
		db.execSQL("DROP TABLE saved_" + COUPONS);
	}
}
