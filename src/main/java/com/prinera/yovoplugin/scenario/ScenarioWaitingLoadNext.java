/*
 * Sleeps for the given number of seconds, then posts message 801 to ChannelHandler's handler,
 * carrying the ad unit type index in arg1.
 */
package com.prinera.yovoplugin.scenario;

import android.os.Message;

import com.prinera.yovoplugin.channals.ChannelHandler;
import com.prinera.yovoplugin.common.EAdUnitType;

public class ScenarioWaitingLoadNext implements Runnable
{
  private Long m_waitSeconds = 10L;
  private int m_adUnitType = 0;

  public ScenarioWaitingLoadNext(Long p_seconds, EAdUnitType p_adunittype)
  {
    m_waitSeconds = p_seconds;
    m_adUnitType = EAdUnitType.GetIndex(p_adunittype);
  }

  @Override
  public void run()
  {
    try
    {
      // The seconds are converted to milliseconds. An interrupt ends the sleep early, but the
      // message is still sent.
      Thread.sleep(m_waitSeconds * 1000);
    }
    catch(InterruptedException e)
    {
      e.printStackTrace();
    }

    Message l_message = ChannelHandler.getInstance().m_handler.obtainMessage();
    l_message.what = 801;
    l_message.arg1 = m_adUnitType;
    l_message.sendToTarget();
  }
}
