/*
 * Chat panel that lists preset phrases in a vertical RecyclerView with dividers, plus a button for
 * free input. Phrases arrive either through setCommonList or through the network callback
 * resolveResultData. That callback accepts a CommonWordsResult only when retCode is "0" and data
 * is non-null; otherwise it reports a business error. Tapping a phrase hands its hot value to the
 * SayListener and logs a statistics event labelled with the section id, and tapping the button
 * calls the listener's onClick. The listener must be set before either tap.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.entity.result.CommonWordsModel;
import com.mivaro.live2.entity.result.CommonWordsResult;
import com.mivaro.live2.logic.adapter.CommonWordsAdapter;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.view.divider.DividerItemDecoration;

import java.util.List;

public class CommonWordsView extends RelativeLayout implements View.OnClickListener, ICallBackData {

    private Context context;

    private View rootView;

    private TextView sayButton;

    private RecyclerView recyclerView;

    private CommonWordsAdapter adapter;

    private String sectionId;

    private String group;

    private SayListener sayListener;

    /**
     * The list given to the adapter; word clicks index into it by adapter position.
     */
    private List<CommonWordsModel> commonList;

    /**
     * Host callback: onSayWord receives the chosen phrase text, onClick the say-button tap.
     */
    public interface SayListener {
        void onSayWord(String text);
        void onClick();
    }

    public CommonWordsView(Context context) {
        this(context, null);
    }

    public CommonWordsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonWordsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.common_word_view, this, true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        recyclerView.addItemDecoration(new DividerItemDecoration(this.context, LinearLayoutManager.VERTICAL, R.drawable.chat_common_word_decoration));

        sayButton = (TextView) rootView.findViewById(R.id.tv_say_sth);
        sayButton.setOnClickListener(this);

        adapter = new CommonWordsAdapter(this.context);
        adapter.setOnWordClickListener(new CommonWordsAdapter.OnWordClickListener() {
            @Override
            public void onWordClick(int pos) {
                // Relies on commonList matching the adapter's items at pos. A null sectionId
                // appears as "null" in the event label through string concatenation.
                String text = commonList.get(pos).getHotValue();
                sayListener.onSayWord(text);
                StatisticsUtils.onEvent("20000124",
                        "直播模块-直播详情页-直播中-" + sectionId,text,CommonWordsView.this.context);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_say_sth) {
            sayListener.onClick();
        }
    }

    @Override
    public void onRequestError(VolleyError volleyError) {

    }

    @Override
    public void resolveResultData(IResult iResult) {
        // 处理结果数据，更新UI
        if (iResult instanceof CommonWordsResult) {
            CommonWordsResult result = (CommonWordsResult) iResult;

            // TextUtils.equals treats a null retCode as not equal to "0", which sends it to the
            // report branch. The report text joins retCode and retMsg, so "1" and "busy" give
            // "1busy".
            if (TextUtils.equals(result.retCode, "0") && result.data != null) {
                setCommonList(result.data);
            } else {
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1008,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001,
                        String.valueOf(result.retCode + result.retMsg));
            }

        }
    }


    public void setCommonList(List<CommonWordsModel> commonList) {
        this.commonList = commonList;
        // A null list is still stored, but the adapter keeps its previous words.
        if(null != commonList) {

            adapter.setWords(this.commonList);
        }

    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setOnSayClick(SayListener sayListener) {
        this.sayListener = sayListener;
    }


    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }


}
