package com.Lanberex.OEAndroid.GLActivity;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.Lanberex.OEAndroid.Utils.GeneralUtils;

/**
 * Minimal implementation of a GL ES 2 surface view
 *
 */
class OpenGL2SurfaceView extends GLSurfaceView {
    /**
     * The settings below must all come before setRenderer, because GLSurfaceView rejects
     * setEGLContextClientVersion once a renderer is set.
     */
    public OpenGL2SurfaceView(final Context context) {
        super(context);


        // Keep the device from sleeping
        setKeepScreenOn(true);
        
        // Tell the surface view we want to create an OpenGL ES 2.0-compatible context, and set an OpenGL ES 2.0-compatible renderer.
        setEGLContextClientVersion(2);

        /*
         * Set the renderer.
         *
         */        
        m_Renderer = new OpenGL2Renderer();
        setRenderer(m_Renderer);
    }

    /** The OpenGL Renderer. (GLSurfaceView.Renderer) */
    private final OpenGL2Renderer				m_Renderer;
    /**
     * Starts true so the first resume tells native code it is running on a freshly created
     * renderer thread.
     */
    private boolean m_bNewRendererThread = true;
    public void onPause()
    {
        // super.onPause comes first, and the pause itself is queued, so native pause runs on the
        // renderer thread rather than on the UI thread.
        super.onPause();

        // Call application pause event, making sure it runs in the renderer thread
        queueEvent(new Runnable(){
            public void run() {
                m_Renderer.Pause();
            }});
    }

    
    public void onResume()
    {
        // super.onResume comes first so that the renderer thread exists to run the queued resume
        // event.
        super.onResume();

        // Break out a local copy because after the queue event
        // we'll set the value to false, and we don't want that to be seen from the
        // render thread
        final boolean newRendererThread = m_bNewRendererThread;
        
        // Call application resume event, making sure it runs in the rendered thread
        queueEvent(new Runnable(){
            public void run() {
                m_Renderer.Resume(newRendererThread);
            }});
        
        // On any following resumes we can then be assured that we're just
        // returning from the background, there isn't a whole new render thread
        m_bNewRendererThread = false;
    }
    
    public boolean onTouchEvent(MotionEvent event)
    {
        // The masked action drops the pointer index bits, so POINTER_DOWN and POINTER_UP compare
        // correctly on multi-touch.
        final int Action = event.getActionMasked();
        final int PointerCount = event.getPointerCount();
        
        if (Action == MotionEvent.ACTION_DOWN || Action == MotionEvent.ACTION_POINTER_DOWN)
        {
            // Add the new touch
            int index = event.getActionIndex();
            // The pointer id stays stable across events, while the index can shift as other
            // fingers lift, so native code is given the id.
            final int PtrIndex = event.getPointerId(index);
            // Coordinates are read now because the MotionEvent may be recycled once this method
            // returns, before the queued runnable runs.
            final float X = event.getX(index);
            final float Y = event.getY(index);
            queueEvent(new Runnable(){
                public void run() {
                    m_Renderer.TouchAdd(PtrIndex, X, Y);
                }});
        }
        else if (Action == MotionEvent.ACTION_UP || Action == MotionEvent.ACTION_POINTER_UP || Action == MotionEvent.ACTION_CANCEL)
        {
            // Remove the lifted touch, or every touch when the gesture is cancelled
            int index = event.getActionIndex();
            // CANCEL is also sent as a removal of each pointer still down, so native code never
            // keeps a touch that the system has ended.
            final boolean Cancel = (Action == MotionEvent.ACTION_CANCEL);
            for (int i = Cancel ? 0 : index; i <= (Cancel ? PointerCount - 1 : index); ++i)
            {
                final int PtrIndex = event.getPointerId(i);
                final float X = event.getX(i);
                final float Y = event.getY(i);
                queueEvent(new Runnable(){
                    public void run() {
                        m_Renderer.TouchRemove(PtrIndex, X, Y);
                    }});
            }
        }
        else if (Action == MotionEvent.ACTION_MOVE)
        {
            // Get info on all of the pointers at the time of the touch event
            for (int i = 0; i < PointerCount; ++i)
            {
                final int PtrIndex = event.getPointerId(i);
                final float X = event.getX(i);
                final float Y = event.getY(i);
                
                // Send the move
                queueEvent(new Runnable(){
                    public void run() {
                        m_Renderer.TouchMove(PtrIndex, X, Y);
                    }});
            }
        }
        else
        {
            GeneralUtils.Log("Unhandled Motion Event!");
        }
        
        // Always consumes the event, including unhandled actions, so the gesture keeps being
        // delivered to this view.
        return true;
    }
    
