package com.Lanberex.OEAndroid.Cloud.Google;

import com.Lanberex.OEAndroid.Cloud.CloudManager;

public class GoogleCloudManager extends CloudManager
{
}
