/*
 * Robolectric tests of BiteAsyncFileDownload and its static file helpers against the activity's
 * private files directory. A download is a thread that the test starts and joins; it fetches a
 * file: URI into its target name. The tests check several outcomes: the double-underscore temp
 * copy never remains, a failed fetch keeps the old target, CopyToPublic writes at the external
 * storage root, and RenameAppFile replaces an existing file.
 */
package com.garratro.bite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BiteAsyncFileDownloadTest
{
	private final Activity m_Activity = Robolectric.buildActivity(BiteNativeActivity.class).setup().get();

	@Test
	public void downloadLandsUnderItsNameAndLeavesNoTempFile() throws Exception
	{
		File source = File.createTempFile("level", ".dat");
		// 100 KiB of counting bytes that wrap every 256 (i = 300 stores 44), so a truncated or
		// shifted copy would not match.
		byte[] data = new byte[100 * 1024];
		for(int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		Files.write(source.toPath(), data);

		download(source.toURI().toString(), "level.dat");

		assertArrayEquals(data, read("level.dat"));
		assertFalse(m_Activity.getFileStreamPath("__level.dat").exists());
	}

	@Test
	public void failedDownloadRemovesTempFileAndKeepsTarget() throws Exception
	{
		write("level.dat", "old");
		// A leftover partial temp file must also be gone after the failed download.
		write("__level.dat", "partial");

		// Points at a file that does not exist in the cache directory, so the fetch fails.
		download(new File(m_Activity.getCacheDir(), "missing").toURI().toString(), "level.dat");

		assertEquals("old", new String(read("level.dat"), StandardCharsets.UTF_8));
		assertFalse(m_Activity.getFileStreamPath("__level.dat").exists());
	}

	@Test
	public void copyToPublicWritesAtExternalStorageRoot() throws Exception
	{
		write("shot.png", "picture");

		BiteAsyncFileDownload.CopyToPublic(m_Activity, m_Activity.getFileStreamPath("shot.png"), "bite_shot.png");

		File copy = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/bite_shot.png");
		assertEquals("picture", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void renameReplacesAnExistingTarget() throws Exception
	{
		write("save.new", "new");
		write("save.dat", "old");

		BiteAsyncFileDownload.RenameAppFile(m_Activity, "save.new", "save.dat");

		assertEquals("new", new String(read("save.dat"), StandardCharsets.UTF_8));
		assertFalse(m_Activity.getFileStreamPath("save.new").exists());
	}

	private void download(String url, String name) throws InterruptedException
	{
		BiteAsyncFileDownload download = new BiteAsyncFileDownload(url, name, m_Activity);
		download.start();
		download.join();
	}

	private void write(String name, String text) throws IOException
	{
		try (FileOutputStream out = m_Activity.openFileOutput(name, Activity.MODE_PRIVATE))
		{
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	private byte[] read(String name) throws IOException
	{
		try (FileInputStream in = m_Activity.openFileInput(name))
		{
			return in.readAllBytes();
		}
	}
}
