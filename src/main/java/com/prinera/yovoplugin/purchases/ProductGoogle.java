/*
 * Turns a Google Play Billing ProductDetails into the plugin's JSON product description and keeps
 * the details for later purchase calls. Subscriptions list every offer with its tags and every
 * pricing phase, while one-time products get a single price. Prices are converted to int through
 * the base class helper. The store's own formatted price strings are passed through unchanged.
 */
package com.prinera.yovoplugin.purchases;

import com.android.billingclient.api.ProductDetails;
import com.prinera.yovoplugin.purchases.PurchaseClient.ProductType;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductGoogle extends ProductBase
{
	/**
	 * The latest details passed to SetProduct, and null before that.
	 */
	private ProductDetails m_productDetails = null;

	public ProductDetails GetProductDetails(){ return m_productDetails; }

	/**
	 * Returns this product for chaining. Types other than the three known ones leave the JSON
	 * string unchanged.
	 */
	public ProductBase SetProduct(ProductDetails _productDetails, int _productType)
	{
		m_productDetails = _productDetails;

		try
		{
			JSONObject _json = new JSONObject();

			m_idProduct = m_productDetails.getProductId();

			_json.put("m_productType", _productType);
			_json.put("m_idProduct", m_idProduct);
			_json.put("m_name", m_productDetails.getName());
			_json.put("m_title", m_productDetails.getTitle());
			_json.put("m_description", m_productDetails.getDescription());

			if(_productType == ProductType._SUBSCRIPTION)
			{
				// The top-level currency is taken from the first phase of the first offer. A
				// subscription with no offers throws, and the catch below then leaves the JSON
				// unset.
				_json.put("m_code", m_productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode());

				JSONArray _json_offerDetails = new JSONArray();
				for(ProductDetails.SubscriptionOfferDetails _subscriptionOfferDetails : m_productDetails.getSubscriptionOfferDetails())
				{
					JSONObject _json_offer = new JSONObject();
					_json_offer.put("m_basePlanId", _subscriptionOfferDetails.getBasePlanId());
					// A base plan with no offer has a null offer id, which is written as "" so the
					// key is always a string.
					_json_offer.put("m_offerId", _subscriptionOfferDetails.getOfferId() == null ? "" : _subscriptionOfferDetails.getOfferId());

					JSONArray _json_tags = new JSONArray();
					for(int _i = 0; _i < _subscriptionOfferDetails.getOfferTags().size(); _i++)
						_json_tags.put(_subscriptionOfferDetails.getOfferTags().get(_i));
					_json_offer.put("mm_tags", _json_tags);

					JSONArray _json_phases = new JSONArray();
					// Phases are kept in the list's order; in Play Billing that order is the order
					// they apply, e.g. a free trial before the regular price.
					for(int _i = 0; _i < _subscriptionOfferDetails.getPricingPhases().getPricingPhaseList().size(); _i++)
					{
						ProductDetails.PricingPhase _pricingPhase = _subscriptionOfferDetails.getPricingPhases().getPricingPhaseList().get(_i);

						JSONObject _json_phase = new JSONObject();
						_json_phase.put("m_billingPeriod", _pricingPhase.getBillingPeriod());
						_json_phase.put("m_code", _pricingPhase.getPriceCurrencyCode());
						_json_phase.put("m_price", GetPriceLongToInt(_pricingPhase.getPriceAmountMicros()));
						_json_phase.put("m_formattedPrice", _pricingPhase.getFormattedPrice());
						_json_phase.put("m_billingCycleCount", _pricingPhase.getBillingCycleCount());
						_json_phase.put("m_recurrenceMode", _pricingPhase.getRecurrenceMode());

						_json_phases.put(_json_phase);
					}

					_json_offer.put("mm_phases", _json_phases);
					_json_offerDetails.put(_json_offer);
				}

				_json.put("mm_offerDetails", _json_offerDetails);
				m_jsonResult = _json.toString();
			}
			else if(_productType == ProductType._NON_CONSUMABLE || _productType == ProductType._CONSUMABLE)
			{
				// Consumable and non-consumable products both read the one-time offer; if that
				// offer is absent, the exception is caught below.
				_json.put("m_code", m_productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
				_json.put("m_price", GetPriceLongToInt(m_productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros()));
				_json.put("m_formattedPrice", m_productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());

				m_jsonResult = _json.toString();
			}
		}
		catch(Exception e){ }

		return this;
	}
}
