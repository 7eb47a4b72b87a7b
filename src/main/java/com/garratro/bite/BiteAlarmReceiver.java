/*
 * Restarts the expansion-file download service when its alarm fires, passing the alarm intent to
 * DownloaderClientMarshaller with BiteDownloaderService as the service to start if one is needed.
 */
package com.garratro.bite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * The alarm receiver that BiteDownloaderService names: it starts the download service again.
 */
public class BiteAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, BiteDownloaderService.class);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			// The failure is logged and swallowed, so the receiver never crashes on it.
			Log.e("BiteAlarmReceiver", "startDownloadServiceIfRequired: " + e);
		}
	}
}
