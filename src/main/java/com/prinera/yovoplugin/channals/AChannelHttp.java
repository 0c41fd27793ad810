/*
 * Sends a form-encoded POST to a URL built from a base, an optional "api/" segment, a command
 * string and the device auth value, then passes the response body or an error text to an
 * IChannelHttp callback. Send clears m_messageError at the start and sets it on failure, and its
 * finally block uses it to choose between OnHttpDone and OnHttpError. Errors are also posted as
 * Android Messages to ChannelHandler's handler through SendHandleError. SendHandler posts a result
 * under the service message's code and then clears m_serviceMessage, so one must be set before
 * either helper runs.
 */
package com.prinera.yovoplugin.channals;

import android.os.Message;

import com.prinera.yovoplugin.common.EWwwCommand;
import com.prinera.yovoplugin.core.DevInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.BlockingQueue;

public class AChannelHttp {

    protected Thread m_thread = null;
    protected boolean m_isRun = false;
    protected BlockingQueue<ChannelMessage> ml_queue = null;
    protected ChannelMessage m_serviceMessage = null;
    protected Long m_sleepMilliseconds = 80L;
    /**
     * Empty means the last request succeeded; Send and LoadImages reset it before each request.
     */
    protected String m_messageError = "";

    /**
     * Nothing in this class sets it back to false, so after one install commit SendHandleError
     * posts nothing for this instance.
     */
    private boolean m_isInstallCommit = false;

    /**
     * A fresh service message with code 404 keeps SendHandleError silent. The request then runs
     * synchronously on the calling thread.
     */
    public void SendInstallCommit(String url, boolean useApi, EWwwCommand command, String sendParams, IChannelHttp client) {
        m_isInstallCommit = true;
        m_serviceMessage = new ChannelMessage();
        m_serviceMessage.m_handlerCode = 404;
        Send(url, useApi, command, sendParams, client);
    }

    protected void Send(String url, boolean useApi, EWwwCommand command, String sendParams, IChannelHttp client) {
        PrintWriter writer = null;
        OutputStream output = null;
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        StringBuilder response = new StringBuilder();
        m_messageError = "";
        try {

            if (useApi) {
                url = "" + url + "api/";
            }
            // _EMPTY adds no command segment, but the auth value below is appended in every case.
            if (command != EWwwCommand._EMPTY) {
                url = url + EWwwCommand.GetString(command);
            }
            url = url + DevInfo.getInstance().m_auth;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setConnectTimeout(0x1055);
            connection.setReadTimeout(0x17d4);
            // A redirect reply is read as it is rather than followed.
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", "Java client");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Connection", "close");
            output = connection.getOutputStream();
            writer = new PrintWriter(new OutputStreamWriter(output, Charset.forName("UTF-8")));
            writer.append(sendParams);
            writer.flush();
            // The body must be complete before the reply is read. getOutputStream has already
            // opened the connection, so connect() below adds nothing.
            writer.close();
            output.close();
            connection.connect();
            // The reply is decoded with the platform default charset. Each line gets '\n' back, so
            // a non-empty body always ends with a newline.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line + '\n');
            }
        } catch (ProtocolException e) {
            m_messageError = "URL=" + url + " <2> " + e.getMessage();
        } catch (MalformedURLException e) {
            m_messageError = "URL=" + url + " <3> " + e.getMessage();
        } catch (IOException e) {
            try {
                m_messageError = "URL=" + url + " <4> " + connection.getResponseMessage();
            } catch (Exception e2) {
                m_messageError = "URL=" + url + " <4> " + e.getMessage();
            }
        } finally {
            if (output != null) try {
                output.close();
            } catch (IOException ioe) {
                SendHandleError(new String[]{getClass().getName() + "_8754825451", "URL=" + url + " <5> " + ioe.getMessage()});
            }

            if (writer != null) try {
                writer.flush();
                output.close();
            } catch (IOException ioe) {
                SendHandleError(new String[]{getClass().getName() + "_875499820444", "URL=" + url + " <6> " + ioe.getMessage()});
            }
            if (reader != null) try {
                reader.close();
            } catch (IOException ioe) {
                SendHandleError(new String[]{getClass().getName() + "_8787455112", "URL=" + url + " <7> " + ioe.getMessage()});
            }
            if (connection != null) connection.disconnect();

            // This runs after cleanup, so exactly one client callback fires. On failure any partly
            // read body is dropped.
            if (m_messageError.isEmpty()) {
                client.OnHttpDone(response.toString());
            } else {
                SendHandleError(new String[]{getClass().getName() + "_5524525", "URL=" + url + " <5> " + m_messageError});
                client.OnHttpError(m_messageError);
            }
        }
    }


    /**
     * Posts what=601 with a {tag, text} array. It reads m_serviceMessage, so that must not be
     * null.
     */
    protected void SendHandleError(String[] mess) {
        if (m_serviceMessage.m_handlerCode != 404 && !m_isInstallCommit) {
            Message messageHandler = new Message();
            messageHandler.what = 601;
            messageHandler.obj = mess;
            messageHandler.setTarget(ChannelHandler.getInstance().m_handler);
            messageHandler.sendToTarget();
        }
    }

    /**
     * After posting, the service message is cleared. A new one must be assigned before the next
     * call.
     */
    protected void SendHandler(int arg1, int arg2, Object message) {
        Message messageHandler = new Message();
        messageHandler.what = m_serviceMessage.m_handlerCode;
        messageHandler.arg1 = arg1;
        messageHandler.arg2 = arg2;
        messageHandler.obj = message;
        messageHandler.setTarget(ChannelHandler.getInstance().m_handler);
        messageHandler.sendToTarget();
        m_serviceMessage = null;
    }
}
