/*
 * Nickname input view for the edit screen. It inflates its layout, keeps one EditNickNameData
 * object, validates input on confirm and labels the confirm button from the price. setData
 * replaces the held object and updates the field and button, while getData writes the trimmed text
 * back into that same object and returns it, so callers and the view share one instance.
 * Confirmation goes to the activity through OnConfirmCallback, and the delete icon clears the
 * field.
 */
package com.selterel.tga.clean.personal.edit.nickname;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.personal.edit.view.EditInfoView;
import com.selterel.tga.clean.personal.edit.view.EditResultView;
import com.selterel.util.misc.ClickThrottle;
import com.selterel.util.format.MoneyFormatter;
import com.zalnera.androidphone.R;

public class EditNickNameInfoView extends RelativeLayout implements EditInfoView<EditNickNameData> {

    @BindView(com.selterel.tga.R.id.iet_nickname)
    EditText iet_nickname;
    @BindView(com.selterel.tga.R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(com.selterel.tga.R.id.btn_confirm)
    Button btnConfirm;
    @BindView(com.selterel.tga.R.id.tv_count)
    TextView tvCount;


    EditNickNameData data = new EditNickNameData();

    Resources resources;
    private OnConfirmCallback confirmCallback;

    public EditNickNameInfoView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(com.selterel.tga.R.layout.layout_edit_nickname, this);
        // Binding must follow inflation, since the bound views come from the inflated layout.
        ButterKnife.bind(this, this);

        resources = getContext().getApplicationContext().getResources();
        tvPrompt.setVisibility(VISIBLE);
    }

    @Override
    public String getTitle() {
        return getContext().getApplicationContext().getString(com.selterel.tga.R.string.nickname);
    }

    @Override
    public void setCallback(EditResultView callback) {

    }

    @Override
    public EditNickNameData getData() {
        // Every call with empty input shows the hint toast and returns null, including reads made
        // only to update the price from the activity's setPrice.
        String input = iet_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtil2.showToast(getContext().getApplicationContext(), getContext().getApplicationContext().getResources().getString(com.selterel.tga.R.string.hint_input_nickname));
            return null;
        } else {
            data.setNickname(input);
        }
        return data;
    }


    @OnClick({R.id.btn_confirm,R.id.img_delete})
    public void onClick(View view) {
        // Clicks flagged by ClickThrottle.isFastClickWithin(400) are dropped before any check.
        if (ClickThrottle.isFastClickWithin(400)) return;
        int id = view.getId();
        if (id == com.selterel.tga.R.id.btn_confirm) {
            String sInput = iet_nickname.getText().toString().trim();
            // Validation order: empty input shows the input hint; fewer than four characters after
            // trimming, such as "abc", shows the nickname tips; only then is the callback run, and
            // nothing happens if none is set.
            if (TextUtils.isEmpty(sInput)) {
                ToastUtil2.showToast(getContext().getApplicationContext(), getContext().getApplicationContext().getResources().getString(com.selterel.tga.R.string.hint_input_nickname));
            } else if (sInput.length() < 4) {
                ToastUtil2.showToast(getContext().getApplicationContext(), getContext().getApplicationContext().getResources().getString(com.selterel.tga.R.string.nick_name_tips));
            } else if (confirmCallback != null) {
                confirmCallback.onConfirm();
            }
        } else if (id == com.selterel.tga.R.id.img_delete) {
            iet_nickname.setText("");
        }
    }

    @Override
    public void setData(EditNickNameData data) {
        this.data = data;
        iet_nickname.setText(String.valueOf(data.getNickname()));
        // Puts the cursor after the last character of the restored text.
        iet_nickname.setSelection(iet_nickname.length());
        String strPrice = MoneyFormatter.format(data.getPrice(), false);
        //todo 字符串从哪里取？精度方式？
        if(0 < data.getPrice())
        {
            // Any positive price puts the formatted amount into the pay label; zero or negative
            // shows the plain complete label.
            btnConfirm.setText(String.format(getResources().getString(com.selterel.tga.R.string.pay_yuanbao_price),strPrice));
        } else{
            btnConfirm.setText(com.selterel.tga.R.string.complete);
        }

    }

    public void setFreeChangeTimes(int times) {
        tvCount.setText("剩余免费修改昵称次数:" + times);
    }

    public void setOnConfirmCallback(OnConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public interface OnConfirmCallback {
        void onConfirm();
    }

}
