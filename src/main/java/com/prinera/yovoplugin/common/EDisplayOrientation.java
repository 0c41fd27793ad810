/*
 * Lists four display orientations, and the constructor argument is not stored.
 */
package com.prinera.yovoplugin.common;

public enum EDisplayOrientation
{
	_PORTRAIT(0),
	_LANDSCAPE(1),
	_PORTRAIT_REVERSE(2),
	_LANDSCAPE_REVERSE(3);

	EDisplayOrientation(int i_index) {}
}
