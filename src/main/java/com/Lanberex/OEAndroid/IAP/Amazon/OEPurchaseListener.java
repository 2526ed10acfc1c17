package com.Lanberex.OEAndroid.IAP.Amazon;

import com.amazon.device.iap.PurchasingListener;

public class OEPurchaseListener implements PurchasingListener
{
}
