/*
 * Defines the failure kinds an ad unit can report and turns them into integer codes and back.
 * GetIndex and GetName are mirror switches over codes 0 to 13, with _ERROR and -99 as the
 * catch-all in both directions. GetString goes through GetName, so an unknown code prints as
 * "_ERROR". ConvertionFB and ConvertionUnityAds map provider-specific numbers onto these codes
 * through GetIndex and return -99 for anything they do not list.
 */
package com.prinera.yovoplugin.common;

public enum EAdUnitLoadFailed
{
	_ERROR_CODE_INTERNAL_ERROR(0),
	_ERROR_CODE_INVALID_REQUEST(1),
	_ERROR_CODE_NETWORK_ERROR(2),
	_ERROR_CODE_NO_FILL(3), 
	_ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY(4),

	_ERROR_SERVER(5),

	_ERROR_NOT_INITIALIZED(6),
	_ERROR_INITIALIZE_FAILED(7),
	_ERROR_INVALID_ARGUMENT(8),
	_ERROR_VIDEO_PLAYER_ERROR(9),
	_ERROR_INIT_SANITY_CHECK_FAIL(10),
	_ERROR_AD_BLOCKER_DETECTED(11),
	_ERROR_DEVICE_ID_ERROR(12),
	_ERROR_SHOW_ERROR(13),

	_ERROR(-99);

	// The code is not stored; GetIndex maps each constant to it
	EAdUnitLoadFailed(int i_index) {}

	/**
	 * Each value here must match the case in GetName, so a round trip holds: _ERROR_SERVER gives
	 * 5, and GetName(5) gives _ERROR_SERVER back. The final return is only there to satisfy the
	 * compiler, and a null argument throws from the enum switch.
	 */
	public static int GetIndex(EAdUnitLoadFailed i_error)
	{
		switch (i_error)
		{
			case _ERROR_CODE_INTERNAL_ERROR: return 0;
			case _ERROR_CODE_INVALID_REQUEST: return 1;
			case _ERROR_CODE_NETWORK_ERROR: return 2;
			case _ERROR_CODE_NO_FILL: return 3;
			case _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY: return 4;

			case _ERROR_SERVER: return 5;

			case _ERROR_NOT_INITIALIZED: return 6;
			case _ERROR_INITIALIZE_FAILED: return 7;
			case _ERROR_INVALID_ARGUMENT: return 8;
			case _ERROR_VIDEO_PLAYER_ERROR: return 9;
			case _ERROR_INIT_SANITY_CHECK_FAIL: return 10;
			case _ERROR_AD_BLOCKER_DETECTED: return 11;
			case _ERROR_DEVICE_ID_ERROR: return 12;
			case _ERROR_SHOW_ERROR: return 13;

			case _ERROR: return -99;
		}
		return -99;
	}
	
	/**
	 * Any code outside 0 to 13 falls to _ERROR, including -99 itself, so GetName(42) and
	 * GetName(-1) both return _ERROR.
	 */
	public static EAdUnitLoadFailed GetName(int i_index)
	{
		switch (i_index)
		{
			case 0: return _ERROR_CODE_INTERNAL_ERROR;
			case 1: return _ERROR_CODE_INVALID_REQUEST;
			case 2: return _ERROR_CODE_NETWORK_ERROR;
			case 3: return _ERROR_CODE_NO_FILL;
			case 4: return _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY;
			
			case 5: return _ERROR_SERVER;

			case 6: return _ERROR_NOT_INITIALIZED;
			case 7: return _ERROR_INITIALIZE_FAILED;
			case 8: return _ERROR_INVALID_ARGUMENT;
			case 9: return _ERROR_VIDEO_PLAYER_ERROR;
			case 10: return _ERROR_INIT_SANITY_CHECK_FAIL;
			case 11: return _ERROR_AD_BLOCKER_DETECTED;
			case 12: return _ERROR_DEVICE_ID_ERROR;
			case 13: return _ERROR_SHOW_ERROR;

			default: return _ERROR;
		}
	}
	
	/**
	 * Returns the constant's own name, so GetString(3) gives "_ERROR_CODE_NO_FILL" and
	 * GetString(99) gives "_ERROR".
	 */
	public static String GetString(int i_index)
	{
		return GetName(i_index).name();
	}
	
	/**
	 * Only 1000, 1001, 1002, 2000 and 2001 are recognised. For example, 1001 becomes
	 * _ERROR_CODE_NO_FILL, which is 3. Any other input keeps the starting -99.
	 */
	public static int ConvertionFB(int i_error_FB)
	{
		int error = -99;
		switch (i_error_FB)
		{
		case 2000: error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_SERVER); break;		
		case 2001: error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_CODE_INTERNAL_ERROR); break;		
			
		case 1002 : error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY); break;
		case 1001 : error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_CODE_NO_FILL); break;
		case 1000: error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_CODE_NETWORK_ERROR); break;		
		}
		return error;
	}

	/**
	 * The mapping is not the identity. Inputs 0 to 5 land on codes 6 to 11, 6 becomes the no-fill
	 * code 3, 7 and 8 become 12 and 13, and 9 becomes the internal-error code 0. Anything else
	 * returns -99.
	 */
	public static int ConvertionUnityAds(int i_error_UNITY_ADS)
	{
		int error = -99;
		switch (i_error_UNITY_ADS)
		{
			case 0: error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_NOT_INITIALIZED); break;
			case 1: error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_INITIALIZE_FAILED); break;
			case 2: error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_INVALID_ARGUMENT); break;
			case 3: error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_VIDEO_PLAYER_ERROR); break;
			case 4: error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_INIT_SANITY_CHECK_FAIL); break;
			case 5: error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_AD_BLOCKER_DETECTED); break;
			case 6: error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_CODE_NO_FILL); break;
			case 7: error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_DEVICE_ID_ERROR); break;
			case 8: error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_SHOW_ERROR); break;
			case 9: error = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_CODE_INTERNAL_ERROR); break;

		}
		return error;
	}


}
