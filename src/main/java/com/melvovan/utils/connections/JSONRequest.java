/*
 * Builds a GET URL from a base and its added params. execute opens the connection, treats status
 * 400 and above as an error, reads the whole body as UTF-8, and keeps the result only if it parses
 * to a JSON object or array. Results stay in instance fields, so the order is putParam calls, then
 * execute, then hasError, getError or getResponse. Each failure path writes one message into
 * mError and leaves mResponse unset.
 */
package com.melvovan.utils.connections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * An HTTP GET of a URL with its params added to the query, answered by a JSON object or array.
 * execute never throws: a failed request, or a body that is not JSON, leaves hasError() true and
 * a readable getError().
 */
public class JSONRequest
{
	private String mUrl;
	private StringBuilder mQuery = new StringBuilder();
	private Object mResponse;
	private String mError;

	public JSONRequest(String url)
	{
		// A space in the given URL is sent encoded.
		mUrl = url.replace(" ", "%20");
	}

	/**
	 * The value is URL-encoded; a null value is left out.
	 */
	public void putParam(String key, Object value)
	{
		if (value == null)
			return;
		try
		{
			// The first param starts the query with '?' unless the URL already has one; for
			// example, "x?criteria=a" plus page=1 gives "x?criteria=a&page=1".
			mQuery.append(mQuery.length() == 0 && !mUrl.contains("?") ? '?' : '&');
			mQuery.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
		}
		catch (IOException e)
		{
			// UTF-8 is always supported, so this only wraps an encoding exception that cannot
			// occur in practice.
			throw new IllegalStateException(e);
		}
	}

	public void execute()
	{
		URL url = null;
		try
		{
			url = new URL(mUrl + mQuery);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			try
			{
				int code = connection.getResponseCode();
				// Error statuses report the host, code and reason, and the body is never read.
				if (code >= 400)
				{
					mError = String.format("%s answered %d %s", url.getHost(), code, connection.getResponseMessage());
					return;
				}
				// The tokener reads a bare word as a string, so only an object or array counts.
				Object value = new JSONTokener(read(connection.getInputStream())).nextValue();
				if (!(value instanceof JSONObject) && !(value instanceof JSONArray))
					throw new JSONException("neither an object nor an array");
				mResponse = value;
			}
			finally
			{
				// Disconnect runs on every path, including the early return and any thrown
				// exception.
				connection.disconnect();
			}
		}
		catch (JSONException e)
		{
			mError = String.format("%s did not answer JSON", url.getHost());
		}
		catch (IOException e)
		{
			// url is still null when the URL itself failed to build (a MalformedURLException is an
			// IOException), so the raw string is shown instead of a host.
			mError = String.format("Could not reach %s: %s", url == null ? mUrl : url.getHost(), e.getMessage());
		}
	}

	private static String read(InputStream in) throws IOException
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		}
		finally
		{
			in.close();
		}
	}

	public boolean hasError()
	{
		return mError != null;
	}

	public String getError()
	{
		return mError;
	}

	/**
	 * The parsed JSONObject or JSONArray, or null after an error.
	 */
	public Object getResponse()
	{
		return mResponse;
	}
}
