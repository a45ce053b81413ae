/*
 * Shows the result page after a red-packet withdrawal. It sets the title, reports page statistics,
 * hides the back icon and wires two buttons to one listener. "Done" closes the activity. The
 * balance button opens RoutingActivity with a routing URI and then closes this activity, so
 * neither path returns here.
 */
package com.mivaro.epa_plugin.redpackets.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.router.RoutingActivity;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;

/**
 * 红包转账成功
 */

public class NewRedPacketWithdrawSuccessFragment extends EPAPluginBaseFragment {

    private View viewBalanceView;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignores clicks with no view before reading its id.
            if (view == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.head_right) { //完成
                AppStatsHelper.trackClickRes(getActivity(), R.string.sn530005);
                getActivity().finish();
            } else if (id == R.id.btn_withdraw_view_balance) {//跳转到余额页
                AppStatsHelper.trackClickRes(getActivity(), R.string.sn530004);
                Intent intent = new Intent(hostActivity, RoutingActivity.class);
                // The target page is chosen by the PageCode query in the URI; launch runs before
                // finish so the new screen starts first.
                intent.setData(Uri.parse("yfbPlugin://?PageCode=004"));
                launch(intent);
                getActivity().finish();
            }
        }
    };

    private void initViews(View view) {

        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        titleTextView.setText("转出成功");
        // The same statistics string serves as both the page name and the statistics event.
        sendPageName(getString(R.string.statisticsdata10071));
        sendStatistics(getString(R.string.statisticsdata10071));
        ImageView backView = (ImageView) view.findViewById(R.id.back_icon);
        backView.setVisibility(View.GONE);

        TextView okTextView = (TextView) view.findViewById(R.id.head_right);
        okTextView.setText("完成");
        okTextView.setOnClickListener(clickListener);

        viewBalanceView = view.findViewById(R.id.btn_withdraw_view_balance);
        viewBalanceView.setOnClickListener(clickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaplugin_fragment_new_redpacket_withdraw_success, container, false);
        blockClicks(root);
        initViews(root);
        return root;
    }
}
