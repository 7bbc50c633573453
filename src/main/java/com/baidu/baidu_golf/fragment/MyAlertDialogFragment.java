/*
 * Shows the promo-code rules dialog. newInstance stores the reward amount in the arguments bundle,
 * and onCreateDialog reads it back into the rule text, so the amount is still there when the
 * system recreates the fragment.
 */
package com.baidu.baidu_golf.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.baidu.baidu_golf.R;

/**
 * @Description: 优惠码页"了解更多"弹窗，说明邀请好友的规则。money is the reward named in the rules.
 */
public class MyAlertDialogFragment extends DialogFragment {

	public static MyAlertDialogFragment newInstance(String money) {
		MyAlertDialogFragment fragment = new MyAlertDialogFragment();
		Bundle args = new Bundle();
		args.putString("money", money);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String money = getArguments().getString("money");
		// The positive button has a null listener, so it only dismisses the dialog.
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.prom_code_rule_title)
				.setMessage(getString(R.string.prom_code_rule, money))
				.setPositiveButton(R.string.prom_code_rule_ok, null)
				.create();
	}
}
