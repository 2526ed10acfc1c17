package com.Lanberex.OEAndroid.IAP;

import android.content.Intent;

import com.Lanberex.OEAndroid.Engine;

public class IAPManager  
{
    //The IAPEventType & IAPErrorType enums mirror the native layer's enums;
    //their ordinals are passed in callbacks from Java into the native layer,
    //so both sides have to be changed together.
    
    /** Event type enum for use with native layer */
    public enum IAPEventType
    {
        /**
         * Ordinal 0 is also the fallback from valueOf, so it must stay first.
         */
        IAPEventType_None,
        IAPEventType_Purchase_Started,              // A purchase has been started, we will go in and out of this state with each purchase
        IAPEventType_Purchase_Finished,             // A purchase has successfully been completed
        IAPEventType_Consume_Finished;              // A consumable product has been fully consumed and will now be able to be purchased again
        
        /**
         * Converts a native int back to an enum; any value out of range, for example -1 or 4,
         * gives IAPEventType_None instead of throwing.
         */
        public static IAPEventType valueOf(final int index)
        {
            final IAPEventType[] values = IAPEventType.values();
            return (index >= 0 && index < values.length) ? values[index] : IAPEventType_None;
        }
    } //IAPEventType
    
    /** Error type enum for use with native layer */
    public enum IAPErrorType
    {
        /**
         * Ordinal 0 is the valueOf fallback and means no error; it must stay first.
         */
        IAPErrorType_None,
        IAPErrorType_Connection_Problem,           // Problem making connection to store (couldn't reach the relevant store)
        IAPErrorType_Store_Unavailable,            // Store is currently unavailable
        IAPErrorType_User_Disabled_IAP,            // User has disabled IAP on their device
        IAPErrorType_User_Cancelled,               // User has cancelled the purchase via the in store dialogs
        IAPErrorType_Purchase_Failure,             // Purchase has failed with a store specific error
        IAPErrorType_Verification_Failure,         // Purchase could not be verified by the store or provider
        IAPErrorType_AlreadyOwned;                 // Attempted to purchase something that the user already owns

        /**
         * Out-of-range indices map to IAPErrorType_None, so an unknown native code is read as no
         * error.
         */
        public static IAPErrorType valueOf(int index)
        {
            IAPErrorType[] values = IAPErrorType.values();
            return (index >= 0 && index < values.length) ? values[index] : IAPErrorType_None;
        }
    } //IAPErrorType
    
    //Instantiates the IAP manager
    public IAPManager(String[] Products) 
    {
    }
    
    public void OnDestroy()
    {
    }
    
    public void OnResume()
    {
    }
    
    public void OnActivityResult(int requestCode, int resultCode, Intent data)
    {
    }
    
    //Activates a purchase (shows the billing screen)
    public void ActivatePurchase(String ProductID)
    {
    }
    
    //Consumes a previously purchased (consumable) item
    public void ConsumePurchase(String ProductID)
    {
    }
    
    //Indicate to the IAP manager that we have successfully granted the product to the player
    public void ProductDelivered (String ProductID)
    {
    }
    
    //Returns if we have purchased (or been granted a license for from another account sharing the play store) a certain product
    public boolean IsPurchased(String ProductID)
    {
        // In this base class every product counts as purchased; a subclass such as
        // AmazonIAPManager adds its own check on top of this result.
        return true;
    }
    
    //Gets the price of the specified product from the store    
    public String GetProductPrice(String ProductID)
    {
        // Empty string is returned when there is no store price here; subclasses that query a
        // store override this.
        return "";
    }
    
    //Gets the local currency code of the specified product from the store
    public String GetProductCurrencyCode(String ProductID)
    {
        return "";
    }
    
    //Start a product info request down to the store
    public void DownloadProductInfo()
    {
    }
    
    //Purchase check called from native code
    public boolean NativeIsPurchased(String sku)
    {
        // In this base class native checks always report true unless a subclass overrides this.
        return true;
    }
    
    //Sends an event from java to JNI
    public void SendEvent (IAPEventType EvtType, IAPErrorType ErrType, String ProductID)
    {
        // Events are dropped without an error when there is no GL activity yet, for example before
        // it is created or after it is gone.
        if (Engine.g_OpenGLActivity != null)
        {
            // Enums are sent as ordinals, so the enum order must match the native side exactly.
            Engine.g_OpenGLActivity.IAPSendEvent(EvtType.ordinal(), ErrType.ordinal(), ProductID);
        }
    }

    public void SetProductPortalData(String Product, String Title, String Desc, String Price, String CurrencyCode)
    {
        // Dropped when there is no GL activity, just like SendEvent.
        if (Engine.g_OpenGLActivity != null)
        {
            Engine.g_OpenGLActivity.IAPSetProductPortalData(Product, Title, Desc, Price, CurrencyCode);
        }
    }

}
