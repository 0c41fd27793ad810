/*
 * Holds the two values every store product shares, its id and its JSON description. It also
 * provides the price conversion that the store subclasses use.
 */
package com.prinera.yovoplugin.purchases;

public class ProductBase
{
	/**
	 * Both fields start empty, so a product whose setup failed matches no id and returns "" as its
	 * JSON.
	 */
	protected String m_idProduct = "";
	protected String m_jsonResult = "";

	protected ProductBase() { }

	public String GetIdProduct(){ return m_idProduct; }
	public String GetJsonResult(){ return m_jsonResult; }

	//--------------------------------------------------------------
	// GetPrice
	//--------------------------------------------------------------
	protected int GetPriceLongToInt(long _priceMicros){
		// Values above 9999 are divided by 10 000, e.g. 1_990_000 → 199. Values up to 9999 are
		// kept as they are, e.g. 5000 stays 5000.
		if(_priceMicros > 9999)
			_priceMicros /= 10_000;

		return (int)_priceMicros;
	}
}
