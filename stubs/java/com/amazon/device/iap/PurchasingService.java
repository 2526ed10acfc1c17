package com.amazon.device.iap;

import android.content.Context;

import com.amazon.device.iap.model.RequestId;

import java.util.Set;

public class PurchasingService
{
	public static final boolean IS_SANDBOX_MODE = true;
	public static void registerListener(Context context, PurchasingListener listener) { }
	public static RequestId getUserData() { return new RequestId(); }
	public static RequestId getPurchaseUpdates(boolean reset) { return new RequestId(); }
	public static RequestId getProductData(Set<String> skus) { return new RequestId(); }
	public static RequestId purchase(String sku) { return new RequestId(); }
}
