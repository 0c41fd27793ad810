/*
 * Downloads channel content over HTTP and hands the result to the inherited Send path. Videos are
 * saved as files named by their id in a private app folder. Images are decoded into a Bitmap held
 * in memory. Both loaders read the URL from m_channelMessage and reset the shared m_messageCode
 * and m_messageError at the start. They report the outcome in their finally blocks:
 * SendHandlerDone stores the bitmap, or null for a video, and calls Send, while failures go to
 * SendHandleError. CreateFolder sets the static m_isVideoPath flag once the video folder is ready.
 */
package com.prinera.yovoplugin.channels;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.yovoImplementations.view.YBitmapCreator;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.ReadableByteChannel;

public abstract class AChannel extends AChannelBase
{
    /**
     * Directory name passed to getDir; the same name is used by CreateFolder and by LoadVideo, so
     * the two agree on where videos live.
     */
    public static final String m_yovoPath = "yovoadsvideopath";
    /**
     * Set to true only when CreateFolder completes without an exception; it stays false if folder
     * setup throws.
     */
    public static boolean m_isVideoPath;
    public static void CreateFolder(Activity activity)
    {
        try
        {
            File file = activity.getDir(m_yovoPath, Context.MODE_PRIVATE);
            if (!file.exists()) file.mkdir();

            // Write access is set before the flag is raised, so m_isVideoPath means the folder
            // exists and is writable.
            file.setWritable(true);
            m_isVideoPath = true;
        }
        catch (Exception ex)
        {
            Channels._get().CrashError("AChannel", "CreateFolder", "401" , ex.getMessage());
        }
    }

    /**
     * Saves the video at m_channelMessage.m_urlDomain to a file named by id. It tries a direct
     * channel transfer first and a buffered copy second. Success is judged only by whether
     * m_messageError is still empty.
     */
    public void LoadVideo(int id)
    {
        // These fields are shared by every load on this channel, so stale values from an earlier
        // call must be cleared.
        m_messageCode = -1;
        m_messageError = "";
        FileOutputStream fileOutputStream = null;
        ReadableByteChannel readableByteChannel = null;
        BufferedInputStream bufferedInputStream = null;
        try
        {
            URL urlCurrent = new URL(m_channelMessage.m_urlDomain);
            String fileName = DevInfo._get()._activity().getDir(m_yovoPath, Context.MODE_PRIVATE) + "/" + String.valueOf(id);
            File file = new File(fileName);
            // Any earlier file for the same id is removed, so a new download never mixes with an
            // old one.
            if (file.exists()) file.delete();
            try
            {
                readableByteChannel = java.nio.channels.Channels.newChannel(urlCurrent.openStream());
                fileOutputStream = new FileOutputStream(file);

                // Long.MAX_VALUE serves only as an upper bound; the copy starts at position 0 and
                // runs until the URL stream ends.
                fileOutputStream.getChannel().transferFrom(
                        readableByteChannel, 0, Long.MAX_VALUE);
            }
            catch (Exception ex)
            {
                // This failure is logged but m_messageError stays empty, so if the fallback
                // succeeds the load still counts as done.
                Channels._get().CrashError(getClass().getName(), "LoadVideo", "402" , ex.getMessage());

                // fall back to a plain buffered copy when the channel transfer fails
                try
                {
                    // A second connection restarts the download from the beginning. Reopening the
                    // FileOutputStream truncates the file, which discards any partial bytes from
                    // the first attempt.
                    bufferedInputStream = new BufferedInputStream(urlCurrent.openStream());
                    if (fileOutputStream != null) fileOutputStream.close();
                    fileOutputStream = new FileOutputStream(file);
                    byte[] data = new byte[8192];
                    int count;
                    while ((count = bufferedInputStream.read(data, 0, 8192)) != -1) fileOutputStream.write(data, 0, count);

                    Log.e("GGTT 55", fileName);
                }
                catch (Exception exCopy)
                {
                    // Only when both attempts fail is an error recorded, which turns the final
                    // callback into SendHandleError.
                    m_messageError = String.valueOf(exCopy.getMessage());
                    Channels._get().CrashError(getClass().getName(), "LoadVideo", "403", exCopy.getMessage());
                }
            }
        }
        catch (MalformedURLException ex)
        {
            m_messageError = String.valueOf(ex.getMessage());
            Channels._get().CrashError(getClass().getName(), "LoadVideo", "404" , ex.getMessage());
        }
        finally
        {
            try
            {
                if (fileOutputStream != null)
                    fileOutputStream.close();
            }
            catch (IOException ex)
            {
                Channels._get().CrashError(getClass().getName(), "LoadVideo", "405" , ex.getMessage());
            }

            try {
                if (readableByteChannel != null)
                    readableByteChannel.close();
            }
            catch (IOException ex)
            {
                Channels._get().CrashError(getClass().getName(), "LoadVideo", "406" , ex.getMessage());
            }

            try {
                if (bufferedInputStream != null)
                    bufferedInputStream.close();
            }
            catch (IOException ex)
            {
                Channels._get().CrashError(getClass().getName(), "LoadVideo", "407" , ex.getMessage());
            }


            // Running in finally guarantees exactly one callback per call. For example, if the
            // channel copy fails but the buffered copy works, the error stays empty and
            // SendHandlerDone(null) is sent.
            if(m_messageError.isEmpty())
                SendHandlerDone(null);
            else
                SendHandleError(m_messageError);


        }
    }


