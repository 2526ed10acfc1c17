/*
 * Sells one-time products through Google Play Billing. The constructor lists the products as
 * in-app items and starts the connection; when setup ends, owned purchases are queried and product
 * details fetched and sent to native. m_Details holds each product's details, filled by
 * DownloadProductInfo and read by ActivatePurchase and the price getters. m_Owned holds paid
 * purchases: replaced whole by each purchase query, added to by the purchase flow, trimmed by
 * consumption and read by IsPurchased. Purchase flow results come back through onPurchasesUpdated.
 */
package com.Lanberex.OEAndroid.IAP.Google;

import static com.Lanberex.OEAndroid.IAP.IAPManager.IAPErrorType.*;
import static com.Lanberex.OEAndroid.IAP.IAPManager.IAPEventType.*;
import static com.android.billingclient.api.BillingClient.BillingResponseCode.*;

import com.Lanberex.OEAndroid.Engine;
import com.Lanberex.OEAndroid.IAP.IAPManager;
import com.android.billingclient.api.*;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleIAPManager extends IAPManager implements BillingClientStateListener
{
	private final List<QueryProductDetailsParams.Product> m_Products = new ArrayList<>();
	/**
	 * The method reference routes every purchase flow outcome to onPurchasesUpdated.
	 */
	private final BillingClient m_Client = BillingClient.newBuilder(Engine.g_ApplicationContext).setListener(this::onPurchasesUpdated).enablePendingPurchases().build();
	private final Map<String, ProductDetails> m_Details = new HashMap<>();
	// Paid purchases by product, also read on native's thread
	private volatile Map<String, Purchase> m_Owned = new ConcurrentHashMap<>();
	// The product whose purchase flow is open
	private String m_Purchasing;

	//Connects to the store
	public GoogleIAPManager(String[] Products)
	{
		super(Products);
		for (String ID : Products)
			m_Products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(ID).setProductType(BillingClient.ProductType.INAPP).build());
		// The connection attempt ends in onBillingSetupFinished.
		m_Client.startConnection(this);
	}

	@Override
	public void onBillingSetupFinished(BillingResult Result)
	{
		// Runs whatever the setup result; OnResume leaves m_Owned unchanged unless its query
		// answers OK.
		OnResume();
		DownloadProductInfo();
	}

	@Override
	public void onBillingServiceDisconnected()
	{
	}

	@Override
	public void OnDestroy()
	{
		m_Client.endConnection();
	}

	//Restores the purchases the store reports
	@Override
	public void OnResume()
	{
		m_Client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (Result, Purchases) ->
		{
			if (Result.getResponseCode() == OK)
			{
				// Filled in a new map and swapped in with one volatile write, so native's thread
				// sees either the old set or the new one, never a half-filled one; e.g. one
				// purchase covering two products adds both IDs, each mapped to that purchase.
				Map<String, Purchase> Owned = new ConcurrentHashMap<>();
				for (Purchase Item : Purchases)
					for (String ID : Item.getProducts())
						if (Item.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
							Owned.put(ID, Item);
				m_Owned = Owned;
			}
		});
	}

	//Opens the store's purchase flow
	@Override
	public void ActivatePurchase(String ProductID)
	{
		// Started is sent before details are checked, so a product with no loaded details gives
		// Started followed by a Purchase_Failure event.
		SendEvent(IAPEventType_Purchase_Started, IAPErrorType_None, ProductID);
		ProductDetails Details = m_Details.get(ProductID);
		// Kept because a failed flow returns no purchase, so the failure event below names this
		// product.
		m_Purchasing = ProductID;
		if (Details == null)
			SendEvent(IAPEventType_None, IAPErrorType_Purchase_Failure, ProductID);
		else
			m_Client.launchBillingFlow(Engine.g_OpenGLActivity, BillingFlowParams.newBuilder().setProductDetailsParamsList(Arrays.asList(
				BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(Details).build())).build());
	}

	//The outcome of the purchase flow
	public void onPurchasesUpdated(BillingResult Result, List<Purchase> Purchases)
	{
		// Codes other than OK become errors: USER_CANCELED gives User_Cancelled,
		// ITEM_ALREADY_OWNED gives AlreadyOwned, SERVICE_DISCONNECTED or BILLING_UNAVAILABLE gives
		// Store_Unavailable, and any other code gives Purchase_Failure.
		int Code = Result.getResponseCode();
		// A pending purchase is not paid yet: it is granted once the store reports it purchased
		if (Code == OK)
		{
			for (Purchase Item : Purchases)
				for (String ID : Item.getProducts())
					if (Item.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
					{
						// E.g. a purchase in state PURCHASED for product "gems" adds "gems" to
						// m_Owned and then sends Purchase_Finished for it.
						m_Owned.put(ID, Item);
						SendEvent(IAPEventType_Purchase_Finished, IAPErrorType_None, ID);
					}
		}
		else
			SendEvent(IAPEventType_None, Code == USER_CANCELED ? IAPErrorType_User_Cancelled : Code == ITEM_ALREADY_OWNED ? IAPErrorType_AlreadyOwned
				: Code == SERVICE_DISCONNECTED || Code == BILLING_UNAVAILABLE ? IAPErrorType_Store_Unavailable : IAPErrorType_Purchase_Failure, m_Purchasing);
	}

	//Consumes the purchase in the store
	@Override
	public void ConsumePurchase(String ProductID)
	{
		Purchase Item = m_Owned.get(ProductID);
		// A product not in m_Owned sends no event at all.
		if (Item != null)
			m_Client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(Item.getPurchaseToken()).build(), (Result, Token) ->
			{
				if (Result.getResponseCode() == OK)
				{
					// Removed only on OK, after which IsPurchased is false; a failed consume sends
					// no event.
					m_Owned.remove(ProductID);
					SendEvent(IAPEventType_Consume_Finished, IAPErrorType_None, ProductID);
				}
			});
	}

	//Acknowledges the purchase to the store
	@Override
	public void ProductDelivered(String ProductID)
	{
		Purchase Item = m_Owned.get(ProductID);
		// The acknowledgment result is not examined.
		if (Item != null)
			m_Client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(Item.getPurchaseToken()).build(), Result -> { });
	}

	@Override
	public boolean IsPurchased(String ProductID)
	{
		return m_Owned.containsKey(ProductID);
	}

	@Override
	public String GetProductPrice(String ProductID)
	{
		// Empty until DownloadProductInfo has stored this product's details.
		return m_Details.containsKey(ProductID) ? m_Details.get(ProductID).getOneTimePurchaseOfferDetails().getFormattedPrice() : "";
	}

	@Override
	public String GetProductCurrencyCode(String ProductID)
	{
		return m_Details.containsKey(ProductID) ? m_Details.get(ProductID).getOneTimePurchaseOfferDetails().getPriceCurrencyCode() : "";
	}

	//Sends native the details of the products the store knows
	@Override
	public void DownloadProductInfo()
	{
		m_Client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(m_Products).build(), (Result, Found) ->
		{
			for (ProductDetails Details : Found)
			{
				String ID = Details.getProductId();
				// Stored before SetProductPortalData, because GetProductPrice and
				// GetProductCurrencyCode read m_Details.
				m_Details.put(ID, Details);
				SetProductPortalData(ID, Details.getTitle(), Details.getDescription(), GetProductPrice(ID), GetProductCurrencyCode(ID));
			}
		});
	}

	@Override
	public boolean NativeIsPurchased(String ProductID)
	{
		// Same answer as IsPurchased, read from the ConcurrentHashMap.
		return IsPurchased(ProductID);
	}
}
