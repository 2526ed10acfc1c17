package com.Lanberex.OEAndroid.IAP.Amazon;

import android.content.Intent;

import com.Lanberex.OEAndroid.Engine;
import com.Lanberex.OEAndroid.IAP.IAPManager;
import com.Lanberex.OEAndroid.Utils.GeneralUtils;
import com.amazon.device.iap.PurchasingService;

import java.util.HashSet;
import java.util.Set;

public class AmazonIAPManager extends IAPManager
{
    private String[] m_Products = null;

    @Override
    public void OnDestroy()
    {
        super.OnDestroy();
    }

    @Override
    public void OnResume()
    {
        super.OnResume();
        
        // Refresh the user data
        // This is to make sure the user id is stored properly
        PurchasingService.getUserData();
        
        // Get the receipts of all the purchases made by the user
        PurchasingService.getPurchaseUpdates(false);
    }

    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.OnActivityResult(requestCode, resultCode, data);
    }

    //Instantiates the IAP manager
    public AmazonIAPManager(String[] Products) 
    {
        super(Products);
        
        GeneralUtils.Log("AmazonIAPManager CREATING");
        
        // Stored before DownloadProductInfo runs at the end of this constructor, which iterates
        // this array.
        m_Products = Products;
        
        //Create and register the Purchase Listener. Will listen all the time...
        OEPurchaseListener purchaseListener = new OEPurchaseListener();
        // The listener must be registered before any PurchasingService request below, so that
        // their responses are delivered to it.
        PurchasingService.registerListener(Engine.g_ApplicationContext, purchaseListener);
        
        if (PurchasingService.IS_SANDBOX_MODE)
            GeneralUtils.Log("AmazonIAPManager SANDBOX MODE");
        else
            GeneralUtils.Log("AmazonIAPManager PRODUCTION MODE");
        
        //This will be saved for future calls
        PurchasingService.getUserData();
        
        //Get the product and subscription purchase updates
        PurchasingService.getPurchaseUpdates(false);

        DownloadProductInfo();
    }

    //Activates a purchase (shows the billing screen)
    @Override
    public void ActivatePurchase(String ProductID) 
    {
        super.ActivatePurchase(ProductID);
        
        // The request id is used only for logging; the result arrives later through
        // OEPurchaseListener.
        final String requestId = PurchasingService.purchase(ProductID).toString();
        
        GeneralUtils.Log("AmazonIAPManager: Activating purchase of " + ProductID + " with ID " + requestId);
    }
    
    //Consumes a previously purchased consumable item
    @Override
    public void ConsumePurchase(String ProductID)
    {
        super.ConsumePurchase(ProductID);
        
        //Nothing to do, we just need to signal that consumption might/will be allowed.
        SendEvent(IAPEventType.IAPEventType_Consume_Finished, IAPErrorType.IAPErrorType_None, ProductID);
    }
    
    //Returns if we have purchased a certain product (stored in the preferences)
    @Override
    public boolean IsPurchased(String ProductID)
    {
        boolean bIsPurchased = false;
        
        if (super.IsPurchased(ProductID))
        {
            // Owned only when the preference stored for this product id reads exactly 1; any other
            // value counts as not purchased.
            bIsPurchased = (GeneralUtils.ReadFromPreferences(ProductID) == 1);
        }
        
        return bIsPurchased;
    }
    
    //Start a product info request down to the store
    @Override
    public void DownloadProductInfo()
    {
        super.DownloadProductInfo();
        
        final Set<String> productSkus = new HashSet<String>();
        // m_Products must not be null here; a duplicate SKU collapses into one entry in the set.
        for (final String prodName : m_Products)
        {
            productSkus.add(prodName);
        }
        PurchasingService.getProductData(productSkus);
    }
    
    //Purchase check called from native code
    @Override
    public boolean NativeIsPurchased(String sku)
    {
        // Routes native checks through the same preference-based IsPurchased as Java callers.
        return IsPurchased(sku);
    }
}
