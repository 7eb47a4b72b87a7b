/*
 * Configures the downloader service from the expansion downloader library by supplying the
 * overrides its base class calls: a licensing public key, a salt byte array and the alarm receiver
 * class name. Key returns the same public key string to other code without needing a service
 * instance.
 */
package com.garratro.bite;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class BiteDownloaderService extends DownloaderService {
    // You must use the public key belonging to your publisher account
    private static final String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiKh8GwhPOCrrFHGQZ1eOPd3dsVieaktR/r6+F1JvmgMkDhvNPVzzhwS60SB4JpLtDs24ZL14XVdmsNHnE6dAo86pYNOixK2VxoON7NQc8EBYwiuTVMgZiOzwpt22pZdCzV6/Pu3F2o5TW7rAR0EzYVr03sbhXhzK4VyEXMGLHs+zwkEY3F5Rg9YGfErgDLzbKYy6h/aKdzMoySI7jkKMG/ij1CGRBfDrC+2kod61nscGk/0/dEeETHu3blkzXiRwv3r2f0J8LMgrkOh/iI1rSTZbqbsAV1nfEMzaxc3EG993LRft2IiPDDEePdstvjpyINU0W2FakCfP2aCsH0vkWwIDAQAB";
    // You should also modify this salt
    private static final byte[] SALT = new byte[] { 
     	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    @Override
    public String getPublicKey()
    {
        return BASE64_PUBLIC_KEY;
    }

    @Override
    public byte[] getSALT()
    {
        return SALT;
    }

    @Override
    public String getAlarmReceiverClassName()
    {
        return BiteAlarmReceiver.class.getName();
    }

    public static String Key()
    {
    	return BASE64_PUBLIC_KEY;
    }
}
