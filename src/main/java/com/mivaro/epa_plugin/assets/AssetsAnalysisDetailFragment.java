/*
 * Shows either the total-assets or the yesterday-income breakdown as a ring chart with a row per
 * product, chosen by the "index" argument. onCreateView reads the argument and builds the chart
 * config, then sends one request whose reply reaches responseListener. The listener hands the
 * reply to handleAssetsResponse or handleIncomeResponse. Each handler fills the total label, adds
 * rows through addCell, and writes slice data into the shared pieChartConfig through setPieData or
 * showEmptyChart. It then binds that config to the chart and animates it. The config only takes
 * effect when bound, so every drawing path writes it first and binds second.
 */
package com.mivaro.epa_plugin.assets;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.bean.AssetsBean;
import com.mivaro.epa_plugin.assets.bean.IncomeBean;
import com.mivaro.epa_plugin.assets.request.PersonAssetsRequest;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.MoneyUtil;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.chart.PieChartBinder;
import com.mivaro.epa_plugin.utils.chart.PieChartConfig;
import com.mivaro.epa_plugin.utils.custom_view.MyHintDialog;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.mobile.epa.NetworkKits.net.other.DeviceInfoUtil;

import java.util.ArrayList;

public class AssetsAnalysisDetailFragment extends EPAPluginBaseFragment implements View.OnClickListener , OnChartValueSelectedListener {

    // "0": 总资产, 其他: 昨日收益
    private String index;

    private PieChart pieChart;
    private TextView pageTitle, totalLabel;
    private LinearLayout cellContainer;
    private RelativeLayout bottomLayout;
    private TextView bottomMoneyLabel;

    /**
     * Built once in initViews and filled again by setPieData or showEmptyChart before each
     * PieChartBinder call, so the last writer before a bind decides what is drawn.
     */
    private PieChartConfig pieChartConfig;
    /**
     * Set by addCell and never cleared here. The summary methods check it to switch on the list's
     * divider lines only when at least one row was added.
     */
    private boolean hasCells;

    /**
     * Indexed by an item's position in the response, in the same green, pink, yellow, purple, blue
     * order as the circle icons picked in addCell, so a slice and its row share a colour.
     */
    private int[] pieColors = {R.color.assets_analysis_pie_green_color, R.color.assets_analysis_pie_pink_color,
            R.color.assets_analysis_pie_yellow_color, R.color.assets_analysis_pie_purple_color,
            R.color.assets_analysis_pie_blue_color};
    /**
     * Overwritten by every addCell call, so after a summary loop it refers to the divider of the
     * last row added. That divider is then hidden so the list's bottom line stands in for it.
     */
    private View cellLine;
    private View cellLayLine;
    private View cellLayBottomLine;
    PersonAssetsRequest dataRequester;

    /**
     * Registered in setChartListener; slice selection is accepted by the chart but triggers
     * nothing.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight highlight) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Inflates one row showing the item name and either the amount converted by MoneyUtil.toYuan
     * or "----" when the item itself failed. The position picks the coloured circle, and any
     * position above 4 leaves the layout's default image. The row is appended to cellContainer at
     * a fixed 45dp height.
     */
    private void addCell(final int position, final String name, final String amount, boolean responseOk, final String orderId) {
        hasCells = true;
        ViewGroup cell = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                R.layout.assets_analysis_cell_item, null);
        ImageView cellImage = (ImageView) cell.findViewById(R.id.cell_img);
        TextView nameLabel = (TextView) cell.findViewById(R.id.name_lab);
        TextView moneyLabel = (TextView) cell.findViewById(R.id.money_lab);
        cellLine = cell.findViewById(R.id.cellLine);
        nameLabel.setText(name);

