/*
 * Shows the user's bank cards, lets them add a card or turn on quick pay for one, and can hand a
 * chosen card back to the calling activity. onCreateView reads the arguments, builds the views,
 * links CardListCallback to cardListListener through setupRequest, and starts the first query
 * behind a progress dialog. A "0000" response is parsed and passed to the listener, which either
 * fills a new CardAdapter or shows the empty view. Adding a card and activating quick pay both
 * launch with request code 256, and a RESULT_OK on that code queries the list again. A chosen card
 * goes back through result code 7 under the key "bankCard", along with an "isItemClick" flag.
 */
package com.mivaro.epa_plugin.assets.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.WithdrawActivity;
import com.mivaro.epa_plugin.assets.request.WithdrawApi;
import com.mivaro.epa_plugin.assets.bean.WithdrawCardBean;
import com.mivaro.epa_plugin.assets.bean.WithdrawCardList;
import com.mivaro.epa_plugin.bankcardmanager.ActivateQuickCardActivity;
import com.mivaro.epa_plugin.bankcardmanager.AddShortCutCardActivity;
import com.mivaro.epa_plugin.bankcardmanager.bean.BankCardInfoBean;
import com.mivaro.epa_plugin.eticket.BaseListAdapter;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdVerifier;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

import java.util.List;

import org.json.JSONException;

/**
 * 银行卡列表
 * 
 */

public class BankCardFragment extends EPAPluginBaseFragment {

    /**
     * The header's right-hand view, given the add-card background; a tap calls addCard directly,
     * with no password check.
     */
    private TextView addCardButton;
    private ListView cardListView;
    private WithdrawApi cardRequest;
    private TextView emptyView;
    private CardListCallback cardCallback;
    /**
     * The last list handed to cardListListener. It is null until the first successful load, and
     * addCard reads it for the 20-card limit.
     */
    private List<WithdrawCardBean> cardList;
    public static final String TAG = BankCardFragment.class.getSimpleName();
    private String fromFlag ;
    /**
     * Read from the "isItemOptional" argument in onCreateView before initViews runs, because
     * initViews reads it once to decide whether itemClickListener is attached.
     */
    private boolean itemOptional; //列表项目是否可选
    private View rootView;

    /**
     * Turns a raw response into a card list for the listener. It dismisses the progress dialog
     * before checking the code, so the dialog closes on success and on error alike.
     */
    private class CardListCallback implements Callback2<ResponseBean> {
        private CardListListener listener;
        
        public CardListCallback(CardListListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(ResponseBean result) {
            ProgressDialogManager.getInstance().dismiss();
            // Only "0000" counts as success; any other code shows the server's message and leaves
            // the list on screen unchanged.
            if ("0000".equals(result.getResponseCode())) {
                WithdrawCardList list = new WithdrawCardList();
                try {
                    // If parsing fails, the listener is not called and cardList keeps its earlier
                    // value; only a toast is shown.
                    list.parseCards(result.getJSONObjectData().getJSONArray("bankCardInfoList"));
                    listener.onCardsLoaded(list.getCards());
                } catch (JSONException e) {
                    ToastHelper.showAppToast("数据解析异常");
                }
            } else {
                ToastHelper.showAppToast(result.getResponseMsg());
            }
        }
    }

    /**
     * Row adapter over the items list inherited from BaseListAdapter, which cardListListener fills
     * through addItems.
     */
    private class CardAdapter extends BaseListAdapter {
        private LayoutInflater inflater;

