package com.Lanberex.OEAndroid;

import static org.junit.Assert.*;

import android.app.Instrumentation;

import com.Lanberex.OEAndroid.Utils.GeneralUtils;
import com.amazon.device.iap.PurchasingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AmazonIAPTest
{
	// The store sells the first two; the app starts on Amazon with this product list
	private static void Start(String... Products) throws Exception
	{
		PurchasingService.AddProduct(Products[0], "Gold", "Bag of gold", "$0.99");
		PurchasingService.AddProduct(Products[1], "Gems", "Ten gems", "$1.99");
		TestApp.Launch("Amazon");
		TestApp.Native("NativeIAPSetProductList", (Object)Products);
	}

	private static Object Owns(String Id) throws Exception
	{
		return TestApp.Native("NativeIAPIsPurchased", Id);
	}

	@Test
	public void Purchase() throws Exception
	{
		PurchasingService.Pay("p2");
		Start("p1", "p2", "p3");
		TestApp.Native("NativeIAPDownloadProductInfo");
		// Unpaid, paid, owned, unknown: errors name the request
		for (String id : "p1 p2 p2 p3".split(" "))
			TestApp.Native("NativeIAPActivatePurchase", id);
		TestApp.Native("NativeIAPConsumePurchase", "p2");
		List<String> lines = TestApp.Lines();
		assertEquals("[0 5, 2 0 p2, 0 7, 0 6, 3 0 p2]", lines.stream().filter(l -> l.contains("SendEvent"))
			.map(l -> l.substring(19).replaceAll(" \\S{36}", "")).toList().toString());
		assertEquals(List.of(false, true), List.of(Owns("p1"), Owns("p2")));
		// Product data on creation and on request
		for (String data : List.of("p1|Gold|Bag of gold|$0.99", "p2|Gems|Ten gems|$1.99"))
			assertEquals(2, Collections.frequency(lines, "EngineIAPSetProductPortalData " + data + "|USD"));
	}

	@Test
	public void Restore() throws Exception
	{
		String[] ids = {"r1", "r2"};
		for (String id : ids)
			PurchasingService.Pay(id);
		Start(ids);
		for (String id : ids)
			TestApp.Native("NativeIAPActivatePurchase", id);
		// The app forgets both; the store's receipts give them back on resume, then on creation
		for (int i = 0; i < 2; i++)
		{
			for (String id : ids)
				GeneralUtils.WriteToPreferences(id, 0);
			if (i == 0)
			{
				new Instrumentation().callActivityOnPause(TestApp.Activity);
				new Instrumentation().callActivityOnResume(TestApp.Activity);
			}
			else
				Start(ids);
			TestApp.Lines();
			assertEquals(List.of(true, true), List.of(Owns("r1"), Owns("r2")));
		}
	}
}
