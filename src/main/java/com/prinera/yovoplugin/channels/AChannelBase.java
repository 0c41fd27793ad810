/*
 * Shared HTTP plumbing for the channel worker threads. LoadData builds a URL from a base, an
 * optional "api/" segment, a command string and the static auth token. It POSTs form-encoded
 * parameters and collects the response body as text. Whatever happens, the outcome is written into
 * the subclass's current m_channelMessage and posted to the Channels handler through Send. Send
 * then clears m_channelMessage, except for crash reports, so the worker loop can take its next
 * queued message. Subclasses must set m_channelMessage before calling LoadData, because both
 * report paths write into it.
 */
package com.prinera.yovoplugin.channels;

import android.os.Message;

import com.prinera.yovoplugin.core.Stat;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EWwwCommand;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.BlockingQueue;
import java.util.zip.GZIPInputStream;

public class AChannelBase
{
    protected Thread m_thread = null;
    /**
     * Loop flag read by the subclass run methods; clearing it stops the worker after its current
     * pass.
     */
    protected boolean m_isRun = false;
    protected BlockingQueue<ChannelMessage> ml_queue = null;
    /**
     * Message currently being processed; null means the worker is free to take another one from
     * ml_queue.
     */
    protected ChannelMessage m_channelMessage = null;
    /**
     * Pause in milliseconds between polls of the queue by the subclass loops.
     */
    protected Long m_sleepMilliseconds = 233L;
    protected String m_messageError = "";
    /**
     * -1 means no error code; LoadData resets both values on each call and tests this one against
     * -1 before writing the body.
     */
    protected int m_messageCode = -1;
    /**
     * Static, so one token is shared by every channel and appended to every request URL; it must
     * be set before any request that needs it.
     */
    private static String m_authToken = "";

    public static void SetAuthToken(String p_authToken)
    {
        m_authToken = p_authToken;
    }

    protected void LoadData(String p_url, boolean p_isAddApi, EWwwCommand p_command, String p_postParams)
    {
        StringBuilder json = new StringBuilder();
        m_messageCode = -1;
        m_messageError = "";
        URL url = null;
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        PrintWriter postOut = null;
        OutputStream os = null;
        try
        {
            String addPath = "";
            if (p_isAddApi)
            {
                addPath = "api/";
            }
            // The parts are joined with no separators: base, then "api/" when p_isAddApi is true,
            // then the command string unless the command is _EMPTY, then the token. For example, a
            // base ending in "/" with p_isAddApi true gives base + "api/" + command + token, so
            // the base must carry its own trailing slash.
            p_url = p_url + addPath;
            if (p_command != EWwwCommand._EMPTY)
            {
                p_url = p_url + EWwwCommand.GetString(p_command);
            }
            p_url = p_url + m_authToken;

            // Any failure while opening the connection marks the request as locally locked
            try
            {
                url = new URL(p_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                // Connect and read each time out after 4500 ms; redirects are not followed and
                // caches are bypassed.
                urlConnection.setConnectTimeout(4500);
                urlConnection.setReadTimeout(4500);
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setUseCaches(false);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("User-Agent", "Java client");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestProperty("Connection", "close");
                urlConnection.setRequestProperty("Accept-Encoding", "");
                // With doOutput set, getOutputStream opens the connection, so network failures
                // here land in the catch below rather than the outer ones.
                os = urlConnection.getOutputStream();
            }
            catch (Exception e)
            {
                m_messageCode = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL);
                // String.valueOf turns a null message into the text "null", so m_messageError is
                // never empty after this catch and the finally block takes the error path.
                m_messageError = String.valueOf(e.getMessage());
            }

            // Skipped when opening failed, since os and the connection may not be usable then.
            if (m_messageCode == -1)
            {
                postOut = new PrintWriter(new OutputStreamWriter(os, Charset.forName("UTF-8")));
                postOut.append(p_postParams);
                postOut.flush();
                postOut.close();
                os.close();
                // getOutputStream has already connected, so connect does nothing more here;
                // getInputStream below reads the reply.
                urlConnection.connect();
                if (urlConnection.getRequestProperty("Accept-Encoding").equals("gzip"))
                {
                    json.append(AChannelBase.ParseGZIP(urlConnection.getInputStream()));
                }
                else
                {
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line = "";
                    while ((line = reader.readLine()) != null)
                    {
                        // Each line is re-terminated with "\n", so on this path a non-empty body
                        // ends with a newline.
                        json.append(line + "\n");
                    }
                }
            }
        }
        catch (ProtocolException protocolE)
        {
            // ProtocolException and MalformedURLException are subclasses of IOException and must
            // be caught before it; each prefix makes m_messageError non-empty so the error gets
            // reported.
            m_messageError = "URL=" + p_url + " <2> " + protocolE.getMessage();
            Stat.PrintLog("AChannelBase", "LoadData", "401: " + protocolE.getMessage());
            Channels._get().CrashError("AChannelBase","LoadData","401", protocolE.getMessage());
        }
        catch (MalformedURLException malE)
        {
            m_messageError = "URL=" + p_url + " <3> " + malE.getMessage();
            Stat.PrintLog("AChannelBase", "LoadData", "402: " + malE.getMessage());
            Channels._get().CrashError("AChannelBase","LoadData","402", malE.getMessage());
        }
        catch (IOException e)
        {
            m_messageError = "URL=" + p_url + " <4> " + e.getMessage();
            Channels._get().CrashError("AChannelBase","LoadData","403", e.getMessage());
        }
        finally
        {
            // Runs on every exit, including unchecked exceptions from the body, so the outcome is
            // posted whether or not the request succeeded; streams are closed before the
            // connection is disconnected.
            if (os != null)
            {
                try
                {
                    os.close();
                } catch (IOException e)
                {
                    Channels._get().CrashError("AChannelBase","LoadData","404", e.getMessage());
                }
            }
            if (postOut != null)
            {
                postOut.flush();
                postOut.close();
            }
            if (reader != null)
            {
                try
                {
                    reader.close();
                } catch (IOException e)
                {
                    Channels._get().CrashError("AChannelBase","LoadData","406", e.getMessage());
                }
            }
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
            // An empty m_messageError is the only success test; on the outer catch paths
            // m_messageCode stays -1, so those errors reach SendHandleError with code -1.
            if (m_messageError.isEmpty())
                SendHandlerDone(json.toString());
            else
            {
                SendHandleError(this.getClass().getName() + "_5524525: URL=" + p_url + " <55> " + m_messageError);
            }
        }
    }