        public CardAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public WithdrawCardBean getCard(int position) {
            return (WithdrawCardBean) items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getCard(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        /**
         * A card with status "0" is unusable, so its row is disabled and the ListView delivers no
         * item click for it; itemClickListener therefore only ever returns usable cards.
         */
        @Override
        public boolean isEnabled(int position) {
            WithdrawCardBean bean = (WithdrawCardBean) items.get(position);
            return !"0".equals(bean.getCardStatus());
        }
        
        /**
         * One holder field is shared by every row; the image listeners below capture the row's
         * holder at bind time, so a late callback writes into the row it was started for.
         */
        private ViewHolder2 holder;
        private class ViewHolder2{
            public RelativeLayout cardContainer;
            public ImageView cardIcon;
            public TextView bankNameView;
            public TextView cardTailView;
            public TextView cardTypeView;
            public TextView tipsView;
            public Button quickPayButton;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Logger2.logInfo("position:" + position);
            if (null == items || items.size() == 0) {
                return null;
            }
            if (position >= items.size()) {
                return null;
            }
            final WithdrawCardBean card = (WithdrawCardBean) items.get(position);
            if (null == card) {
                return null;
            }
            // A fresh row caches its child views in a holder stored as the view's tag; a recycled
            // row reads them back from that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_bind_bank_card, null);
                holder = new ViewHolder2();
                holder.cardContainer = convertView.findViewById(R.id.card_management);
                holder.cardIcon = convertView.findViewById(R.id.card_icon);
                holder.bankNameView = convertView.findViewById(R.id.bank_name);
                holder.cardTailView = convertView.findViewById(R.id.card_tail_no);
                holder.cardTypeView = convertView.findViewById(R.id.tv_card_type);
                holder.tipsView = convertView.findViewById(R.id.tips);
                holder.quickPayButton = convertView.findViewById(R.id.button_open_quickpay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            //分割线
            View devideLine = convertView.findViewById(R.id.withdraw_bankcard_divide_line);
            // The divider is hidden on every bind because a recycled row may still show it from
            // its earlier position; the usable-card branch below turns it back on where needed.
            devideLine.setVisibility(View.GONE);
            final ViewHolder2 rowHolder = holder;
            // Volley's ImageLoader first calls onResponse immediately, with a null bitmap when the
            // icon is not cached. The null check keeps the current image until the real bitmap
            // arrives, and a failed load falls back to bank_default.
            RequestControllers.getController().getImageLoader().get(card.getIconUrl(),
                    new ImageLoader.ImageListener() {

                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            rowHolder.cardIcon.setImageResource(R.drawable.bank_default);
                        }

                        @Override
                        public void onResponse(
                                ImageLoader.ImageContainer imageContainer,
                                boolean isImmdiate) {
                            if (imageContainer.getBitmap() != null) {
                                rowHolder.cardIcon.setImageBitmap(imageContainer.getBitmap());
                            }

                        }

                    });
            holder.bankNameView.setText(card.getBankName());
            String number = card.getCardFullNo();
            // Keeps the last four characters, so the full number must be at least four characters
            // long; for example "6222021234567890" shows as "尾号7890".
            number = number.substring(number.length() - 4, number.length());
            holder.cardTailView.setText("尾号" + number);
            // 卡类别:1.借记卡 2.信用卡
            if ("1".equals(card.getCardType())) {
                holder.cardTypeView.setText(getString(R.string.debit_card));
            } else if ("2".equals(card.getCardType())) {
                holder.cardTypeView.setText(getString(R.string.credit_card));
            }
            // 卡状态 ‘0’不可用 ‘1’可用
            if ("0".equals(card.getCardStatus())) { // 不可用
                holder.bankNameView.setTextColor(getActivity().getResources().getColor(R.color.c_cacaca));
                holder.cardTailView.setTextColor(getActivity().getResources().getColor(R.color.c_cacaca));
                holder.cardTypeView.setTextColor(getActivity().getResources().getColor(R.color.c_cacaca));

                holder.tipsView.setVisibility(View.VISIBLE);
                holder.tipsView.setTextColor(getActivity().getResources().getColor(R.color.c_cacaca));
                holder.cardContainer.setBackgroundColor(getActivity().getResources().getColor(R.color.withdraw_bankcard_list_backcolor));
                holder.cardContainer.setEnabled(false);
                
            } else {  //可用
                holder.bankNameView.setTextColor(getActivity().getResources().getColor(R.color.color353d44));
                holder.cardTailView.setTextColor(getActivity().getResources().getColor(R.color.color353d44));
                holder.cardTypeView.setTextColor(getActivity().getResources().getColor(R.color.color353d44));
                holder.tipsView.setVisibility(View.GONE);
                holder.cardContainer.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                // The divider appears on a usable card only when the next card is unusable,
                // separating the two groups. With statuses [1, 1, 0], only row 1 shows it.
                holder.cardContainer.setEnabled(true);
                //处理分割线
                int nextItem = position + 1;
                if (nextItem < items.size()) {
                    WithdrawCardBean beanNext = (WithdrawCardBean) items
                            .get(nextItem);
                    if (beanNext != null
                            && "0".equals(beanNext.getCardStatus())) {
                        devideLine.setVisibility(View.VISIBLE);
                    }
                }
            }
            // 卡支持快捷0：不支持 1：支持
            if ("0".equals(card.getQuickPayFlag())) {// 不支持快捷
                holder.tipsView.setText(getActivity().getResources().getString(R.string.withdraw_bankcard_tips_add_quickcard));
                holder.quickPayButton.setVisibility(View.GONE);
            } else { // 支持快捷支付
                holder.quickPayButton.setVisibility(View.VISIBLE);
                // Copies the card's display fields into a BankCardInfo, an inner-class instance
                // created through bankCardInfoBean, and opens activation with code 256 so that
                // success reloads the list.
                holder.quickPayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Intent activeQuickIntent = new Intent(hostActivity, ActivateQuickCardActivity.class);
                        Bundle activeQuickBundle = new Bundle();
                        BankCardInfoBean bankCardInfoBean = new BankCardInfoBean();
                        BankCardInfoBean.BankCardInfo bankCardInfo = bankCardInfoBean.new BankCardInfo();
                        bankCardInfo.bankName = card.getBankName();
                        bankCardInfo.cardType = card.getCardType();
                        bankCardInfo.userName = card.getUserName();
                        bankCardInfo.cardFullNo = card.getCardFullNo();
                        bankCardInfo.iconUrl = card.getIconUrl();
                        activeQuickBundle.putSerializable("bankcard_bundle_key", bankCardInfo);
                        activeQuickIntent.putExtras(activeQuickBundle);
                        launchForResult(activeQuickIntent, 256);
                    }
                });
                holder.tipsView.setText(getActivity().getResources().getString(R.string.withdraw_bankcard_tips_active_quickcard));
            }
            return convertView;
        }
    }

