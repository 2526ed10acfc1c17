package com.Lanberex.OEAndroid.IAP.Amazon;

import com.Lanberex.OEAndroid.Engine;
import com.Lanberex.OEAndroid.IAP.IAPManager.*;
import com.Lanberex.OEAndroid.Utils.GeneralUtils;
import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.*;

import java.util.*;

// Reports the Amazon store's responses through the IAP manager
public class OEPurchaseListener implements PurchasingListener
{
	// Kept for later responses: its marketplace gives the currency code
	private UserData m_UserData;

	@Override
	public void onUserDataResponse(UserDataResponse response)
	{
		m_UserData = response.getUserData();
	}

	@Override
	public void onProductDataResponse(ProductDataResponse response)
	{
		// The marketplace is a country code
		String currencyCode = Currency.getInstance(new Locale("", m_UserData.getMarketplace())).getCurrencyCode();
		for (Product product : response.getProductData().values())
			Engine.g_IAPManager.SetProductPortalData(product.getSku(), product.getTitle(), product.getDescription(), product.getPrice(), currencyCode);
		GeneralUtils.Log("OEPurchaseListener: unavailable products " + response.getUnavailableSkus());
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response)
	{
		IAPErrorType error = IAPErrorType.IAPErrorType_Purchase_Failure;
		switch (response.getRequestStatus())
		{
			case SUCCESSFUL:
				Receipt receipt = response.getReceipt();
				GeneralUtils.WriteToPreferences(receipt.getSku(), 1);
				PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
				Engine.g_IAPManager.SendEvent(IAPEventType.IAPEventType_Purchase_Finished, IAPErrorType.IAPErrorType_None, receipt.getSku());
				return;
			case ALREADY_PURCHASED: error = IAPErrorType.IAPErrorType_AlreadyOwned; break;
			case INVALID_SKU: error = IAPErrorType.IAPErrorType_Verification_Failure; break;
			case NOT_SUPPORTED: error = IAPErrorType.IAPErrorType_Store_Unavailable; break;
		}
		// A failure names no product: its request id, as the manager logged it, stands in
		Engine.g_IAPManager.SendEvent(IAPEventType.IAPEventType_None, error, response.getRequestId().toString());
	}

	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response)
	{
		// A cancelled receipt takes the product away
		for (Receipt receipt : response.getReceipts())
			GeneralUtils.WriteToPreferences(receipt.getSku(), receipt.isCanceled() ? 0 : 1);
		if (response.hasMore())
			PurchasingService.getPurchaseUpdates(false);
	}
}
