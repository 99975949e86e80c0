/*
 * Reads fields from org.json values without throwing. Each method first checks its container for
 * null, then uses the opt accessors, which return a default instead of an exception.
 */
package com.melvovan.utils.connections;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads fields of a parsed response. A missing field, or a missing object to read it from, gives
 * 0, null or an empty list instead of throwing.
 */
public class Params
{
	public static int getInt(String key, JSONObject json)
	{
		return json == null ? 0 : json.optInt(key);
	}

	public static String getString(String key, JSONObject json)
	{
		// isNull is true for both an absent key and an explicit JSON null, so both give null
		// rather than some string.
		return json == null || json.isNull(key) ? null : json.optString(key);
	}

	/**
	 * Reads a JSON array of numbers, such as "deal_type": [2, 6].
	 */
	public static ArrayList<Integer> getIntegerArray(String key, JSONObject json)
	{
		ArrayList<Integer> values = new ArrayList<Integer>();
		JSONArray array = getJSONArray(key, json);
		// A key whose value is missing or is not an array gives an empty list.
		for (int i = 0; array != null && i < array.length(); i++)
		{
			values.add(array.optInt(i));
		}
		return values;
	}

	public static JSONObject getJSON(String key, JSONObject json)
	{
		return json == null ? null : json.optJSONObject(key);
	}

	public static JSONObject getJSON(JSONArray json, int index)
	{
		return json == null ? null : json.optJSONObject(index);
	}

	public static JSONArray getJSONArray(String key, JSONObject json)
	{
		return json == null ? null : json.optJSONArray(key);
	}
}
