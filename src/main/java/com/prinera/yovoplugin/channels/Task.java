/*
 * A TimerTask that, when it fires, asks the ChannelCrashReport given to its constructor to send
 * its reports.
 */
package com.prinera.yovoplugin.channels;

import java.util.TimerTask;

class Task extends TimerTask
{
    public static long m_waiting = 8000; // 8 сек
    private int m_tuleID = 0;

    private ChannelCrashReport m_channelCrashReport;
    private ChannelMessage m_channelMessage;

    // ================================================================================================================ \\ КОНСТРУКТОР
    public Task(ChannelCrashReport a_channelCrashReport)
    {
        this.m_channelCrashReport = a_channelCrashReport;
    }

    // ================================================================================================================ \\ RUN
    @Override
    public void run()
    {
        // Cancelling after the send stops any further runs if the task was scheduled to repeat.
        m_channelCrashReport.SendCrashReports();
        cancel();
    }
}
