package com.mivaro.epa_plugin.utils.custom_view;

import android.app.Activity;
import android.view.KeyEvent;

import com.mivaro.epa_plugin.AppContext;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

// gerenciador do diálogo de progresso
public class ProgressDialogManager {
    /**
     * Thin singleton wrapper that sends every call to the shared ProgressViewDialog instance.
     */
    private static ProgressDialogManager mInstance;

    // obter instância seguindo padrão singleton
    public static synchronized ProgressDialogManager getInstance() {
        if (mInstance == null) {
            mInstance = new ProgressDialogManager();
        }
        return mInstance;
    }

    // mostrar barra de progresso
    public void show(Activity activity) {
        // Always uses mode -1 and the application context.
        ProgressViewDialog.getInstance().showProgressDialog(activity, AppContext.getContext(), -1);
    }

    // repassar o evento de tecla ao diálogo de progresso
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the progress dialog's result, which tells the activity whether the key was
        // consumed.
        return ProgressViewDialog.getInstance().onKeyDown(keyCode, event);
    }

    // fechar barra de progresso
    public void dismiss() {
        ProgressViewDialog.getInstance().dismissProgressDialog();
    }

    // tornar o diálogo de progresso não cancelável
    public void setCannotDismiss() {
        ProgressViewDialog.getInstance().setCannotDissmis();
    }
}
