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

    public void ExpansionChangedState(final int State, final long CurrentSize, final long TotalSize)
    {
        queueEvent(new Runnable()
        {
            public void run()
            {
                m_Renderer.ExpansionChangedState(State, CurrentSize, TotalSize);
            }
        });
    }
    
    public void IAPSetProductPortalData(final String Product, final String Title, final String Desc, final String Price, final String CurrencyCode)
    {
        queueEvent(new Runnable()
        {
            public void run()
            {
                m_Renderer.IAPSetProductPortalData(Product, Title, Desc, Price, CurrencyCode);
            }
        });
    }
    
    public void IAPSendEvent(final int EvtType, final int ErrType, final String ProductID)
    {
        queueEvent(new Runnable()
        {
            public void run()
            {
                m_Renderer.IAPSendEvent(EvtType, ErrType, ProductID);
            }
        });
    }
    
    public void SocialSendEvent(final int EventType)
    {
        queueEvent(new Runnable()
            {
                public void run()
                {
                    m_Renderer.SocialSendEvent(EventType);
                }
            });
    }
    
    public void SocialPlayerChanged(final String PlayerName, final String PlayerID)
    {
        queueEvent(new Runnable()
        {
            public void run()
            {
                m_Renderer.SocialPlayerChanged(PlayerName, PlayerID);
            }
        });
    }
    
    public void CommsSendEvent(final int EventType, final int ErrorType, final String Response, final String ProtocolID, final int ContentIndex)
    {
        queueEvent(new Runnable()
            {
                public void run()
                {
                    m_Renderer.CommsSendEvent(EventType, ErrorType, Response, ProtocolID, ContentIndex);
                }
            });
    }
    
    public void CloudSendEvent(final int Event)
    {
        queueEvent(new Runnable()
            {
                public void run()
                {
                    m_Renderer.CloudSendEvent(Event);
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
