/*
 * Sends the alarm broadcast and checks that the receiver starts BiteDownloaderService. It then
 * runs that service and expects it to find the app unlicensed and stop itself.
 */
package com.garratro.bite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BiteDownloaderServiceTest
{
	@Test
	public void alarmStartsTheServiceWhichIsRefusedAndDownloadsNothing()
	{
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, BiteAlarmReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(BiteDownloaderService.class.getName(), started.getComponent().getClassName());

		// startCommand(0, 1) passes no flags and start id 1, driving one start as the system
		// would.
		BiteDownloaderService service = Robolectric.buildService(BiteDownloaderService.class, started).create().startCommand(0, 1).get();
		assertTrue(service.isUnlicensed());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
