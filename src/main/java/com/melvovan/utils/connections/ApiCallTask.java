/*
 * Runs one JSON request off the main thread. doInBackground builds and executes a JSONRequest from
 * a URL and a parameter list. onPostExecute, back on the main thread, dismisses any loading dialog
 * through the base class and shows the request's error as a toast.
 */
package com.melvovan.utils.connections;

import android.content.Context;

import com.melvovan.utils.MessageUtils;

import java.util.ArrayList;

public class ApiCallTask extends BaseAsyncTask
{
	public ApiCallTask(Context context) {
		super(context);
	}
	
	public ApiCallTask(Context context, int message) {
		super(context, message);
	}
	
	public ApiCallTask(Context context, String message) {
		super(context, message);
	}
	
	// The first parameter must be the URL as a String and the second an ArrayList<ApiParam>
	@Override
	protected Object doInBackground(Object... params) 
	{
		String url = (String) params[0];
		ArrayList<ApiParam> parameters = (ArrayList<ApiParam>) params[1];
		
		JSONRequest request = new JSONRequest(url);
		
		for (ApiParam p: parameters) {
			request.putParam(p.getKey(), p.getValue());
		}
		
		request.execute();
		
		// The request itself is the task's result, so onPostExecute and any subclass can read its
		// response or its error.
		return request;
	}
	
	@Override
	protected void onPostExecute(Object result) 
	{
		super.onPostExecute(result);
		
		JSONRequest response = (JSONRequest) result;
		
		if (response.hasError())
			MessageUtils.showToast(getContext(), response.getError());
	}
	
	public interface OnApiCallFinishListener
	{
		public void onApiCallFinish(JSONRequest request);
	}
}
