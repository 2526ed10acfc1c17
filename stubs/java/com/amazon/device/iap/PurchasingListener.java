// Stand-in for Amazon IAP 2.0's PurchasingListener.
package com.amazon.device.iap;

import com.amazon.device.iap.model.*;

public interface PurchasingListener
{
	void onUserDataResponse(UserDataResponse response);
	void onProductDataResponse(ProductDataResponse response);
	void onPurchaseResponse(PurchaseResponse response);
	void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response);
}