    public static interface CardListListener {
        void onCardsLoaded(List<WithdrawCardBean> list);
    }

    /**
     * Returns the first card with isItemClick false, without finishing the activity. It does
     * nothing when no adapter is set, which is the case before the first load and after an empty
     * one.
     */
    public void returnFirstCard() {
        ListAdapter adapter = getCardListView().getAdapter();
        if (null != adapter && adapter.getCount() >= 1) {
            WithdrawCardBean bankCardInfo = (WithdrawCardBean) adapter.getItem(0);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bankCard", bankCardInfo);
            bundle.putBoolean("isItemClick", false);
            returnResult(bundle);
        }
    }


    /**
     * Sets result code 7 on the host activity with the given bundle as extras; the caller decides
     * when the activity finishes.
     */
    private void returnResult(Bundle bundle) {
        getActivity().getIntent().getExtras().getString("fromFlag");

        Intent intent = new Intent(getActivity(), WithdrawActivity.class);
        intent.putExtras(bundle);
        getActivity().setResult(7, intent);
    }

    private void initViews(View container) {
        emptyView = container.findViewById(R.id.tv_no_bind_bank_card);
        addCardButton = container.findViewById(R.id.head_right);
        addCardButton.setBackgroundResource(R.drawable.add_bankcard);
        addCardButton.setVisibility(View.VISIBLE);
        //添加卡
        addCardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addCard();
            }
        });
        cardListView = container.findViewById(R.id.lv_my_bank_card);
        if(itemOptional){
            cardListView.setOnItemClickListener(itemClickListener);
        }

    }
    /**
     * Records the click, returns the tapped card with isItemClick true, then finishes the activity
     * so the caller receives result 7.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            AppStatsHelper.trackClickRes(getActivity(), R.string.sn540002);
            ListAdapter adapter = cardListView.getAdapter();
            WithdrawCardBean bankCardInfo = (WithdrawCardBean) adapter.getItem(i);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isItemClick",true);
            bundle.putParcelable("bankCard", bankCardInfo);
            returnResult(bundle);
            getActivity().finish();
        }

    };
    /**
     * The 20-card limit is checked against the last loaded list; before any load cardList is null
     * and adding is allowed. The add screen is opened with code 256 so a new card triggers a
     * reload.
     */
    private void addCard() {

        if (cardList != null && cardList.size() >= 20){
            ToastHelper.showAppToast("您的提现银行卡已满20张，请在电脑端登录管理银行卡");
        }else{
            Intent intent = new Intent(hostActivity, AddShortCutCardActivity.class);
            intent.putExtra("businessType", "withdraw");
            launchForResult(intent, 256);
        }
    }

    /**
     * Links the callback to cardListListener before the request exists, so every query, including
     * the later ones from onActivityResult, reports through the same path.
     */
    private void setupRequest() {
        cardCallback = new CardListCallback(cardListListener);
        cardRequest = new WithdrawApi();
        cardRequest.setBankCardCallback(cardCallback);
    }

    /**
     * An empty or null list swaps in the empty view. Otherwise each load builds a new adapter that
     * replaces the old one, rather than appending to it.
     */
    private CardListListener cardListListener = new CardListListener() {

        @Override
        public void onCardsLoaded(List<WithdrawCardBean> list) {
            cardList = list;
            if (null == cardList || cardList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                cardListView.setVisibility(View.GONE);
                return;
            }
            CardAdapter adapter = new CardAdapter(getActivity());
            adapter.addItems(cardList);
            cardListView.setAdapter(adapter);
            cardListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    };

    /**
     * Code 256 is shared by adding a card and activating quick pay, so a successful result from
     * either one refreshes the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            ProgressDialogManager.getInstance().show(getActivity());
            cardRequest.queryBankCards();
        }
    }


    /**
     * The fragment needs arguments holding "fromFlag" and "isItemOptional"; getArguments must not
     * be null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bank_card, container,
                false);
        Bundle bundle = getArguments();
        fromFlag = bundle.getString("fromFlag");
        itemOptional = bundle.getBoolean("isItemOptional");

        blockClicks(rootView);
        
        ImageView backIcon = (ImageView) rootView.findViewById(R.id.back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        
        TextView tView = (TextView) rootView.findViewById(R.id.title);
        tView.setText(getActivity().getResources().getString(R.string.my_balance_card_list));
        tView.setVisibility(View.VISIBLE);
        
        ImageView imageViewRight = (ImageView) rootView.findViewById(R.id.img_right);
        imageViewRight.setImageResource(R.drawable.icon_add);
        imageViewRight.setVisibility(View.VISIBLE);
        
        // The plus icon requires pay-password verification before addCard runs.
        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPwdVerifier.getInstance().verify(getActivity(), new PayPwdVerifier.VerifyCallback() {
                    @Override
                    public void onVerified() {
                        addCard();
                    }
                });
            }
        });

        // Views are built before the request and query because the callback writes to emptyView
        // and cardListView.
        initViews(rootView);
        setupRequest();
        // 检查卡
        ProgressDialogManager.getInstance().show(getActivity());
        cardRequest.queryBankCards();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before onCreateView has run setupRequest.
        if (cardRequest != null) {
            cardRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Used by returnFirstCard; it is null until initViews has run.
     */
    public ListView getCardListView() {
        return cardListView;
    }

}
