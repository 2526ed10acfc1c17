package com.amazon.device.iap.model;

public class RequestId
{
}
