/*
 * One-shot timer task that makes its ad unit fetch its data again, then cancels itself.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import java.util.TimerTask;

class Task extends TimerTask 
{
	private YAdUnitType m_yAdUnitType ;
	public static long m_waiting = 6000L;

	public Task(YAdUnitType _yAdUnitType)
	{
		m_yAdUnitType = _yAdUnitType;
	}

	private int m_tuleID = 0 ;	
	public void run()
	{
		m_yAdUnitType.ReLoad();
		cancel();
	}
}
