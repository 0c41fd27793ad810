/*
 * Callback that YActivity.Quit invokes after finishing the ad activity.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

public interface IOnView
{
	public void Closed();
}
