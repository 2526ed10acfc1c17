// Play Billing Library stand-in: a store that answers unpaid, on the main thread; only a test's calls set its
// catalogue and paid purchases. Params build themselves, details are their own offer, lambda listeners java.util.function.
package com.android.billingclient.api;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.*;

import java.util.*;
import java.util.function.*;

public class BillingClient
{
	public @interface BillingResponseCode { int SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3,
		ITEM_UNAVAILABLE = 4, ITEM_ALREADY_OWNED = 7; }
	public @interface ProductType { String INAPP = "inapp"; }

	static final Map<String, ProductDetails> s_Catalogue = new HashMap<>();
	static final Set<String> s_Paid = new HashSet<>();
	static final Map<String, Purchase> s_Owned = new HashMap<>();
	BiConsumer<BillingResult, List<Purchase>> m_Listener;
	boolean m_Ready;

	// Tests only: a new store selling {id, title, description, price, currency code} products
	public static void TestSetCatalogue(String[]... products)
	{
		s_Catalogue.clear();
		s_Paid.clear();
		s_Owned.clear();
		for (String[] p : products)
			s_Catalogue.put(p[0], new ProductDetails(p));
	}

	// Tests only: the next purchase flow of a product is paid; the store's purchase of one
	public static void TestSetPaid(String id) { s_Paid.add(id); }
	public static Purchase TestPurchase(String id) { return s_Owned.get(id); }

	public static BillingClient newBuilder(android.content.Context c) { return new BillingClient(); }
	public BillingClient setListener(BiConsumer<BillingResult, List<Purchase>> l) { m_Listener = l; return this; }
	public BillingClient enablePendingPurchases() { return this; }
	public BillingClient build() { return this; }
	public void endConnection() { m_Ready = false; }

	BillingResult Answer(int code, Consumer<BillingResult> call)
	{
		BillingResult r = new BillingResult(m_Ready ? code : SERVICE_DISCONNECTED);
		new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> call.accept(r));
		return r;
	}

	public void startConnection(BillingClientStateListener l)
	{
		m_Ready = true;
		Answer(OK, l::onBillingSetupFinished);
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams p, BiConsumer<BillingResult, List<ProductDetails>> l)
	{
		List<ProductDetails> found = new ArrayList<>();
		for (QueryProductDetailsParams.Product i : p.m_List)
			if (m_Ready && s_Catalogue.containsKey(i.m_Id))
				found.add(s_Catalogue.get(i.m_Id));
		Answer(OK, r -> l.accept(r, found));
	}

	public void queryPurchasesAsync(QueryPurchasesParams p, BiConsumer<BillingResult, List<Purchase>> l)
	{
		List<Purchase> found = new ArrayList<>(s_Owned.values());
		Answer(OK, r -> l.accept(r, found));
	}

	// Opens the purchase flow on the activity; the outcome goes to the listener
	public BillingResult launchBillingFlow(android.app.Activity activity, BillingFlowParams p)
	{
		String id = p.m_List.get(0).m_Details.m_Fields[0];
		if (m_Ready)
			activity.startActivity(new android.content.Intent("com.android.vending.billing.PURCHASE").putExtra("productId", id));
		int code = !s_Catalogue.containsKey(id) ? ITEM_UNAVAILABLE : s_Owned.containsKey(id) ? ITEM_ALREADY_OWNED
			: m_Ready && s_Paid.remove(id) ? OK : USER_CANCELED;
		if (code == OK)
			s_Owned.put(id, new Purchase(id));
		return Answer(code, r -> m_Listener.accept(r, code == OK ? Arrays.asList(s_Owned.get(id)) : null));
	}

	public void consumeAsync(ConsumeParams p, BiConsumer<BillingResult, String> l)
	{
		s_Owned.values().removeIf(i -> m_Ready && i.m_Token.equals(p.m_Token));
		Answer(OK, r -> l.accept(r, p.m_Token));
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams p, Consumer<BillingResult> l)
	{
		for (Purchase i : s_Owned.values())
			i.m_Acknowledged |= m_Ready && i.m_Token.equals(p.m_Token);
		Answer(OK, l);
	}
}