        if (responseOk) {
            moneyLabel.setText(MoneyUtil.toYuan(amount));
        } else {
            moneyLabel.setText("----");
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the "accountBalance" row opens a page, and only when simple authentication
                // is on. Other rows just show a title message, and only when the host is an
                // EPAPluginBaseActivity.
                if ("accountBalance".equals(orderId)) {

                    if (UserInfoHelper.isSimpleAuthOn()) {
                        Intent intent = new Intent(hostActivity, AccountBalanceActivity.class);

                        launch(intent);
                    } else {
                        // The cancel button gets no listener. The auth button starts real-name
                        // authentication with request code 109 and then closes the dialog.
                        MyHintDialog.showHintDialog("您的账户未认证，请实名认证后再进行下一步操作", getActivity().getString(R.string.cancel), getActivity().getString(R.string.auth), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startRealNameAuth(109);
                                MyHintDialog.dismissDialog();
                            }
                        }, getFragmentManager());

                    }
                } else {

                    if (getActivity() instanceof EPAPluginBaseActivity) {
                        ((EPAPluginBaseActivity) getActivity()).showTitleWithLoading("请下载汇通钱包APP查看");
                    }
                }


            }
        });
        switch (position) {
            case 0:
                cellImage.setImageResource(R.drawable.green_circle);
                break;
            case 1:
                cellImage.setImageResource(R.drawable.pink_circle);
                break;
            case 2:
                cellImage.setImageResource(R.drawable.yellow_circle);
                break;
            case 3:
                cellImage.setImageResource(R.drawable.purple_circle);
                break;
            case 4:
                cellImage.setImageResource(R.drawable.blue_circle);
                break;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts 45dp to pixels for the current screen density, overriding the WRAP_CONTENT
        // height.
        layoutParams.height = DeviceInfoUtil.dip2px(getActivity(), 45.0f);
        cellContainer.addView(cell, layoutParams);
    }

    Response.Listener<ResponseBean> responseListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean responseBean) {
            // Stops before touching any view once the activity is destroyed or the fragment
            // detached. On this path the progress dialog is left as it is.
            if (ActivityUtils.isActivityDestroyed(getActivity()) || isDetached())
                return;
            ProgressDialogManager.getInstance().dismiss();
            if (responseBean != null) {
                // Code "5015" sends the user to login and skips drawing for this reply.
                if ("5015".equals(responseBean.getResponseCode())) {        //去登录
                    checkLogin();
                } else if (index.equals("0")) {

                    handleAssetsResponse(responseBean);
                } else {
                    handleIncomeResponse(responseBean);

                }
            } else {
                // A null reply still gets a drawn grey ring and a "----" total, so the page never
                // stays blank.
                showEmptyChart();
                new PieChartBinder().bindPieChart(pieChart,pieChartConfig);
                pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                pieChart.setVisibility(View.VISIBLE);

                totalLabel.setText("----");
            }
        }
    };

    /**
     * Wraps the reply data in AssetsBean. Only a "0000" code leads to the summary; any other code
     * toasts the server message and draws the grey ring with a "----" total. The chart is made
     * visible on both paths.
     */
    private void handleAssetsResponse(ResponseBean responseBean) {
        final AssetsBean bean = new AssetsBean(responseBean.getJSONObjectData());
        if ("0000".equals(bean.getResponseCode())) {
            showAssetsSummary(bean);
        } else {
            ToastHelper.showAppToast(bean.getResponseMsg());
            showEmptyChart();
            new PieChartBinder().bindPieChart(pieChart,pieChartConfig);
            pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

            totalLabel.setText("----");
        }
        pieChart.setVisibility(View.VISIBLE);
    }

    private void showAssetsSummary(AssetsBean bean) {
        String total = MoneyUtil.toYuan(bean.getAssetTotal());
        // Formatted totals of 11 characters or more drop to 15sp so that large amounts fit on the
        // label.
        if (total.length() >= 11) {
            totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        }
        totalLabel.setText(total);

        ArrayList<AssetsBean.AssetItem> items = bean.getItems();
        int size = items.size();

        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Float> yVals = new ArrayList<>();
        // Slices and rows are decided separately. A slice needs a "0000" item with an amount above
        // zero, while a row needs only openFlag other than "0". For example, items A (ok, "100"),
        // B (ok, "0") and C (failed), all open, give one slice for A and three rows, with C
        // showing "----".
        for (int i = 0; i < size; ++i) {
            if (items.get(i).responseCode.equals("0000")) {
                // The amount is parsed only for successful items, so a failed item's amount string
                // is never read as a number.
                float val = Float.parseFloat(items.get(i).amount);
                if (val > 0) {
                    colors.add(getResources().getColor(pieColors[i]));
                    xVals.add(items.get(i).name);
                    yVals.add(Float.valueOf(val));
                }
            }
            if (!items.get(i).openFlag.equals("0")) {
                // orderIds is read with the same index as items, so the two lists line up position
                // by position.
                addCell(i, items.get(i).name, items.get(i).amount, items.get(i).responseCode.equals("0000"),
                        bean.orderIds[i]);
            }
        }
        // The empty ring is chosen when there are no items or bean.countPositive() returns zero.
        // Otherwise the slices collected above are charted.
        if (size == 0 || bean.countPositive() == 0) {
            showEmptyChart();
        } else {
            setPieData(colors, xVals, yVals);
        }
        // Shows the list's top and bottom lines and hides the last row's own divider (see
        // cellLine).
        if (hasCells) {
            cellLayLine.setVisibility(View.VISIBLE);
            cellLayBottomLine.setVisibility(View.VISIBLE);
            cellLine.setVisibility(View.INVISIBLE);
        }
        // Binding must come after setPieData or showEmptyChart, because those only change the
        // config object.
        new PieChartBinder().bindPieChart(pieChart,pieChartConfig);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

    }


    /**
     * Same flow as handleAssetsResponse, using IncomeBean for yesterday's income.
     */
    private void handleIncomeResponse(ResponseBean responseBean) {
        final IncomeBean bean = new IncomeBean(responseBean.getJSONObjectData());
        if ("0000".equals(bean.getResponseCode())) {
            showIncomeSummary(bean);
        } else {
            ToastHelper.showAppToast(bean.getResponseMsg());
            showEmptyChart();
            new PieChartBinder().bindPieChart(pieChart,pieChartConfig);
            pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

            totalLabel.setText("----");
        }
        pieChart.setVisibility(View.VISIBLE);
    }

    /**
     * Also shows the bottom panel with the cumulative income. Unlike the assets view, a slice is
     * made for any nonzero amount, so negative amounts are charted too.
     */
    private void showIncomeSummary(IncomeBean bean) {
        String total = MoneyUtil.toYuan(bean.getYesterdayIncome());
        if (total.length() >= 11) {
            totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        }
        totalLabel.setText(total);

        bottomLayout.setVisibility(View.VISIBLE);
        String totalIncome = MoneyUtil.toYuan(bean.getSumIncome());
        bottomMoneyLabel.setText(totalIncome);

        ArrayList<IncomeBean.IncomeItem> items = bean.getItems();
        int size = items.size();

        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Float> yVals = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            // The amount is parsed twice, once for the nonzero test and again for the slice value.
            if (items.get(i).responseCode.equals("0000") && Float.parseFloat(items.get(i).amount)!= 0) {
                colors.add(getResources().getColor(pieColors[i]));
                xVals.add(items.get(i).name);
                yVals.add(Float.parseFloat(items.get(i).amount));
            }
            if (!items.get(i).openFlag.equals("0")) {
                addCell(i, items.get(i).name, items.get(i).amount, items.get(i).responseCode.equals("0000"),
                        bean.orderIds[i]);
            }
        }
        if (size == 0 || bean.countPositive() == 0) {
            showEmptyChart();
        } else {
            setPieData(colors, xVals, yVals);
        }
        if (hasCells) {
            cellLayLine.setVisibility(View.VISIBLE);
            cellLayBottomLine.setVisibility(View.VISIBLE);
            cellLine.setVisibility(View.INVISIBLE);
        }
        new PieChartBinder().bindPieChart(pieChart,pieChartConfig);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

    }

    /**
     * Writes colours, labels and values into the shared config. The three lists are parallel, with
     * one entry per slice. Labels, values and legend are all turned off, so the colour rows below
     * the chart are the only key.
     */
    private void setPieData(ArrayList<Integer> colors, ArrayList<String> xVals, ArrayList<Float> yVals) {
        pieChartConfig.setDescription("") 	   // 描述
                .setColors(colors)             // 光环的颜色
                .setXValues(xVals)             // 标签集合
                .setColor(Color.WHITE)         // 字体颜色
                .setCenterTextSize(10f)        // 中间文字大小
                .setDrawValues(false)          // 是否绘制百分比
                .setDrawSliceText(false)
                .setTextSize(0.95f)
                .setLegendEnabled(false)
                .setValuePercents(yVals)       // 数值 ，百分比
                .setCenterText("")    // 文本
                .setExtraOffsets(0, 0, 0, 0);

    }

    /**
     * Must run first in onCreateView, since it sets index, every view field and the config that
     * the later steps use. The hole and the transparent circle share radius 71 and the transparent
     * circle is opaque white, so the chart draws as a thin ring.
     */
    private void initViews(View v) {
        index = getArguments().getString("index");
        cellContainer = (LinearLayout) v.findViewById(R.id.cellLay);
        pieChart = (PieChart) v.findViewById(R.id.chart);
        pageTitle = (TextView) v.findViewById(R.id.page_title);
        totalLabel = (TextView) v.findViewById(R.id.total_lab);
        bottomLayout = (RelativeLayout) v.findViewById(R.id.bottomlay);
        bottomMoneyLabel = (TextView) v.findViewById(R.id.bottom_money_lab);
        cellLayLine = v.findViewById(R.id.cellLayLine);
        cellLayBottomLine = v.findViewById(R.id.cellLayBottomLine);

        // 初始化饼图配置

        pieChartConfig = new PieChartConfig()
                .setCenterTextValue("")
                .setDrawCenterText(false)
                .setHoleColor(Color.WHITE)             // 设置圆圈中间的颜色
                .setDrawHoleEnabled(true)
                .setHoleRadius(71f)                    // 中间圆的半径
                .setTransparentCircleAlpha(0xFF)       // 透明圆的透明度为FF
                .setTransparentCircleColor(Color.WHITE)           // 透明圆颜色
                .setRotationEnabled(true)              // 可以旋转
                .setSelectionShift(5.0f)
                .setTransparentCircleRadius(71f)       // 透明圆半径
                .setRotationAngle(-90)                 // 初始旋转角度
                .setSliceSpace(2f);
    }

    /**
     * Order matters: initViews supplies pieChart for setChartListener, and index and pageTitle for
     * initData. A request is sent every time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_assetsanalysis_detail,
                container, false);
        initViews(v);
        setChartListener();
        initData();
        return v;
    }

    private void setChartListener() {
        pieChart.setOnChartValueSelectedListener(this);
    }

    /**
     * The progress dialog is made non-cancellable and is only dismissed inside responseListener.
     * The page title is set from the same index test that picks the request.
     */
    private void initData() {
        dataRequester = new PersonAssetsRequest();
        ProgressDialogManager.getInstance().show(getActivity());
        ProgressDialogManager.getInstance().setCannotDismiss();
        if (index.equals("0")) {
            dataRequester.queryPersonAssets(responseListener);
            pageTitle.setText(R.string.assets_total_assets);
        } else {
            dataRequester.queryIncomeAnalysis(responseListener);
            pageTitle.setText(R.string.assets_yesterday_income);
        }
    }

    /**
     * Draws one slice of value 100 in the divider grey with an empty label, giving a full grey
     * ring, and uses the same display settings as setPieData.
     */
    private void showEmptyChart() {
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Float> yVals = new ArrayList<>();
        colors.add(getResources().getColor(R.color.line_divider_e8e8e8));
        xVals.add("");
        yVals.add(Float.valueOf(100));

        pieChartConfig.setDescription("") 	   // 描述
                .setColors(colors)             // 光环的颜色
                .setXValues(xVals)             // 标签集合
                .setColor(Color.WHITE)         // 字体颜色
                .setCenterTextSize(10f)        // 中间文字大小
                .setDrawValues(false)          // 是否绘制百分比
                .setDrawSliceText(false)
                .setTextSize(0.95f)
                .setLegendEnabled(false)
                .setValuePercents(yVals)       // 数值 ，百分比
                .setCenterText("")    // 文本
                .setExtraOffsets(0, 0, 0, 0);

    }

    /**
     * Click events reaching the fragment itself do nothing; row clicks use their own listeners in
     * addCell.
     */
    @Override
    public void onClick(View v) {
    }

}