    public void TouchHardwareBackPressed()
    {
        // Like every callback below, this is queued so it reaches native code on the renderer
        // thread, in the order it was posted.
        queueEvent(new Runnable()
       {
            public void run()
            {
                m_Renderer.TouchHardwareBackPressed();
            }
       });    	
    }

    public void ExpansionChangedState(int State, long CurrentSize, long TotalSize)
    {
        // The parameters are copied into final locals so the anonymous runnable can capture them.
        final int state = State;
        final long size = CurrentSize;
        final long totalSize = TotalSize;
        queueEvent(new Runnable()
        {
            public void run()
            {
                m_Renderer.ExpansionChangedState(state, size, totalSize);
            }
        });
    }
    
    public void IAPSetProductPortalData(String Product, String Title, String Desc, String Price, String CurrencyCode)
    {
        final String s_Product = Product;
        final String s_Title = Title;
        final String s_Desc = Desc;
        final String s_Price = Price;
        final String s_CurrencyCode = CurrencyCode;
        queueEvent(new Runnable()
        {
            public void run()
            {
                m_Renderer.IAPSetProductPortalData(s_Product, s_Title, s_Desc, s_Price, s_CurrencyCode);
            }
        });
    }
    
    public void IAPSendEvent(int EvtType, int ErrType, String ProductID)
    {
        final int EventType = EvtType;
        final int ErrorType = ErrType;
        final String s_ProductID = ProductID;
        queueEvent(new Runnable()
        {
            public void run()
            {
                m_Renderer.IAPSendEvent(EventType, ErrorType, s_ProductID);
            }
        });
    }
    
    public void SocialSendEvent(int EventType)
    {
        final int event = EventType;
        queueEvent(new Runnable()
            {
                public void run()
                {
                    m_Renderer.SocialSendEvent(event);
                }
            });
    }
    
    public void SocialPlayerChanged(String PlayerName, String PlayerID)
    {
        final String s_PlayerName = PlayerName;
        final String s_PlayerID = PlayerID;
        queueEvent(new Runnable()
        {
            public void run()
            {
                m_Renderer.SocialPlayerChanged(s_PlayerName, s_PlayerID);
            }
        });
    }
    
    public void CommsSendEvent(int EventType, int ErrorType,String Response, String ProtocolID, int ContentIndex)
    {
        final int event = EventType;
        final int errorType = ErrorType;
        final String response = Response;
        final  String protocolID = ProtocolID;
        final int index = ContentIndex;
        queueEvent(new Runnable()
            {
                public void run()
                {
                    m_Renderer.CommsSendEvent(event, errorType, response, protocolID, index);
                }
            });
    }
    
    public void CloudSendEvent(int Event)
    {
        final int event = Event;
        queueEvent(new Runnable()
            {
                public void run()
                {
                    m_Renderer.CloudSendEvent(event);
                }
            });
    }
    
    public void EmailSendResult(final int errorCode)
    {
        queueEvent(new Runnable()
            {
                public void run()
                {
                    m_Renderer.EmailSendResult(errorCode);
                }
            });
    }
    
    public void SaveImageToPhotosResult(final int errorCode)
    {
        queueEvent(new Runnable()
        {
            public void run()
            {
                m_Renderer.SaveImageToPhotosResult(errorCode);
            }
        });
    }
    
    public void PermissionRequestFinished()
    {
    	queueEvent(new Runnable()
    	{
    		public void run()
    		{
    			m_Renderer.PermissionRequestFinished();
    		}
    	});
    }
}
