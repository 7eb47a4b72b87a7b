/* Stand-in for the Google Play expansion-file downloader and its licence check, which talks to
 * Google Play's licensing service and cannot be had here: only the members the project calls. */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

/**
 * On each start, reads the app's public key, salt and alarm receiver and checks the licence. The
 * stand-in's licensing service refuses every app, so the service stops as unlicensed and downloads
 * nothing.
 */
public abstract class DownloaderService extends Service
{
    private boolean m_bUnlicensed = false;

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        m_bUnlicensed = !checkLicence();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Builds the key that would verify the licensing service's answer, and the alarm that would
     * retry it; a broken key or a missing salt or receiver throws here. The answer is always a
     * refusal.
     */
    private boolean checkLicence()
    {
        try
        {
            byte[] keyBytes = Base64.decode(getPublicKey(), Base64.DEFAULT);
            KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Class.forName(getAlarmReceiverClassName());
        }
        catch(Exception e)
        {
            throw new IllegalArgumentException("bad licence settings", e);
        }
        if(getSALT() == null)
            throw new IllegalArgumentException("no salt");
        return false;
    }

    /** True once the licensing service has refused this app. */
    public boolean isUnlicensed()
    {
        return m_bUnlicensed;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
