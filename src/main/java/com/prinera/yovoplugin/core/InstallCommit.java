/*
 * Sends an install event off the main thread. doInBackground waits until DevInfo exists and holds
 * a non-empty GAID, appends bundle, SDK version, OS and GAID pairs to the caller's query string,
 * and posts it with the _EVENT_INSTALL command. Both HTTP callbacks ignore the result.
 * onPostExecute runs after doInBackground returns and finishes the broadcast PendingResult handed
 * to the constructor.
 */
package com.prinera.yovoplugin.core;

import android.content.BroadcastReceiver;
import android.os.AsyncTask;

import com.prinera.yovoplugin.channals.AChannelHttp;
import com.prinera.yovoplugin.channals.IChannelHttp;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.common.EWwwCommand;

public class InstallCommit extends AsyncTask<String, Void, Void>
{
	
	BroadcastReceiver.PendingResult	m_pendingResult = null;
	public InstallCommit(BroadcastReceiver.PendingResult i_pendingResult)
	{
		m_pendingResult = i_pendingResult;
	}
	@Override
	protected Void doInBackground(String... i_url) 
	{
		// The first loop guarantees DevInfo exists before the second reads its _GAID. Neither loop
		// has a time limit, so the pending result is finished only after a GAID appears.
		while (DevInfo.getInstance() == null)
		{try { Thread.sleep(44L); } catch (Exception e) { }}

		while (DevInfo.getInstance()._GAID.isEmpty())
		{try { Thread.sleep(55L); } catch (Exception e) { }}
		
		// The task must be started with at least one string, because i_url[0] is read here and an
		// empty argument list throws.
		new AChannelHttp().SendInstallCommit("https://event.sdk-host.example/", true, EWwwCommand._EVENT_INSTALL, GetParams(i_url[0]), new IChannelHttp()
		{
			@Override
			public void OnHttpDone(String i_json)
			{
			}
			
			@Override
			public void OnHttpError(String i_Error)
			{
			}
		});
		return null;
	}
	
	/**
	 * Builds the query by plain concatenation. For example, "a=1" becomes
	 * "a=1&Bundle=<package>&SDKVerC=<version>&OS=<os>&GAID=<gaid>", using the key strings from
	 * EKeys.
	 */
	private String GetParams(String i_install_params)
	{
		String params = i_install_params;
		
		params += "&" + EKeys.GetString(EKeys._BUNDLE) + "=" + DevInfo.getInstance().m_packageName;
		params += "&" + EKeys.GetString(EKeys._SDK_VERSION_CODE) + "=" + DevInfo.getInstance()._SDK_VERSION_FULL;
		params += "&" + EKeys.GetString(EKeys._OPERATING_SYSTEM) + "=" + DevInfo.getInstance()._OPERATING_SYSTEM;
		params += "&" + EKeys.GetString(EKeys._GAID) + "=" + DevInfo.getInstance()._GAID;

		return params;
	}
	
	@Override
	protected void onPostExecute(Void param)
	{
		super.onPostExecute(param);

		try
		{
			// Finishes the broadcast that goAsync held open, then drops the reference.
			if (null != m_pendingResult)
			{
				m_pendingResult.finish();
				m_pendingResult = null;
			}
		}
		catch (Exception e){}
	}
}
