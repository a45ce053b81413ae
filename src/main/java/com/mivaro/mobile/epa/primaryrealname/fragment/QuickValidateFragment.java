package com.mivaro.mobile.epa.primaryrealname.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.primaryrealname.activity.BaseActivity;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

/**
 * Shown over the identification step when the ID can be checked by a bank card at once: the
 * server's note (argument "responseMsg"), then on to the card step, or back.
 */
public class QuickValidateFragment extends PrnBaseFragment {
    public static String quickValidateTag = "QuickValidate";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        // Opaque white, since this is added over the identification step, which would otherwise
        // show through.
        root.setBackgroundColor(0xffffffff);
        TextView message = new TextView(getActivity());
        Bundle args = getArguments();
        // The text is empty when there are no arguments or no responseMsg.
        message.setText(args == null ? "" : args.getString("responseMsg", ""));
        Button next = new Button(getActivity());
        next.setText("\u9a8c\u8bc1\u94f6\u884c\u5361");
        Button back = new Button(getActivity());
        back.setText("\u8fd4\u56de");
        root.addView(message);
        root.addView(next);
        root.addView(back);
        initBaseView(root);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card step replaces this one and goes on the back stack, so Back returns
                // here.
                NameConfirmFragment nameConfirmFragment = new NameConfirmFragment();
                Bundle bundle = new Bundle();
                // The name is passed only when session user info exists; otherwise the bundle
                // stays empty.
                if (PrnSessionUtil.getUserInfo() != null) {
                    bundle.putString("name", PrnSessionUtil.getUserInfo().getUserName());
                }
                nameConfirmFragment.setArguments(bundle);
                ((BaseActivity) getActivity()).replaceFragment(nameConfirmFragment, NameConfirmFragment.TAG, true);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the last back-stack entry. This closes the step only if it was added with
                // addToBackStack.
                getFragmentManager().popBackStack();
            }
        });
        return root;
    }
}
