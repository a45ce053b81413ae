package com.zalnera.androidphone.ui.selterel.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zalnera.androidphone.R;

/**
 * The live room's danmu input: the draft it opens with is handed back on every change, and the
 * send, hot word and gift buttons report to the ReplyListener.
 */
public class DanmuDialog extends Dialog {

    public interface ReplyListener {
        void onHotClicked();

        void onSend(String text);

        void onGiftClicked();

        void onDraftChanged(String text);

        void onDismissed();
    }

    /**
     * Every listener call is made without a null check, so the listener must not be null.
     */
    public DanmuDialog(Activity activity, String draft, final ReplyListener listener) {
        super(activity);
        setContentView(R.layout.selterel_danmu_dialog);
        final EditText input = (EditText) findViewById(R.id.danmu_input);
        // The draft is set before the watcher is added, so opening with a draft does not report it
        // as a change. The cursor goes to its end.
        if (draft != null) {
            input.setText(draft);
            input.setSelection(draft.length());
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onDraftChanged(s.toString());
            }
        });
        findViewById(R.id.danmu_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, and may be empty. The dismiss that follows also fires
                // onDismissed, so a send reports onSend, then onDismissed.
                listener.onSend(input.getText().toString());
                dismiss();
            }
        });
        findViewById(R.id.danmu_hot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open.
                listener.onHotClicked();
            }
        });
        findViewById(R.id.danmu_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like send, this is followed by onDismissed.
                listener.onGiftClicked();
                dismiss();
            }
        });
        // This runs on every way the dialog closes, not only after send and gift.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismissed();
            }
        });
    }
}
