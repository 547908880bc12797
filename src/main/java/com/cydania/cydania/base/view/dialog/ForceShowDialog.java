/*
 * A full-screen dialog fragment with a title, a message and one submit button. The dialog cannot
 * be closed by touching outside it. Callers set the texts and the click listener with chained
 * setters before showing the dialog. onCreateView then copies the stored values into the views, so
 * setters called after the view exists do not change what is shown. Clicking submit only calls the
 * listener, which decides whether to dismiss the dialog.
 */
package com.cydania.cydania.base.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ColorUtils;

public class ForceShowDialog extends DialogFragment {

	private String titleText;
	private TextView title;

	private String messageText;
	private TextView message;

	private String submitText;
	private TextView tvSubmit;

	private Dialog dialog;

	private OnConfirmClickListener onConfirmClickListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Builds the window without a title bar. It fills the screen in both dimensions and
		// ignores touches outside it.
		dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_force_show);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(wlp);
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_force_show, container, false);
		view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));
		// initView must run before initData, because initData writes to the TextViews that
		// initView looks up.
		initView(view);
		initData();
		ButterKnife.bind(this,view);
		return view;
	}

	private void initData() {
		title.setText(titleText);
		message.setText(messageText);
		tvSubmit.setText(submitText);
		// The listener receives the submit TextView and this fragment, so it can call dismiss.
		// When no listener is set, the click does nothing.
		tvSubmit.setOnClickListener(view -> {
			if (onConfirmClickListener != null){
				onConfirmClickListener.onConfirmClick(tvSubmit,this);
			}
		});
	}

	private void initView(View v) {
		title = (TextView) v.findViewById(R.id.tv_dialog_title);
		message = (TextView) v.findViewById(R.id.tv_dialog_message);
		tvSubmit = (TextView) v.findViewById(R.id.tv_dialog_submit);
	}

	/**
	 * Each setter only stores its value and returns this for chaining. Call them before show.
	 */
	public ForceShowDialog setSubmitClickListener(OnConfirmClickListener onConfirmClickListener) {
		this.onConfirmClickListener = onConfirmClickListener;
		return this;
	}


	public ForceShowDialog setMyTitle(String title) {
		this.titleText = title;
		return this;
	}

	public ForceShowDialog setMyMessage(String message) {
		this.messageText = message;
		return this;
	}

	public ForceShowDialog setMySubmitText(String submitText) {
		this.submitText = submitText;
		return this;
	}

	@Override
	public void dismiss() {
		// Calls super.dismiss only while the fragment is attached to a FragmentManager; otherwise
		// dismiss does nothing.
		if (getFragmentManager() != null) {
			super.dismiss();
		}
	}

	public interface OnConfirmClickListener {
		void onConfirmClick(View v, DialogFragment dialog);
	}

}
