/*
 * Abstract base for a store billing client. It keeps the fetched products in one list per product
 * type and answers JSON lookups by type and id. It counts product-creation steps that are still
 * pending and calls OnCreateProductFinish on the purchases singleton when the last one ends.
 * Subclasses supply connection, purchase, consume and state-mapping logic, and they fill the lists
 * through the Create and Restore hooks. Restore calls the consumable, non-consumable and
 * subscription hooks in that order.
 */
package com.prinera.yovoplugin.purchases;

import com.prinera.yovoplugin.core.Stat;
import com.prinera.yovoplugin.PurchasesSDK;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//----------------------------------------------------------------------------
// PurchaseClient
//----------------------------------------------------------------------------
public abstract class PurchaseClient
{
	/**
	 * The constants are plain ints inside a source-retention annotation, so they are used as
	 * compile-time values and do not exist at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface PurchaseState
	{
		int _PURCHASED = 0;
		int _CANCELED = 1;
		int _PENDING = 2;
		int _REFUNDED = 3;
		int _NONE = 4;

		int _PURCHASED_TEMP = 5;
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface ProductType
	{
		int _CONSUMABLE = 0;
		int _NON_CONSUMABLE = 1;
		int _SUBSCRIPTION = 2;
	}

	/**
	 * -1 means that no product type is selected, as it lies outside the ProductType values 0 to 2.
	 */
	protected int m_productType = -1;
	protected String m_idProductBuyNow = "";
	/**
	 * Subclasses must set this to the number of pending creation steps before they call
	 * CreateProductFinish.
	 */
	protected int m_createProductCount = 0;

	protected List<ProductBase> ml_productConsumable = new ArrayList<>();
	protected List<ProductBase> ml_productNonConsumable = new ArrayList<>();
	protected List<ProductBase> ml_productSubscription = new ArrayList<>();

	protected boolean m_isBillingConnected = false;

	//--------------------------------------------------------------
	// Init
	//--------------------------------------------------------------
	public abstract void Init();

	//--------------------------------------------------------------
	// CreateProduct
	//--------------------------------------------------------------
	public abstract void CreateProduct(String[] _nameConsumable,
									   String[] _nameNonConsumable,
									   String[] _nameSubscriptions);

	/**
	 * These base versions ignore the names and only replace the list with a new empty one.
	 */
	protected void CreateConsumable(String[] _nameConsumable)
	{
		ml_productConsumable = new ArrayList<>();
	}
	protected void CreateNonConsumable(String[] _nameNonConsumable)
	{
		ml_productNonConsumable = new ArrayList<>();
	}
	protected void CreateSubscription(String[] _nameSubscription)
	{
		ml_productSubscription = new ArrayList<>();
	}
	protected void CreateProductFinish()
	{
		// The callback fires only when the count goes exactly from 1 to 0. If CreateProductFinish
		// is called when the count is already 0, it becomes -1 and no callback is made.
		m_createProductCount--;
		if(m_createProductCount == 0)
			PurchasesSDK._get().mi_onClientPurchase.OnCreateProductFinish();
	}

	//--------------------------------------------------------------
	// GetProductInfo
	//--------------------------------------------------------------
	public String GetProductInfo(int _productType, String _id_product)
	{
		// An unknown type or a null list returns "".
		String _result = "";
		switch(_productType)
		{
			case ProductType._CONSUMABLE:
				if(ml_productConsumable != null)
					return GetJsonProduct(_id_product, ml_productConsumable);
				break;
			case ProductType._NON_CONSUMABLE:
				if(ml_productNonConsumable != null)
					return GetJsonProduct(_id_product, ml_productNonConsumable);
				break;
			case ProductType._SUBSCRIPTION:
				if(ml_productSubscription != null)
					return GetJsonProduct(_id_product, ml_productSubscription);
				break;
		}

		return _result;
	}

	private String GetJsonProduct(String _idProduct, List<ProductBase> _list)
	{
		// Linear search that returns the first match, so a duplicate id finds the product added
		// earlier. A null id throws.
		for(ProductBase _item : _list)
		{
			if(_idProduct.equals(_item.GetIdProduct()))
				return _item.GetJsonResult();
		}

		return "";
	}

	//--------------------------------------------------------------
	// GetPurchaseState
	//--------------------------------------------------------------
	protected abstract int GetPurchaseState(int _purchasesState);

	//--------------------------------------------------------------
	// GetReTry
	//--------------------------------------------------------------
	protected abstract boolean GetReTry(int _result);

	//--------------------------------------------------------------
	// BuyConsumable
	//--------------------------------------------------------------
	public abstract void BuyConsumable(String _idProduct);

	//--------------------------------------------------------------
	// BuyNonConsumable
	//--------------------------------------------------------------
	public abstract void BuyNonConsumable(String _idProduct);

	//--------------------------------------------------------------
	// BuySubscription
	//--------------------------------------------------------------
	public abstract void BuySubscription(String _idProduct, int _basePlanIndex);

	//--------------------------------------------------------------
	// ProductConsumeClear
	//--------------------------------------------------------------
	public abstract void ProductConsumeClear(String _idProduct, boolean _isTest);

	//--------------------------------------------------------------
	// Restore
	//--------------------------------------------------------------
	public void Restore()
	{
		RestoreConsumable();
		RestoreNonConsumable();
		RestoreSubscription();
	}

	protected void RestoreConsumable(){ }
	protected void RestoreNonConsumable(){ }
	protected void RestoreSubscription(){ }

	/**
	 * Builds {"ProductId": id, "PurchaseToken": token}. If a put fails, the error is logged and
	 * the object is returned with whatever was already added.
	 */
	protected JSONObject RestoreAddProduct(String _idProduct, String _purchaseToken)
	{
		JSONObject _json = new JSONObject();
		try
		{
			_json.put("ProductId", _idProduct);
			_json.put("PurchaseToken", _purchaseToken);
		}
		catch(Exception e)
		{
			Stat.PrintLog(getClass().getName(), "RestoreAddProduct", "Error: = _json.put");
		}

		return _json;
	}
}
