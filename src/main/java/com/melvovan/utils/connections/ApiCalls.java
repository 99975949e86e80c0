/*
 * Fetches coupon deals and merges them into one list. GetCouponsData runs an optional keyword
 * search first and then always the catalog query. It hands both sets of deals to the listener in
 * that order, keyword results first. Each request goes through BaseApiCall, which runs an
 * ApiCallTask and passes the finished JSONRequest to a callback.
 */
package com.melvovan.utils.connections;

import android.content.Context;

import com.melvovan.models.DealItem;
import com.melvovan.utils.RakutenConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiCalls
{
	public interface OnGetCouponsListener
	{
		public void onGetCoupons(ArrayList<DealItem> deals);
	}
	
	public static void GetCouponsData(final Context context, final String keyword, final OnGetCouponsListener listener)
	{
		// An empty or null keyword skips the keyword search, and the catalog query then starts
		// from an empty list.
		if(keyword == null || keyword.length() <= 0 )
			GetCouponsFromCatalog(context, keyword, new ArrayList<DealItem>(), listener);
		else
		{
			DealsFromMitakaAPI(context, null, keyword, new ApiCallTask.OnApiCallFinishListener()
			{
				@Override
				public void onApiCallFinish(JSONRequest request)
				{
					ArrayList<DealItem> deals = new ArrayList<DealItem>();
					
					// If the search fails, the list stays empty but the catalog query still runs,
					// so the listener is called either way.
					if (!request.hasError())
					{
						JSONArray json = (JSONArray) request.getResponse();
						for(int i=0; i<json.length(); i++)
						{
							JSONObject dealObj = Params.getJSON(json, i);
							DealItem deal = new DealItem();
							
							deal.setId(Params.getInt("id", dealObj));
							deal.setName(Params.getString("title", dealObj));
							deal.setUrl(Params.getString("url", dealObj));
							deal.setCode(Params.getString("code", dealObj));
							
							deals.add(deal);
						}
					}
					
					GetCouponsFromCatalog(context, keyword, deals, listener);	
				}
			});
		}
	}
	
	public static void GetCouponsFromCatalog(final Context context, final String keyword, final ArrayList<DealItem> deals, final OnGetCouponsListener listener)
	{
		DealsFromCatalog(context, null, keyword, new ApiCallTask.OnApiCallFinishListener()
		{
			@Override
			public void onApiCallFinish(JSONRequest request)
			{
				// Copying the passed list leaves the caller's list unchanged while the catalog
				// deals are appended to the copy.
				ArrayList<DealItem> allDeals = new ArrayList<DealItem>(deals);
				
				if (!request.hasError())
				{
					JSONObject json = (JSONObject) request.getResponse();
					// If the results, deals or deal level is missing, only the passed-in deals are
					// delivered, and they are still delivered.
					if (json != null)
					{
						json = Params.getJSON("results", json);
						if (json != null)
						{
							json = Params.getJSON("deals", json);
							if (json != null)
							{
								JSONArray jsonArray = Params.getJSONArray("deal", json);
								if (jsonArray != null)
								{
									for (int i = 0; i < jsonArray.length(); i++)
									{
										json = Params.getJSON(jsonArray, i);
										DealItem deal = new DealItem(json);
										allDeals.add(deal);
									}
								}
							}
						}
					}
				}
				
				listener.onGetCoupons(allDeals);
			}
		});
	}
	
	public static void DealsFromCatalog(Context context,
			String loadingMessage,
			final String keyword,
			ApiCallTask.OnApiCallFinishListener listener)
	{
		// Double-brace initialization makes an anonymous list subclass, which is why keyword must
		// be final to be captured.
		ArrayList<ApiParam> params = new ArrayList<ApiParam>()
		{
			{
				add(new ApiParam(RakutenConstant.CATALOG, RakutenConstant.CATALOG_VALUE));
				add(new ApiParam(RakutenConstant.ACCOUNT, RakutenConstant.ACCOUNT_VALUE));
				add(new ApiParam(RakutenConstant.KEYWORD, keyword));
				add(new ApiParam(RakutenConstant.PAGE, 1)); // Which page of the results to return
				add(new ApiParam(RakutenConstant.RESULTS_PER_PAGE, 50)); // Number of results per page
			}
		};
		
		// A null loading message means no progress dialog is shown, and both callers here pass
		// null.
		BaseApiCall(context, loadingMessage, RakutenConstant.BASE_URL, params, listener);
	}
	
	public static void DealsFromMitakaAPI(Context context,
			String loadingMessage,
			final String keyword,
			ApiCallTask.OnApiCallFinishListener listener)
	{
		
		ArrayList<ApiParam> params = new ArrayList<ApiParam>();
		// The keyword travels as a parameter, so it is URL-encoded.
		params.add(new ApiParam("criteria", keyword));
		String path = "http://api.coupons.example/get-coupons";
		BaseApiCall(context, loadingMessage, path, params, listener);
	}
	
	private static void BaseApiCall(Context context, String loadingMessage, String path, ArrayList<ApiParam> params, final ApiCallTask.OnApiCallFinishListener listener)
	{
		// Overriding onPostExecute keeps ApiCallTask's dialog dismissal and error toast, and both
		// run before the listener sees the request.
		ApiCallTask task = new ApiCallTask(context, loadingMessage)
		{
			@Override
			protected void onPostExecute(Object result)
			{
				super.onPostExecute(result);
				
				if (listener != null)
					listener.onApiCallFinish((JSONRequest) result);
			}
		};
		
		// The argument order matches doInBackground: the path becomes params[0] and the parameter
		// list becomes params[1].
		task.execute(path, params);
	}
}
