/*
 * Parses a content rating from its label "Children", "Teen" or "Adult", or from index 0 to 2. Any
 * other label or index gives _Children, and a null label throws from the string switch.
 */
package com.prinera.yovoplugin.common;

public enum EContentRating
{
	_Children(0),
	_Teen(1),
	_Adult(2)
	;

	EContentRating(int i_index) {}

	public static EContentRating GetName(String i_index)
	{
		switch (i_index)
		{
			case "Children": return _Children;
			case "Teen": return _Teen;
			case "Adult": return _Adult;
			default: return _Children;
		}
	}
	public static EContentRating GetName(int i_index)
	{
		switch (i_index)
		{
			case 0: return _Children;
			case 1: return _Teen;
			case 2: return _Adult;
			default: return _Children;
		}
	}

}
