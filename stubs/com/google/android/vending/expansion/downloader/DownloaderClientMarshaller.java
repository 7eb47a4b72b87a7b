/* Stand-in for the Google Play expansion-file downloader and its licence check, which talks to
 * Google Play's licensing service and cannot be had here: only the members the project calls. */
package com.google.android.vending.expansion.downloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class DownloaderClientMarshaller
{
    /**
     * Starts the given download service, which checks the licence before any download. Throws
     * when the manifest does not declare that service.
     */
    public static void startDownloadServiceIfRequired(Context context, Intent notificationClient, Class<?> serviceClass)
            throws PackageManager.NameNotFoundException
    {
        context.getPackageManager().getServiceInfo(new ComponentName(context, serviceClass), 0);
        context.startService(new Intent(context, serviceClass));
    }
}
