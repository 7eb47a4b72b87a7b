/*
 * Hosts the native engine. During onCreate it sets up the ad manager and the in-app store, then
 * asks for the expansion-file download service if one is required. Lifecycle calls are passed on:
 * start and destroy go to the store, and resume and pause go to the ads. The getters read
 * ad-network ids from string resources and report whether the device is in TV mode.
 */
package com.garratro.bite;

import android.app.NativeActivity;
import android.app.UiModeManager;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.garratro.mutant.R;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * The game's activity. NativeActivity loads the engine's library; the engine reaches the ads and
 * the store through the AdManager and BiteIAP held here.
 */
public class BiteNativeActivity extends NativeActivity
{
	/**
	 * Final, so one instance serves from construction to destroy; the tests read this field and
	 * m_IAP directly.
	 */
	final AdManager m_AdManager = new AdManager();
	final BiteIAP m_IAP = new BiteIAP();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_AdManager.Create(this);
		m_IAP.onCreate(this);

		try
		{
			DownloaderClientMarshaller.startDownloadServiceIfRequired(this, getIntent(), BiteDownloaderService.class);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			Log.e("BiteNativeActivity", "startDownloadServiceIfRequired: " + e);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		m_IAP.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_AdManager.onResume();
	}

	@Override
	protected void onPause()
	{
		// Ads are paused before the superclass pauses, the mirror of onResume, where they resume
		// after it.
		m_AdManager.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		m_IAP.onDestroy();
		super.onDestroy();
	}

	public boolean isTV()
	{
		UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
		return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
	}

	public String getAdColonyAppID()
	{
		return getString(R.string.adcolony_appid);
	}

	public String getAdColonyZoneID()
	{
		return getString(R.string.adcolony_zoneid);
	}

	public String getChartBoostID()
	{
		return getString(R.string.chartboost_appid);
	}

	public String getChartBoostSignature()
	{
		return getString(R.string.chartboost_signature);
	}
}
