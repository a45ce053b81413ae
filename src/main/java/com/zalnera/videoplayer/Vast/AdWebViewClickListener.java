/*
 * On click, the ad web view hides itself from its current parent, with false as the flag. A view
 * whose parent is missing or is not a ViewGroup is left alone.
 */
package com.zalnera.videoplayer.Vast;

import android.view.View;
import android.view.ViewGroup;

final class AdWebViewClickListener implements android.view.View.OnClickListener
{
    
    final AdWebView adWebView;
    
    AdWebViewClickListener(AdWebView adwebview)
    {
        super();
        adWebView = adwebview;
    }
    
    public final void onClick(View view)
    {
        if (adWebView.getParent() != null && (adWebView.getParent() instanceof ViewGroup))
        {
            ViewGroup viewgroup = (ViewGroup)adWebView.getParent();
            adWebView.hideAdWebView(viewgroup, false);
        }
    }
}
