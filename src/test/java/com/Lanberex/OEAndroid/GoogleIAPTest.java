/*
 * Runs the Google Play purchase path against the local BillingClient, whose static catalogue, paid
 * marks and owned purchases are set only by the tests. Start builds a fresh store, launches with
 * store type GooglePlay and sends the product list. Each test then makes the engine's calls
 * through TestApp.Native and compares the lines native printed since that launch.
 */
package com.Lanberex.OEAndroid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GoogleIAPTest
{
	static final String[] GOLD = {"gold", "Gold", "Bar", "$0.99", "USD"}, GEM = {"gem", "Gem", "Red", "CHF 2", "CHF"};
	/**
	 * Each prefix ends in a space, so Lines leaves only the arguments.
	 */
	static final String EVENT = "EngineIAPSendEvent ", DATA = "EngineIAPSetProductPortalData ";

	// Gold and gem on sale, the Paid ones bought; native asks for them and an id the store does not know
	static void Start(String... Paid) throws Exception
	{
		BillingClient.TestSetCatalogue(GOLD, GEM);
		TestApp.Launch("GooglePlay");
		// The cast makes varargs pass the array as one argument instead of spreading it into
		// three.
		TestApp.Native("NativeIAPSetProductList", (Object) new String[]{"gold", "gem", "nope"});
		for (String id : Paid)
		{
			// The flow that uses a paid mark removes it, so each mark covers one purchase.
			BillingClient.TestSetPaid(id);
			Buy(id);
		}
	}

	static void Buy(String... IDs) throws Exception
	{
		for (String id : IDs)
			TestApp.Native("NativeIAPActivatePurchase", id);
	}

	static List<String> Lines(String Prefix) throws Exception
	{
		return TestApp.Lines().stream().filter(l -> l.startsWith(Prefix)).map(l -> l.substring(Prefix.length())).collect(Collectors.toList());
	}

	@Test
	public void ProductList() throws Exception
	{
		Start();
		assertEquals(Arrays.asList("gold|Gold|Bar|$0.99|USD", "gem|Gem|Red|CHF 2|CHF"), Lines(DATA));
		assertEquals("CHF 2", Engine.g_IAPManager.GetProductPrice("gem"));
		assertEquals("CHF", Engine.g_IAPManager.GetProductCurrencyCode("gem"));
		TestApp.Native("NativeIAPDownloadProductInfo");
		// Downloading again answers for the same two known ids, so 2 + 2 = 4 lines.
		assertEquals(4, Lines(DATA).size());
	}

	@Test
	public void Purchase() throws Exception
	{
		Start("gold");
		assertEquals("gold", shadowOf(TestApp.Activity).getNextStartedActivity().getStringExtra("productId"));
		Buy("gold", "gem", "nope");
		BillingClient.TestSetCatalogue(GOLD);
		Buy("gem");
		// Each Buy prints 1 0 id, then its result. The paid gold from Start gives 2 0, gold again
		// gives 0 7 as it is owned, unpaid gem gives 0 4, unknown nope gives 0 5, and gem gives 0
		// 5 too once the new catalogue drops it.
		assertEquals(Arrays.asList("1 0 gold", "2 0 gold", "1 0 gold", "0 7 gold", "1 0 gem", "0 4 gem", "1 0 nope", "0 5 nope", "1 0 gem", "0 5 gem"), Lines(EVENT));
	}

	@Test
	public void Owned() throws Exception
	{
		Start("gold");
		// Owned purchases are static in BillingClient, so gold survives this second launch.
		TestApp.Launch("GooglePlay");
		TestApp.Native("NativeIAPSetProductList", (Object) new String[]{"gold", "gem"});
		assertEquals(true, TestApp.Native("NativeIAPIsPurchased", "gold"));
		assertEquals(false, TestApp.Native("NativeIAPIsPurchased", "gem"));
		// A refund in the store shows on resume
		BillingClient.TestSetCatalogue(GOLD, GEM);
		new Instrumentation().callActivityOnResume(TestApp.Activity);
		shadowOf(getMainLooper()).idle();
		assertEquals(false, TestApp.Native("NativeIAPIsPurchased", "gold"));
	}

	@Test
	public void ConsumeAndDelivered() throws Exception
	{
		Start("gold");
		TestApp.Native("NativeIAPProductDelivered", "gold");
		assertTrue(BillingClient.TestPurchase("gold").isAcknowledged());
		TestApp.Native("NativeIAPConsumePurchase", "gold");
		assertNull(BillingClient.TestPurchase("gold"));
		assertEquals(false, TestApp.Native("NativeIAPIsPurchased", "gold"));
		assertTrue(Lines(EVENT).contains("3 0 gold"));
	}

	@Test
	public void Destroy() throws Exception
	{
		Start();
		Engine.g_IAPManager.OnDestroy();
		Buy("gold");
		// Once OnDestroy has run, the purchase prints its start line and then 0 2 instead of a
		// result.
		assertEquals(Arrays.asList("1 0 gold", "0 2 gold"), Lines(EVENT));
	}
}
