/*
 * Screen where a user picks a report reason, optionally describes it, and submits it to the
 * server. handleBundle inflates the layout, reads the report target from the launch intent and
 * builds one tappable row per reason; tapping a row marks it with a check icon. Pressing submit
 * validates the input and, if it passes, sends the report and shows the server's verdict as a
 * toast, closing the page on any parsed reply.
 */
package com.selterel.tga.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.tga.R;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.base.BaseActivity;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.net.ApiParamKeys;
import com.selterel.tga.net.api.ApiClient;
import com.selterel.tga.net.api.DefaultCallback;
import com.selterel.tga.util.ClipboardUtil;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * 举报
 *
 */
public class ReportActivity extends BaseActivity {

    private final String TAG = ReportActivity.class.getSimpleName();
    private EditText descriptionInput;
    private String description;

    /**
     * Order matters: a row's index is its view id, the reason code sent to the server is that
     * index plus one, and the last entry is the one that requires a written description.
     */
    private String[] reportReasons = {"色情暴力", "侮辱谩骂", "发动政治",
            "广告欺诈", "使用外挂", "假冒名人",
            "长时间黑屏", "其他"};

    /**
     * Index, and view id, of the checked row; -1 means none chosen yet.
     */
    private int selectedTypeIndex = -1;
    private int reportType = 0;
    private Button submitButton;

    /**
     * Moves the check icon from the previous row to the tapped one; tapping the current row again
     * does nothing, so a choice can be changed but not cleared.
     */
    private void selectReportType(int typeIndex){
        if (typeIndex != selectedTypeIndex){
            if(selectedTypeIndex != -1){
                TextView before = (TextView) findViewById(selectedTypeIndex);
                before.setCompoundDrawables(null,null, null, null);
            }
            TextView selected = (TextView) findViewById(typeIndex);
            Drawable selectedDrawable = getResources().getDrawable(R.drawable.report_yes);
            selectedDrawable.setBounds(0,0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
            selected.setCompoundDrawables(null,null, selectedDrawable, null);
            selectedTypeIndex = typeIndex;
        }
    }

    private boolean validateInput(){

        description = descriptionInput.getText().toString().trim();
        // Checks run in this order and only the first failure is shown: the last reason with empty
        // text, then text over 100 characters, then no reason chosen. For example, with nothing
        // chosen and empty text the first two checks pass and the user is asked to pick a type.
        if(selectedTypeIndex == reportReasons.length - 1 && (description == null || "".equals(description))){
            ToastUtil2.showToast(activity, "请填写举报理由", Toast.LENGTH_SHORT);
        } else
        if (description.length() > 100){
            ToastUtil2.showToast(activity, "举报理由最长100字", Toast.LENGTH_SHORT);
        } else if(selectedTypeIndex < 0){
            ToastUtil2.showToast(activity, "请选择举报类型", Toast.LENGTH_SHORT);
        } else {

            return true;
        }
        return false;

    }

    private void submitReport(){
        DefaultCallback<String> callback = new DefaultCallback<String>() {

            @Override
            public void onSuccess(String body, Response response) throws Exception {
                super.onSuccess(body, response);
                JSONObject json = new JSONObject(body);
                String result = "举报失败";
                // A missing result key or any code not listed keeps the failure message; the page
                // still closes after the toast.
                if (json != null && json.has("result")) {
                    int res = json.getInt("result");
                    if (res == 1) {
                        result = "举报成功";
                    } else if (res == -1) {
                        result = "没有登录";
                    } else if (res == -10) {
                        result = "参数错误";
                    } else if (res == -11) {
                        result = "您已被禁言，无法举报";
                    } else if (res == -12) {
                        result = "请勿短时间内举报同一主播";
                    } else if (res == -13) {
                        result = "该房间不存在";
                    }
                }
                ToastUtil2.showToast(ReportActivity.this.activity,result, Toast.LENGTH_SHORT);
                ReportActivity.this.finish();
            }

            @Override
            public void onError(int code, Object data) throws Exception {
                super.onError(code, data);
                ToastUtil2.showToast(ReportActivity.this.activity,"举报失败", Toast.LENGTH_SHORT);
            }
        };
        String uid = AccountFacade.getUserInfo().getUid();
        if (description !=null && description.length() == 0){
            description = "";
        }
        // Reason codes are one-based: choosing the last reason, index 7, sends 8.
        ApiClient.getInstance().sendReport(reportType,
                selectedTypeIndex + 1,
                uid,
                description,
                callback);
    }

    private void buildTypeList(){
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_report_type);
        TextView baseText = (TextView) findViewById(R.id.tv_text);
        TextView baseLine = (TextView) findViewById(R.id.tv_line);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) baseText.getLayoutParams();
        LinearLayout.LayoutParams lineparams = (LinearLayout.LayoutParams) baseLine.getLayoutParams();
        for(int i=0; i< reportReasons.length; i++){
            TextView text= new TextView(this);
            // Using the index as the view id lets selectReportType find rows with
            // findViewById(index); each row reuses the layout params of the template views in the
            // layout.
            text.setId(i);
            text.setLayoutParams(params);
            text.setTextSize(16);
            text.setText(reportReasons[i]);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectReportType(v.getId());
                }
            });
            layout.addView(text);

            TextView line = new TextView(this);
            line.setLayoutParams(lineparams);
            line.setBackgroundResource(R.color.line_color);
            layout.addView(line);
        }
    }

    @Override
    public void handleBundle(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The integer extra under the roomId key, defaulting to 0, becomes the first argument of
        // sendReport.
        reportType = intent.getIntExtra(ApiParamKeys.roomId, 0);
        setContentView(R.layout.activity_report);
        setupTitleBar(getString(R.string.shoot_stream_report));

        descriptionInput = (EditText) findViewById(R.id.descEditText);
        buildTypeList();
        submitButton = (Button) findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(this);
        setPageTag(TAG);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click routed here; only the submit button goes on to
        // validation.
        ClipboardUtil.hideSoftInput(descriptionInput, this);
        if ( v.getId() == R.id.submitBtn){
            if (validateInput()){
                submitReport();
            }

        }
    }
}
