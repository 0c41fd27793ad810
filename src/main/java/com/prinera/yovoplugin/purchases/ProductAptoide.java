/*
 * Turns a catalog entry from the AppCoins billing SDK into the same JSON layout that the Google
 * product produces, so callers can read products from either store in one way. SetProduct logs
 * each field of the details, then fills the inherited product id and JSON string. Subscriptions
 * get a single synthetic offer with one pricing phase, and the period is derived from the SKU
 * name. One-time products get a flat price.
 */
package com.prinera.yovoplugin.purchases;

import android.util.Log;

import com.appcoins.sdk.billing.SkuDetails;
import com.prinera.yovoplugin.purchases.PurchaseClient.ProductType;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductAptoide extends ProductBase
{
	/**
	 * The last details given to SetProduct; null until it is called.
	 */
	private SkuDetails m_productDetails = null;

	public SkuDetails GetProductDetails(){ return m_productDetails; }

	/**
	 * Returns this product so it can be added straight into a list. A type other than the three
	 * known ones leaves the JSON string unchanged.
	 */
	public ProductBase SetProduct(SkuDetails _productDetails, int _productType)
	{
		m_productDetails = _productDetails;

		// Dumps every field of the details to the error log. A null argument throws here, outside
		// the try, and the exception reaches the caller.
		Log.e("ProductAptoide", "toString = " + m_productDetails.toString());
		Log.e("ProductAptoide", "getItemType = " + m_productDetails.getItemType());
		Log.e("ProductAptoide", "getType = " + m_productDetails.getType());
		Log.e("ProductAptoide", "_getSku = " + m_productDetails.getSku());
		Log.e("ProductAptoide", "getTitle = " + m_productDetails.getTitle());
		Log.e("ProductAptoide", "getDescription = " + m_productDetails.getDescription());
		Log.e("ProductAptoide", "getPrice = " + m_productDetails.getPrice());
		Log.e("ProductAptoide", "getPriceCurrencyCode = " + m_productDetails.getPriceCurrencyCode());
		Log.e("ProductAptoide", "getPriceAmountMicros = " + m_productDetails.getPriceAmountMicros());
		Log.e("ProductAptoide", "getAppcPrice = " + m_productDetails.getAppcPrice());
		Log.e("ProductAptoide", "getAppcPriceCurrencyCode = " + m_productDetails.getAppcPriceCurrencyCode());
		Log.e("ProductAptoide", "getAppcPriceAmountMicros = " + m_productDetails.getAppcPriceAmountMicros());
		Log.e("ProductAptoide", "getFiatPrice = " + m_productDetails.getFiatPrice());
		Log.e("ProductAptoide", "getFiatPriceCurrencyCode = " + m_productDetails.getFiatPriceCurrencyCode());
		Log.e("ProductAptoide", "getFiatPriceAmountMicros = " + m_productDetails.getFiatPriceAmountMicros());

		try
		{
			JSONObject _json = new JSONObject();
			m_idProduct = m_productDetails.getSku();

			_json.put("m_productType", _productType);
			_json.put("m_idProduct", m_idProduct);
			// The AppCoins details have no separate name, so the title fills both m_name and
			// m_title.
			_json.put("m_name", m_productDetails.getTitle());
			_json.put("m_title", m_productDetails.getTitle());
			_json.put("m_description", m_productDetails.getDescription());

			if(_productType == ProductType._SUBSCRIPTION)
			{
				Log.e("ProductAptoide", "_productType = " +_productType);
				_json.put("m_code", m_productDetails.getPriceCurrencyCode());

				JSONArray _json_offerDetails = new JSONArray();

				JSONObject _json_offer = new JSONObject();
				// There are no base plans here, so a single offer with base plan "mp", an empty
				// offer id and the tag "mp" is built. The Google subscription layout is still met.
				_json_offer.put("m_basePlanId", "mp");
				_json_offer.put("m_offerId", "");

				JSONArray _json_tags = new JSONArray();
				_json_tags.put("mp");
				_json_offer.put("mm_tags", _json_tags);

				JSONArray _json_phases = new JSONArray();
				JSONObject _json_phase = new JSONObject();
				// The period comes from the SKU name through GetBillingPeriod, e.g. SKU "month3"
				// gives "P3M".
				_json_phase.put("m_billingPeriod", GetBillingPeriod(m_productDetails.getSku()));
				_json_phase.put("m_code", m_productDetails.getPriceCurrencyCode());
				_json_phase.put("m_price", GetPriceLongToInt(m_productDetails.getPriceAmountMicros()));
				// The display price is built by hand from the integer price. For example,
				// 1_990_000 micros in "EUR" gives 199 and "199 EUR".
				_json_phase.put("m_formattedPrice", GetPriceLongToInt(m_productDetails.getPriceAmountMicros()) + " " + m_productDetails.getPriceCurrencyCode());
				// Fixed values for one cycle and recurrence mode 1, because the SDK details give
				// no phase data.
				_json_phase.put("m_billingCycleCount", 1);
				_json_phase.put("m_recurrenceMode", 1);
				_json_phases.put(_json_phase);

				_json_offer.put("mm_phases", _json_phases);
				_json_offerDetails.put(_json_offer);

				_json.put("mm_offerDetails", _json_offerDetails);
				m_jsonResult = _json.toString();

				Log.e(getClass().getName(), "m_jsonResult = " +m_jsonResult.toString());
			}
			else if(_productType == ProductType._NON_CONSUMABLE || _productType == ProductType._CONSUMABLE)
			{
				Log.e("ProductAptoide", "_productType = " +_productType);
				_json.put("m_code", m_productDetails.getPriceCurrencyCode());
				_json.put("m_price", GetPriceLongToInt(m_productDetails.getPriceAmountMicros()));
				_json.put("m_formattedPrice", GetPriceLongToInt(m_productDetails.getPriceAmountMicros()) + " " + m_productDetails.getPriceCurrencyCode());

				m_jsonResult = _json.toString();
			}
		}
		catch(Exception e){ }

		return this;
	}

	/**
	 * Maps the SKU id to an ISO 8601 duration: "month1"→"P1M", "month3"→"P3M", "month6"→"P6M",
	 * "year1"→"P1Y". Any other id, such as "weekly", gives "P1W".
	 */
	private String GetBillingPeriod(String _idBilling)
	{
		switch(_idBilling)
		{
			case "month1":
			{
				return "P1M";
			}
			case "month3":
			{
				return "P3M";
			}
			case "month6":
			{
				return "P6M";
			}
			case "year1":
			{
				return "P1Y";
			}
		}
		return "P1W";
	}
}