    protected void SendHandleError(String p_errorMessage)
    {
        // Copying the numeric code lets the receiver tell a local connection failure
        // (_ERROR_IS_LOCK_LOCAL) from the -1 of other errors.
        m_channelMessage.m_errorMessage = p_errorMessage;
        m_channelMessage.m_codeMessage = m_messageCode;
        Send();
    }

    private void SendHandlerDone(String p_json)
    {
        // An empty error text marks the message as a success for the receiver.
        m_channelMessage.m_errorMessage = "";
        m_channelMessage.m_json = p_json;
        Send();
    }

    protected void Send()
    {
        // The Message carries the handler code as what and the ChannelMessage itself as obj, and
        // it is posted to the handler held by Channels.
        final Message msg = new Message();
        msg.what = m_channelMessage.m_handlerCode;
        msg.obj = m_channelMessage;
        try
        {
            msg.setTarget(Channels._get().m_handler);
        } catch (Exception e)
        {
            Stat.CrashError(this.getClass().getName(), "Send", "424", e.getMessage());
        }
        msg.sendToTarget();

        // Crash-report messages stay attached to the channel after sending; all others
        // are released so the worker thread can take the next queued message.
        if(m_channelMessage.m_handlerCode != Channels._CODE_CRASH_REPORT)
            m_channelMessage = null;
    }

    private static String ParseGZIP(InputStream p_stream)
    {
        // Decompresses the stream and rejoins its lines with println, so each line ends with the
        // platform line separator. On any failure the error is reported and an empty string is
        // returned, dropping lines already read.
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(p_stream)));
            String line = "";
            while ((line = reader.readLine()) != null)
            {
                writer.println(line);
            }
        } catch (Exception exception)
        {
            Channels._get().CrashError("AChannelBase","ParseGZIP","407", exception.getMessage());
            return "";
        }
        return stringWriter.toString();
    }
}
