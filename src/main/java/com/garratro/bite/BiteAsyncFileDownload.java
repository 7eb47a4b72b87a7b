/*
 * Downloads a URL into the app's private file storage on a background thread, and offers static
 * helpers to copy a file and rename an app file. run streams the response into a temporary file
 * with a "__" prefix. Only after the whole body is written does it rename that file to the final
 * name through RenameAppFile, so the final name never holds a partial download. On any failure it
 * deletes the temporary file and leaves the final file unchanged.
 */
package com.garratro.bite;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.channels.FileChannel;

public class BiteAsyncFileDownload extends Thread
{
	final static boolean mDebug = false;
	final static String LOG_TAG = "BiteAsyncFileDownload";
	
	private Context m_Context;
	private String m_strUrl;
	private String m_strFilename;
	
	public BiteAsyncFileDownload(String strUrl, String strFilename, Context rContext)
	{
		m_Context = rContext;
		m_strUrl = strUrl;
		m_strFilename = strFilename;
	}
	
    /**
     * Copies the whole source in one transferTo call over file channels; FileOutputStream creates
     * or truncates the target.
     */
    public static void copyFile(File src, File dst) throws IOException 
    {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }
    
    public static void CopyToPublic(Context context, File source, String strPrepend)
    {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // strPrepend is taken as a path relative to the external storage root.
        String sTarget = root + "/" + strPrepend;

        File file = new File(sTarget);

        Log.i("BiteAsyncFileDownload", "<IMAGE> targetFile: " + sTarget);
        
    	try
    	{
    		copyFile(source, file);
    	}
    	catch(IOException e)
    	{
    		Log.i("BiteAsyncFileDownload", "<IMAGE> CopyToPublic: exception: " + e.toString());
    	}
    }   

    public static void RenameAppFile(Context context, String sFrom, String sTo)
    {
        File fromFile = context.getFileStreamPath(sFrom);
        File toFile = new File(fromFile.getParent(), sTo);
        // Any existing file with the target name is deleted first, so the rename does not meet an
        // existing file.
        if( toFile.exists() )
        	context.deleteFile(sTo);
        fromFile.renameTo(toFile);
    }
    
    public void run()
    {
		// Example: a filename of "data.bin" is downloaded into "__data.bin" first.
		String sFilenameTmp = "__" + m_strFilename;

    	try
    	{
    		int SIZE = 64*1024;
    		URL theURL = new URL(m_strUrl);
    		InputStream is = theURL.openStream();
    		byte[] byteChunk = new byte[SIZE];
    		int n = 0;

    		// Deleting first removes leftovers from an earlier failed run, so openFileOutput
    		// starts from an empty file.
    		m_Context.deleteFile(sFilenameTmp);
    		FileOutputStream fos = m_Context.openFileOutput(sFilenameTmp, Context.MODE_PRIVATE);

    		long now = 0;
    		long toTime = System.currentTimeMillis();
            // Reads up to 64 KB per pass; read returns -1 at end of stream, which ends the loop.
            while ( (n = is.read(byteChunk, 0, SIZE)) > 0 ) 
            {
            	now = System.currentTimeMillis();
            	if(now - toTime > 1000) 
            	{
            		toTime = now;
            	}
                fos.write(byteChunk, 0, n);
            }

            fos.close();
    	}
    	catch(Exception e)
    	{
    		try
    		{
    			m_Context.deleteFile(sFilenameTmp);
    		}
    		catch(Exception e2)
    		{
				Log.e(LOG_TAG, "BiteAsyncFileDownload deleteFile exception: " + e2.toString());
				e2.printStackTrace();
    		}
    		return;
    	}
    	
        RenameAppFile(m_Context, sFilenameTmp, m_strFilename);        
    }
    
}
