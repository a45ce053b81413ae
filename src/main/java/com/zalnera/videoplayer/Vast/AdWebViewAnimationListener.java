/*
 * Finishes hiding the ad web view once its animation ends. It removes the view from the parent
 * given at construction and then, unless told to stay silent, tells the view's UI listener that
 * the view is hidden.
 */
package com.zalnera.videoplayer.Vast;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.zalnera.videoplayer.utils.LogUtils;

final class AdWebViewAnimationListener implements Animation.AnimationListener
{
    
    final AdWebView adWebView;
    private final boolean suppressCallback;
    private final ViewGroup parentView;
    
    AdWebViewAnimationListener(AdWebView adwebview, boolean flag, ViewGroup parentView)
    {
        super();
        adWebView = adwebview;
        suppressCallback = flag;
        this.parentView = parentView;
    }
    
    public final void onAnimationEnd(Animation animation)
    {
        try
        {
            parentView.removeView(adWebView);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtils.error("attachToView.removeView error");
        }
        finally
        {
            // This sits in finally, so the hidden callback still fires when removeView throws. The
            // flag lets a caller hide the view without any notification.
            if (adWebView.adUiEventListener != null && !suppressCallback)
            {
                adWebView.adUiEventListener.onAdWebViewHidden();
            }
            
        }
    }
    
    public final void onAnimationRepeat(Animation animation)
    {
    }
    
    public final void onAnimationStart(Animation animation)
    {
    }
}
