/*
 * Downloads a video from the current service message's URL into a private app directory and
 * reports the result to a listener. Each ad network gets one file. CreateFolder is a static setup
 * step: it makes that directory and sets m_isVideoPath. LoadVideo builds the file path from the
 * same directory name plus the network's string from EAdNetworkType. It tries an NIO channel
 * transfer first and, if that throws, repeats the download with a buffered 8 KB copy loop.
 * m_messageError carries the outcome: empty after all streams are closed means done, and anything
 * else goes to OnLoadVideoError.
 */
package com.prinera.yovoplugin.channals;

import android.app.Activity;
import android.content.Context;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.core.DevInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.ReadableByteChannel;

public abstract class AChannelLoadVIdeo extends AChannelLoadImage {

    /**
     * Directory name passed to getDir; LoadVideo reuses it so both methods agree on where videos
     * live.
     */
    public static final String m_yovoPath = "prinera";
    /**
     * Set only after CreateFolder gets through without an exception; stays false if getDir or
     * mkdir throws.
     */
    public static boolean m_isVideoPath;

    // ///////////////////////////////////////////
    // CREATE VIDEO PATH
    // ///////////////////////////////////////////

    public static void CreateFolder(Activity p_activity) {
        try {
            // getDir with MODE_PRIVATE returns a directory inside the app's own data area, so no
            // storage permission is involved.
            File l_directory = p_activity.getDir(m_yovoPath, Context.MODE_PRIVATE);
            if(!l_directory.exists()) {
                l_directory.mkdir();
                l_directory.setWritable(true);
            } else {
                l_directory.mkdir();
                l_directory.setWritable(true);
            }
            m_isVideoPath = true;
        } catch(Exception e) {
            // Failures are forwarded as a crash report with the exception text instead of being
            // rethrown, so m_isVideoPath keeps its previous value.
            Channels.getInstance().SendCrashReport("AServiceLoadVIdeo_66440021778", e.getMessage());
        }
    }

    // ///////////////////////////////////////////
    // LOAD VIDEO
    // ///////////////////////////////////////////

    public synchronized void LoadVideo(IChannelLoadVideo p_channelLoadVideoListener) {
        // The method is synchronized on the instance, so two downloads through one object never
        // write at the same time. The handles start null so the finally block closes only the ones
        // actually opened.
        URL l_urlLink = null;
        FileOutputStream l_fileOutputStream = null;
        ReadableByteChannel l_readableByteChannel = null;
        BufferedInputStream l_inputStream = null;
        // Cleared first because the finally block chooses between done and error only by whether
        // this string is empty. A message left over from an earlier call would otherwise turn a
        // good download into an error.
        m_messageError = "";
        try {
            l_urlLink = new URL(m_serviceMessage.m_url);
            // For a network whose string is X the file is <private dir>/X, so each network keeps
            // at most one video and a new download replaces it.
            String l_directory = DevInfo.getInstance().m_activity.getDir(m_yovoPath, Context.MODE_PRIVATE) + "/"
                    + EAdNetworkType.GetString(m_serviceMessage.me_adNetworkType);
            File l_file = new File(l_directory);
            // Removes the earlier video for this network before the new one is written.
            if(l_file.exists()) {
                l_file.delete();
            }
            try {
                l_readableByteChannel = java.nio.channels.Channels.newChannel(l_urlLink.openStream());
                l_fileOutputStream = new FileOutputStream(l_file);
                // transferFrom with Long.MAX_VALUE as the count keeps copying from file position 0
                // until the source channel reaches end of stream.
                l_fileOutputStream.getChannel().transferFrom(l_readableByteChannel, 0, Long.MAX_VALUE);
            } catch(Exception e) {
                // fall back to a plain buffered copy
                try {
                    l_inputStream = new BufferedInputStream(l_urlLink.openStream());
                    // Closes the stream left open by the failed channel attempt before reopening
                    // the same file, which truncates any partial data already written.
                    if(l_fileOutputStream != null) {
                        l_fileOutputStream.close();
                    }
                    l_fileOutputStream = new FileOutputStream(l_file);
                    int l_count = 0;
                    byte data[] = new byte[8192];
                    // read returns -1 at end of stream. Each chunk of up to 8192 bytes is written
                    // with its real length l_count, so a short final read adds no padding.
                    while((l_count = l_inputStream.read(data, 0, 8192)) != -1) {
                        l_fileOutputStream.write(data, 0, l_count);
                    }
                } catch(Exception e2) {
                    // Only a failure in this fallback sets m_messageError. A channel transfer that
                    // the buffered copy recovers from still ends in OnLoadVideoDone.
                    m_messageError = e2.getMessage();
                    SendHandleError(new String[]{this.getClass().getName() + "_789866637840", m_messageError});
                }
            }
        } catch(MalformedURLException e) {
            // The URL is built before the old file is deleted, so a malformed URL leaves the
            // earlier video in place.
            m_messageError = e.getMessage();
            SendHandleError(new String[]{this.getClass().getName() + "_70066555", m_messageError});
        } finally {
            // Each handle is closed in its own try, so one failed close does not stop the others
            // or the listener call.
            if(l_fileOutputStream != null) {
                try {
                    l_fileOutputStream.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
            if(l_readableByteChannel != null) {
                try {
                    l_readableByteChannel.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
            if(l_inputStream != null) {
                try {
                    l_inputStream.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
            // The listener is called from finally, so it is reached on every path out of the try
            // above.
            if(m_messageError.isEmpty()) {
                p_channelLoadVideoListener.OnLoadVideoDone();
            } else {
                p_channelLoadVideoListener.OnLoadVideoError(m_messageError);
            }
        }
    }
}