    /**
     * Synchronized on the class, so concurrent callers are serialised; it only returns the
     * wall-clock time in milliseconds.
     */
    public static synchronized long GetTime() {
        return System.currentTimeMillis();
    }

    /**
     * Fetches an image with a GET request using the 4500 ms timeouts from BuildConfig. It reads
     * the whole body into memory, decodes it into a freshly created bitmap and reports the result.
     */
    protected void LoadImages()
    {
        m_messageCode = -1;
        m_messageError = "";

        Bitmap bitmapCurrent = null;
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(m_channelMessage.m_urlDomain).openConnection();
            connection.setConnectTimeout(BuildConfig._HTTP_CONNECT_TIMEOUT);
            connection.setReadTimeout(BuildConfig._HTTP_READ_TIMEOUT);
            connection.setRequestMethod("GET");
            connection.setInstanceFollowRedirects(true);
            connection.setUseCaches(true);
            try
            {
                connection.connect();
            }
            catch (Exception ex)
            {
                m_messageError = String.valueOf(ex.getMessage());
                // Any value other than -1 in m_messageCode skips the reading step below. If
                // connect fails, getInputStream is still tried and may overwrite the same error.
                m_messageCode = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_CODE_NETWORK_ERROR);
            }

            InputStream inputStream = null;
            try
            {
                inputStream = connection.getInputStream();
            }
            catch (Exception ex)
            {
                m_messageError = String.valueOf(ex.getMessage());
                m_messageCode = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_CODE_NETWORK_ERROR);
            }

            if(m_messageCode == -1)
            {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] data = new byte[2048];
                int count;

                // The body is collected in 2048-byte chunks; an empty body leads to the
                // zero-length error below.
                while ((count = inputStream.read(data, 0, data.length)) != -1)
                {
                    byteArrayOutputStream.write(data, 0, count);
                }

                inputStream.close();

                byteArrayOutputStream.flush();
                byte[] imageBytes = byteArrayOutputStream.toByteArray();

                if (imageBytes.length > 0)
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Bounds-only decoding reads just the width and height without allocating
                    // pixels. Those sizes set the target bitmap created next.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                    bitmapCurrent = YBitmapCreator.CreateBitmap(options.outWidth, options.outHeight);

                    BitmapFactory.Options optionsResult = new BitmapFactory.Options();
                    optionsResult.inSampleSize = 1;
                    // Decoding into inBitmap writes the pixels into the preallocated bitmap. If it
                    // cannot be reused, the decode throws, and the outer catch records the error.
                    optionsResult.inBitmap = bitmapCurrent;

                    bitmapCurrent = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, optionsResult);
                }
                else
                {
                    m_messageError = "_imageBytes.Length = 0";
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure while reading or decoding ends here; bitmapCurrent may stay null, which
            // the finally block reports as an error.
            m_messageError = "qqqq: " + ex.toString();
            Channels._get().CrashError(getClass().getName(), "LoadImages", "408: " + "url = " + BlockInfo.m_domainUrlImage + ": "  , ex.getMessage());
        }
        finally
        {
            if (connection != null) connection.disconnect();
            // The outcome depends only on whether a bitmap was produced. If there is no bitmap and
            // no error text, a fixed message is still sent, so the caller always gets a callback.
            if(bitmapCurrent == null)
            {
                if(!m_messageError.isEmpty())
                    SendHandleError(getClass().getName() + "_1825146666: " + m_messageError);
                else
                    SendHandleError("bitmap == null and m_messageError = empty");
            }
            else
                SendHandlerDone(bitmapCurrent);
        }
    }

    /**
     * The bitmap is placed in the shared channel message before Send, so the receiver reads it
     * from there; for videos it is null.
     */
    protected void SendHandlerDone(Bitmap bitmapCurrent)
    {
        m_channelMessage.m_bitmap = bitmapCurrent;

        Send();
    }
}
