/*
 * Base for tasks that may show a loading dialog while they run. The constructors create and show
 * the dialog, and onPostExecute dismisses it.
 */
package com.melvovan.utils.connections;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class BaseAsyncTask extends AsyncTask<Object, Void, Object>
{
	private Context m_Context;
	private ProgressDialog m_ProgressDialog;
	
	public BaseAsyncTask(Context context)
	{
		m_Context = context;
	}
	
	public BaseAsyncTask(Context context, int loadingTextStringId)
	{
		m_Context = context;
		
		m_ProgressDialog = new ProgressDialog(context);
		m_ProgressDialog.setMessage(context.getString(loadingTextStringId));
		m_ProgressDialog.show();
	}
	
	public BaseAsyncTask(Context context, String loadingText)
	{
		m_Context = context;
		
		// Only this text constructor lets a null message skip the dialog; the string-resource
		// constructor always shows one.
		if (loadingText != null)
		{
			m_ProgressDialog = new ProgressDialog(context);
			m_ProgressDialog.setMessage(loadingText);
			m_ProgressDialog.show();
		}
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		// Subclasses must call this through super to dismiss the dialog. An
		// IllegalArgumentException from dismiss is printed rather than thrown.
		if (m_ProgressDialog != null)
		{
			try
			{
				m_ProgressDialog.dismiss();
			}
			catch (IllegalArgumentException ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	public Context getContext()
	{
		return m_Context;
	}
}
