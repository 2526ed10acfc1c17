// Stand-in for Amazon IAP 2.0's PurchasingService: a local store that answers unpaid; its
// catalogue and paid skus come only from a test's AddProduct and Pay.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.amazon.device.iap.model.*;
import com.amazon.device.iap.model.PurchaseResponse.RequestStatus;

import java.util.*;

public class PurchasingService
{
	public static final boolean IS_SANDBOX_MODE = true;

	private static final Map<String, Product> s_Catalogue = new HashMap<>();
	private static final Set<String> s_Paid = new HashSet<>();
	// Receipts of what was bought, in order
	private static final Map<String, Receipt> s_Receipts = new LinkedHashMap<>();
	private static int s_Next;
	private static PurchasingListener s_Listener;
	private static Handler s_Main;

	// Test only: a product in the catalogue
	public static void AddProduct(String sku, String title, String description, String price)
	{
		s_Catalogue.put(sku, new Product(sku, title, description, price));
	}

	// Test only: the user pays for sku
	public static void Pay(String sku)
	{
		s_Paid.add(sku);
	}

	public static void registerListener(Context context, PurchasingListener listener)
	{
		s_Listener = listener;
		s_Main = new Handler(context.getMainLooper());
	}

	// The marketplace is the device's country
	public static RequestId getUserData()
	{
		UserDataResponse response = new UserDataResponse(new UserData(Locale.getDefault().getCountry()));
		s_Main.post(() -> s_Listener.onUserDataResponse(response));
		return new RequestId();
	}

	// Lists all receipts a page at a time; reset or an ended listing starts anew
	public static RequestId getPurchaseUpdates(boolean reset)
	{
		List<Receipt> receipts = new ArrayList<>(s_Receipts.values());
		if (reset || s_Next >= receipts.size())
			s_Next = 0;
		List<Receipt> page = receipts.subList(s_Next, Math.min(s_Next + 1, receipts.size()));
		s_Next += page.size();
		PurchaseUpdatesResponse response = new PurchaseUpdatesResponse(page, s_Next < receipts.size());
		s_Main.post(() -> s_Listener.onPurchaseUpdatesResponse(response));
		return new RequestId();
	}

	public static RequestId getProductData(Set<String> skus)
	{
		Map<String, Product> products = new HashMap<>(s_Catalogue);
		products.keySet().retainAll(skus);
		Set<String> unavailable = new HashSet<>(skus);
		unavailable.removeAll(products.keySet());
		ProductDataResponse response = new ProductDataResponse(products, unavailable);
		s_Main.post(() -> s_Listener.onProductDataResponse(response));
		return new RequestId();
	}

	public static RequestId purchase(String sku)
	{
		RequestStatus status = RequestStatus.FAILED;
		if (!s_Catalogue.containsKey(sku))
			status = RequestStatus.INVALID_SKU;
		else if (s_Receipts.containsKey(sku))
			status = RequestStatus.ALREADY_PURCHASED;
		else if (s_Paid.contains(sku))
		{
			s_Receipts.put(sku, new Receipt(sku));
			status = RequestStatus.SUCCESSFUL;
		}
		PurchaseResponse response = new PurchaseResponse(status, status == RequestStatus.SUCCESSFUL ? s_Receipts.get(sku) : null);
		s_Main.post(() -> s_Listener.onPurchaseResponse(response));
		return response.getRequestId();
	}

	public static void notifyFulfillment(String receiptId, FulfillmentResult result)
	{
		Log.d("PurchasingService", receiptId + " " + result);
	}
}
