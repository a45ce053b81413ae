// Stand-in for China Merchants Bank's secure keyboard, which no registry serves: only the
// members this program calls. The keyboard is a device that is not here: it takes no link.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {

    public CMBKeyboardFunc(Activity activity) {
    }

    /** True when the link is the bank keyboard's own call and was handled; never here. */
    public boolean HandleUrlCall(WebView view, String url) {
        return false;
    }
}
