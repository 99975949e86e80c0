/*
 * Holds one deal or coupon, built in one of three ways: from a database row, from a JSON object
 * through the Params helpers, or from an id, name, single type and url, as
 * RakutenConstant.getStaticDeals does. The deal-type list is the only collection. The row form
 * reads it back from the comma-joined string that RakutenConstant.convertTypesAsString writes. The
 * remaining members are plain getters and setters.
 */
package com.melvovan.models;

import android.database.Cursor;

import com.melvovan.utils.connections.Params;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class DealItem implements Serializable {

	private static final String TAG_ID = "id";
	private static final String TAG_MERCHANT = "merchant";
	private static final String TAG_NAME = "name";
	private static final String TAG_CODE = "code";
	private static final String TAG_START_ON = "start_on";
	private static final String TAG_URL = "url";
	private static final String TAG_END_ON = "end_on";
	private static final String TAG_SITE_WIDE = "site_wide";
	private static final String TAG_DEAL_TYPE = "deal_type";

	private int id;
	private int merchant;
	private String name;
	private String code;
	private String startOn;
	private String url;
	private String endOn;
	private String siteWide;
	/**
	 * Starts empty so the no-argument and four-argument constructors begin with an empty list; the
	 * JSON constructor and setDealType replace the reference.
	 */
	private ArrayList<Integer> dealType = new ArrayList<>();

	public DealItem() {
		// empty
	}

	/**
	 * Leaves merchant at 0 and code, startOn, endOn and siteWide null, so hasCode is false for
	 * such items.
	 */
	public DealItem(int id, String name, int mergedDealType, String url) {
		this.id = id;
		this.name = name;
		this.url = url;
		dealType.add(mergedDealType);
	}

	/**
	 * Reads the cursor's current row; the id comes from the _id column, the other fields from
	 * columns named like the JSON keys.
	 */
	public DealItem(Cursor cursor) {
		id = cursor.getInt(cursor.getColumnIndex("_id"));
		merchant = cursor.getInt(cursor.getColumnIndex(TAG_MERCHANT));
		name = cursor.getString(cursor.getColumnIndex(TAG_NAME));
		code = cursor.getString(cursor.getColumnIndex(TAG_CODE));
		startOn = cursor.getString(cursor.getColumnIndex(TAG_START_ON));
		url = cursor.getString(cursor.getColumnIndex(TAG_URL));
		endOn = cursor.getString(cursor.getColumnIndex(TAG_END_ON));
		siteWide = cursor.getString(cursor.getColumnIndex(TAG_SITE_WIDE));
		// Deal types are stored as a comma-separated string, for example "2,6" becomes [2, 6]. A
		// null or empty value, stored for an empty list, leaves the list empty.
		String typesAsString = cursor.getString(cursor.getColumnIndex(TAG_DEAL_TYPE));
		if (typesAsString != null && typesAsString.length() != 0) {
			for (String type : typesAsString.split(",")) {
				// A piece that is not a whole number makes Integer.valueOf throw
				// NumberFormatException, and the row is not read.
				dealType.add(Integer.valueOf(type));
			}
		}
	}

	public DealItem(JSONObject jsonObject) {

		id = Params.getInt(TAG_ID, jsonObject);
		merchant = Params.getInt(TAG_MERCHANT, jsonObject);
		name = Params.getString(TAG_NAME, jsonObject);
		code = Params.getString(TAG_CODE, jsonObject);
		startOn = Params.getString(TAG_START_ON, jsonObject);
		url = Params.getString(TAG_URL, jsonObject);
		endOn = Params.getString(TAG_END_ON, jsonObject);
		siteWide = Params.getString(TAG_SITE_WIDE, jsonObject);
		dealType = Params.getIntegerArray(TAG_DEAL_TYPE, jsonObject);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMerchant() {
		return merchant;
	}

	public void setMerchant(int merchant) {
		this.merchant = merchant;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * True only for a non-null, non-empty code; a code of a single space still counts.
	 */
	public boolean hasCode() {
		return code != null && code.length() != 0;
	}

	public String getStartOn() {
		return startOn;
	}

	public void setStartOn(String startOn) {
		this.startOn = startOn;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getEndOn() {
		return endOn;
	}

	public void setEndOn(String endOn) {
		this.endOn = endOn;
	}

	public String getSiteWide() {
		return siteWide;
	}

	public void setSiteWide(String siteWide) {
		this.siteWide = siteWide;
	}

	/**
	 * Returns the list itself, so changes made by a caller alter this item.
	 */
	public ArrayList<Integer> getDealType() {
		return dealType;
	}

	public void setDealType(ArrayList<Integer> dealType) {
		this.dealType = dealType;
	}
}
