/*
 * Forwards GLSurfaceView renderer callbacks and app events (touch, back key, expansion download,
 * IAP, social, comms, cloud, email, photo and permission results) to static native entry points on
 * JNI. OpenGL2SurfaceView queues every wrapper call through queueEvent, so they run on the
 * renderer thread alongside the GL callbacks. The native application is created lazily on the
 * first drawn frame, guarded by the shared static flag JNI.bRendererThreadFirstInit.
 */
package com.Lanberex.OEAndroid.GLActivity;

import android.opengl.GLSurfaceView;

import com.Lanberex.OEAndroid.JNI;
import com.Lanberex.OEAndroid.Utils.GeneralUtils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A custom GLSurfaceView.Renderer (passes on GL callbacks to the native layer for processing)
 *
 */
public class OpenGL2Renderer implements GLSurfaceView.Renderer {

    /**
     * @see android.opengl.GLSurfaceView.Renderer#onSurfaceCreated(javax.microedition.khronos.opengles.GL10,
     *      javax.microedition.khronos.egl.EGLConfig)
     */
    @Override
    public void onSurfaceCreated(final GL10 unused, final EGLConfig config) {
        GeneralUtils.Log("Renderer OnSurfaceCreate");
        // GLSurfaceView calls this on the renderer thread whenever a new EGL context is made,
        // which can happen more than once, for example after the context is lost.
        JNI.EngineRendererSurfaceCreated();
    }



    /**
     * @see android.opengl.GLSurfaceView.Renderer#onDrawFrame(javax.microedition.khronos.opengles.GL10)
     */
    @Override
    public void onDrawFrame(final GL10 unused) {
        // GLSurfaceView runs onSurfaceCreated and onSurfaceChanged before the first onDrawFrame,
        // so the application is created with a live surface of known size. Clearing the flag first
        // keeps creation to one call until something sets the flag again.
        if (JNI.bRendererThreadFirstInit)
        {
            JNI.bRendererThreadFirstInit = false;

            JNI.AppCreateApplication();
        }

        JNI.EngineRendererDrawFrame();
    }



    /**
     * @see android.opengl.GLSurfaceView.Renderer#onSurfaceChanged(javax.microedition.khronos.opengles.GL10, int, int)
     */
    @Override
    public void onSurfaceChanged(final GL10 unused, final int width, final int height) {
        GeneralUtils.Log("Renderer onSurfaceChanged " + width + "x" + height);
        // Width and height are the surface size in pixels; this also runs again on each resize,
        // such as a rotation.
        JNI.EngineRendererSurfaceChanged(width, height);
    }

    /**
     * Swaps the draw surface current on the calling thread, doing nothing when no display or no
     * draw surface is current there.
     */
    private void swapBuffers() {
        EGL10 curEgl = (EGL10)EGLContext.getEGL();
        EGLDisplay curDisplay = curEgl.eglGetCurrentDisplay();

        if(curDisplay != EGL10.EGL_NO_DISPLAY) {
            EGLSurface curSurface = curEgl.eglGetCurrentSurface(EGL10.EGL_DRAW);
            if(curSurface != EGL10.EGL_NO_SURFACE) {
               curEgl.eglSwapBuffers(curDisplay, curSurface);
            }
        }
    }

    public void Pause()
    {
        JNI.AppPause();
    }

    /**
     * The surface view passes true only on its first resume and false on every later one.
     */
    public void Resume(boolean bNewRendererThread)
    {
        JNI.AppResume(bNewRendererThread);
    }

    public void TouchAdd(int PtrIndex, float X, float Y)
    {
        JNI.EngineTouchAdd(PtrIndex, X, Y);
    }

    public void TouchRemove(int PtrIndex, float X, float Y)
    {
        JNI.EngineTouchRemove(PtrIndex, X, Y);
    }

    public void TouchMove(int PtrIndex, float X, float Y)
    {
        JNI.EngineTouchMove(PtrIndex, X, Y);
    }

    public void TouchHardwareBackPressed()
    {
        JNI.EngineTouchHardwareBackPressed();
    }

    public void ExpansionChangedState(int State, long CurrentSize, long TotalSize)
    {
        JNI.EngineExpansionChangedState(State, CurrentSize, TotalSize);
    }

    public void IAPSetProductPortalData(String Product, String Title, String Desc, String Price, String CurrencyCode)
    {
        JNI.EngineIAPSetProductPortalData(Product, Title, Desc, Price, CurrencyCode);
    }

    public void IAPSendEvent(int EvtType, int ErrType, String ProductID)
    {
        JNI.EngineIAPSendEvent(EvtType, ErrType, ProductID);
    }

    public void SocialSendEvent(int EventType)
    {
        JNI.EngineSocialSendEvent(EventType);
    }

    /**
     * The native call takes the player ID before the name, the reverse of this method's
     * parameters.
     */
    public void SocialPlayerChanged(String PlayerName, String PlayerID)
    {
        JNI.EngineSocialPlayerChanged(PlayerID, PlayerName);
    }

    public void CommsSendEvent(int EventType, int ErrorType, String Response, String ProtocolID, int ContentIndex)
    {
        JNI.EngineCommsSendEvent(EventType,ErrorType, Response, ProtocolID, ContentIndex);
    }

    public void CloudSendEvent(int Event)
    {
        JNI.EngineCloudSendEvent(Event);
    }

    public void EmailSendResult( int errorCode)
    {
        JNI.EngineEmailSendResult(errorCode);
    }

    public void SaveImageToPhotosResult(int errorCode)
    {
        JNI.EngineSaveImageToPhotosResult(errorCode);
    }
    
    public void PermissionRequestFinished()
    {
    	JNI.EnginePermissionRequestFinished();
    }


}
