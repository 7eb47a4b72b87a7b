/*
 * Follows the activity through its whole life once. After setup and an idle, all three ad networks
 * are initialized, the store is available and the download service has been started; after pause,
 * stop and destroy, the store is no longer available.
 */
package com.garratro.bite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BiteNativeActivityTest
{
	@Test
	public void startCreatesAdsStoreAndDownloadServiceAndDestroyReleasesTheStore()
	{
		ActivityController<BiteNativeActivity> controller = Robolectric.buildActivity(BiteNativeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		BiteNativeActivity activity = controller.get();

		assertTrue(activity.m_AdManager.IsInitialized("ironsource"));
		assertTrue(activity.m_AdManager.IsInitialized("admob"));
		assertTrue(activity.m_AdManager.IsInitialized("unityads"));
		assertTrue(activity.m_IAP.isStoreAvailable());
		assertEquals(BiteDownloaderService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

		// destroy reaches BiteIAP.onDestroy, which must release the store connection.
		controller.pause().stop().destroy();
		assertFalse(activity.m_IAP.isStoreAvailable());
	}
}
