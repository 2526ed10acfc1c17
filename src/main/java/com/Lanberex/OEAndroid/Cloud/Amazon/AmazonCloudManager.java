package com.Lanberex.OEAndroid.Cloud.Amazon;

import com.Lanberex.OEAndroid.Cloud.CloudManager;

public class AmazonCloudManager extends CloudManager
{
}
