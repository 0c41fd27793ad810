/*
 * Callback contract that receives an HTTP error as one string.
 */
package com.prinera.yovoplugin.common;

public interface IErrorHttp 
{
	void OnSetError(String i_error);
}
