// Stand-in for Amazon IAP 2.0's FulfillmentResult.
package com.amazon.device.iap.model;

public enum FulfillmentResult
{
	FULFILLED
}
