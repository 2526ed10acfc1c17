package com.amazon.device.iap;

public interface PurchasingListener
{
}
