/*
 * Wraps the coupon table with insert, update, delete and read-all calls on one writable database
 * opened in the constructor. getDBOperation hands out one shared instance built on the first call;
 * if opening fails, the exception is logged and null is returned, and a later call tries again.
 * The schema version given to DataBase is the app's versionCode, so installing a higher
 * versionCode runs the helper's upgrade step.
 */
package com.melvovan.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;

import com.melvovan.models.DealItem;
import com.melvovan.utils.RakutenConstant;

import java.util.ArrayList;

public class DBOperations
{
	private static DBOperations mDbOperations;
	private DataBase dbHelper;
	private SQLiteDatabase database;

	public DBOperations(Context context) throws SQLiteCantOpenDatabaseException
	{
		int dbVersion;
		try
		{
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			dbVersion = pInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Falls back to version 1 if the app's own package can't be found.
			dbVersion = 1;
			e.printStackTrace();
		}
		dbHelper = new DataBase(context, dbVersion);
		database = dbHelper.getWritableDatabase();
	}

	public static DBOperations getDBOperation(Context context)
	{
		if (mDbOperations == null)
		{
			try
			{
				mDbOperations = new DBOperations(context);
			}
			catch (SQLiteCantOpenDatabaseException e)
			{
				e.printStackTrace();
			}
		}
		return mDbOperations;
	}

	// --------------------COUPONS-------------------------------------

	public int couponAdd(DealItem coupon)
	{
		// Deal type is stored in the string form that convertTypesAsString gives; the other fields
		// are put as the model returns them.
		ContentValues values = new ContentValues();
		values.put(DataBase.COUPON_ID, coupon.getId());
		values.put(DataBase.COUPON_MERCHANT, coupon.getMerchant());
		values.put(DataBase.COUPON_NAME, coupon.getName());
		values.put(DataBase.COUPON_DEAL_TYPE, RakutenConstant.convertTypesAsString(coupon.getDealType()));
		values.put(DataBase.COUPON_CODE, coupon.getCode());
		values.put(DataBase.COUPON_START_ON, coupon.getStartOn());
		values.put(DataBase.COUPON_URL, coupon.getUrl());
		values.put(DataBase.COUPON_END_ON, coupon.getEndOn());
		values.put(DataBase.COUPON_SITE_WIDE, coupon.getSiteWide());

		// insert returns the new row id, or -1 on failure; the cast narrows the long to int.
		return (int) database.insert(DataBase.COUPONS, null, values);
	}

	public int couponUpdate(final DealItem coupon)
	{
		ContentValues values = new ContentValues();
		values.put(DataBase.COUPON_ID, coupon.getId());
		values.put(DataBase.COUPON_MERCHANT, coupon.getMerchant());
		values.put(DataBase.COUPON_NAME, coupon.getName());
		values.put(DataBase.COUPON_DEAL_TYPE, RakutenConstant.convertTypesAsString(coupon.getDealType()));
		values.put(DataBase.COUPON_CODE, coupon.getCode());
		values.put(DataBase.COUPON_START_ON, coupon.getStartOn());
		values.put(DataBase.COUPON_URL, coupon.getUrl());
		values.put(DataBase.COUPON_END_ON, coupon.getEndOn());
		values.put(DataBase.COUPON_SITE_WIDE, coupon.getSiteWide());

		// Matches on the _id column and returns the number of rows changed, which is 0 if the
		// coupon isn't stored.
		return database.update(DataBase.COUPONS, values, DataBase.COUPON_ID + "=?", new String[] { String.valueOf(coupon.getId()) });
	}

	public int couponDelete(final DealItem coupon)
	{
		return database.delete(DataBase.COUPONS, DataBase.COUPON_ID + "=?", new String[] { String.valueOf(coupon.getId()) });
	}

	public ArrayList<DealItem> couponsGet()
	{
		ArrayList<DealItem> coupons = new ArrayList<DealItem>();
		String sqlString = String.format("SELECT * FROM %s;", DataBase.COUPONS);
		Cursor cursor = database.rawQuery(sqlString, null);
		// On an empty table moveToFirst leaves the cursor after the last row, so the loop runs
		// zero times and an empty list comes back.
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			DealItem coupon = new DealItem(cursor);
			coupons.add(coupon);
			cursor.moveToNext();
		}
		cursor.close();
		return coupons;
	}
}
