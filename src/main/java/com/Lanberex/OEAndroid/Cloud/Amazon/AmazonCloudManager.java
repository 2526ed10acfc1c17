package com.Lanberex.OEAndroid.Cloud.Amazon;

import com.Lanberex.OEAndroid.Cloud.CloudManager;

// The Amazon build's cloud manager: no cloud service there, so the base's answers stand
public class AmazonCloudManager extends CloudManager
{
}
