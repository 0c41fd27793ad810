/*
 * Checks crash reporting. Each case sets the report address with SetDevInfo, raises a report, and
 * then reads the posted fields from s_server.m_reports. AwaitReport drops any report whose Report
 * field lacks the given text, so a leftover report cannot satisfy a later wait. The retry case
 * shortens Task.m_waiting and aims first at a closed port, then at the server.
 */
package com.prinera.yovoplugin.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prinera.yovoplugin.Host;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Crash reports through Channels.CrashError, to the address the engine set with SetDevInfo. */
public class ChannelsTest extends Host
{
    private void SetDevInfo(String urlCrashReport)
    {
        m_prineRa.SetDevInfo("com.game.test", "6.0.3", "11", 470, 320, 1, "client-1", 1, "en", "Make", "Model", urlCrashReport);
    }

    /** The next report is taken once the main looper has handed the last one's answer back. */
    private Map<String, String> AwaitReport(String text) throws InterruptedException
    {
        // Up to 300 polls of at most 50 ms each, so the wait is bounded at about 15 seconds; a
        // report that does not match is discarded, not put back.
        for (int i = 0; i < 300; i++)
        {
            Idle();
            Map<String, String> report = s_server.m_reports.poll(50, TimeUnit.MILLISECONDS);
            if (report != null && report.get("Report").contains(text))
                return report;
        }
        return null;
    }

    @Test
    public void CrashErrorPostsToTheCrashReportAddress() throws Exception
    {
        SetDevInfo(s_server.Url());
        Channels._get().CrashError("Game", "Level", "42", "fell & broke");
        Map<String, String> report = AwaitReport("fell");
        // The code is put before the text with a colon, and the '&' in the text is posted as '$'.
        assertEquals("42: fell $ broke", report.get("Report"));
        assertEquals("A_SDK: Game: Level: ???", report.get("Details"));
        assertEquals("com.game.test", report.get("Bundle"));
        assertEquals("client-1", report.get("GAID"));

        Channels._get().CrashWarn("Game", "Level", "", "");
        assertEquals("__empty__", AwaitReport("__empty__").get("Report"));
    }

    @Test
    public void StatReportsToTheClient() throws Exception
    {
        com.prinera.yovoplugin.core.Stat.CrashWarn("Game", "Level", "5", "low memory");
        // Stat.CrashWarn reaches the client callback instead, with its own prefix and marker and
        // with code and text as separate arguments.
        assertEquals("OnCrashReport[AU_SDK: Game: Level: !!!, 5: low memory]", Await("OnCrashReport"));
    }

    @Test
    public void AFailedPostIsRetried() throws Exception
    {
        long waiting = Task.m_waiting;
        Task.m_waiting = 300;
        // Port 0 binds a free port; closing the socket at the end of the block leaves an address
        // that refuses connections.
        try (ServerSocket closed = new ServerSocket(0))
        {
            SetDevInfo("http://127.0.0.1:" + closed.getLocalPort());
        }
        s_server.m_reports.clear();
        Channels._get().CrashError("Game", "Retry", "7", "again");
        for (int i = 0; i < 30; i++)
        {
            Idle();
            Thread.sleep(50);
        }
        assertNull(s_server.m_reports.poll());

        // The same report arrives only once the address points at the server again, so the retry
        // uses the current address.
        SetDevInfo(s_server.Url());
        assertEquals("7: again", AwaitReport("again").get("Report"));
        Task.m_waiting = waiting;
    }
}
