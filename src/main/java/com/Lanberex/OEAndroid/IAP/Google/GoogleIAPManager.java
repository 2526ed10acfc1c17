package com.Lanberex.OEAndroid.IAP.Google;

import com.Lanberex.OEAndroid.IAP.IAPManager;

public class GoogleIAPManager extends IAPManager
{
	public GoogleIAPManager(String[] Products) { super(Products); }
}
