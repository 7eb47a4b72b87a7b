/* Stand-in for the native game engine (not part of this project): the start. Robolectric launches
 * BiteNativeActivity, then this plays the engine's part once through the activity's own AdManager
 * and BiteIAP, and prints what BiteGlue handed back and what landed.
 * Run: mvn -B -q test -Dtest=BiteStart */
package com.garratro.bite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.StandInStore;
import com.garratro.engine.ShadowBiteGlue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BiteStart
{
	@Test
	public void start() throws Exception
	{
		// what the Play Console would list for this game
		StandInStore.addProduct("full_game", "Full game", "$4.99");
		StandInStore.addProduct("gold_100", "100 gold", "$0.99");

		BiteNativeActivity activity = Robolectric.buildActivity(BiteNativeActivity.class).setup().get();
		idle();

		activity.m_IAP.beginRequestOffers(new String[] { "full_game" }, new String[] { "gold_100" });
		idle();
		System.out.println("price of full_game: " + activity.m_IAP.getPriceString("full_game"));
		System.out.println("price of gold_100: " + activity.m_IAP.getPriceString("gold_100"));

		activity.m_AdManager.RequestAd("ironsource", AdManager.INTERSTITIAL_VIDEO);
		idle();
		System.out.println("ironsource interstitial ready: " + activity.m_AdManager.IsAdReady("ironsource", AdManager.INTERSTITIAL_VIDEO));
		activity.m_AdManager.DisplayAd("ironsource", AdManager.INTERSTITIAL_VIDEO);
		idle();

		File source = File.createTempFile("level", ".txt");
		Files.write(source.toPath(), "level one".getBytes(StandardCharsets.UTF_8));
		BiteAsyncFileDownload download = new BiteAsyncFileDownload(source.toURI().toString(), "level1.txt", activity);
		download.start();
		download.join();
		try (FileInputStream in = activity.openFileInput("level1.txt"))
		{
			System.out.println("landed in level1.txt: " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}

		System.out.println("the engine was told: " + ShadowBiteGlue.calls());
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}
