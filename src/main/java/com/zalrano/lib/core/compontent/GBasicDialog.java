/*
 * DialogFragment that shows a title, a content text and two buttons. The factories store the texts
 * in the argument Bundle and make the dialog non-cancelable. onCreateView reads the texts back and
 * labels the buttons, using string resources when a label is empty. A click passes the OK or
 * CANCEL ordinal to the listener set by setGBasicDialogListener, then dismisses the dialog. The
 * rename methods only act while rootView exists.
 */
package com.zalrano.lib.core.compontent;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalrano.libcore.R;

public class GBasicDialog extends DialogFragment implements View.OnClickListener, View.OnTouchListener{

	private View rootView;

	/**
	 * Empty button labels make onCreateView use the default OK and cancel resource strings.
	 */
	public static GBasicDialog newInstance(String title, String content) {
		GBasicDialog fragment = new GBasicDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("content", content);
		args.putString("button1", "");
		args.putString("button2", "");
		fragment.setArguments(args);

		// The back key and outside touches do not close the dialog, so only the buttons can.
		fragment.setCancelable(false);
		return fragment;
	}
	
	public static GBasicDialog newInstance(String title, String content, String button1, String button2) {
		GBasicDialog fragment = new GBasicDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("content", content);
		args.putString("button1", button1);
		args.putString("button2", button2);
		fragment.setArguments(args);
		
		fragment.setCancelable(false);
		return fragment;
	}
	
	
	private GBasicDialogListener listener;
	public void setGBasicDialogListener(GBasicDialogListener listener) {
		this.listener = listener;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the window title bar; the layout shows the title in its own TextView.
		setStyle(STYLE_NO_TITLE, 0); 
		
		String title = getArguments().getString("title");
		Log.e("GBasicDialog", title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		String title = getArguments().getString("title");
		String content = getArguments().getString("content");
		String button1 = getArguments().getString("button1");
		String button2 = getArguments().getString("button2");
		rootView = inflater.inflate(R.layout.common_dialog, null);
		Button common_dialog_btn_ok = (Button)rootView.findViewById(R.id.common_dialog_btn_ok);
		Button common_dialog_btn_cancel = (Button)rootView.findViewById(R.id.common_dialog_btn_cancel);
		TextView title_tv = (TextView)rootView.findViewById(R.id.common_dialog_title);
		TextView content_tv = (TextView)rootView.findViewById(R.id.common_dialog_content);
		title_tv.setText(title);
		content_tv.setText(content);
		// TextUtils.isEmpty treats null and "" the same, so a null label from the four-argument
		// factory also falls back to the resource string.
		if (!TextUtils.isEmpty(button1)) {
			common_dialog_btn_ok.setText(button1);
		} else {
			common_dialog_btn_ok.setText(getResources().getString(R.string.common_dialog_button_ok));
		}
		if (!TextUtils.isEmpty(button2)) {
			common_dialog_btn_cancel.setText(button2);
		} else {
			common_dialog_btn_cancel.setText(getResources().getString(R.string.common_dialog_button_cancel));
		}
		common_dialog_btn_cancel.setOnClickListener(this);
		common_dialog_btn_ok.setOnClickListener(this);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing rootView makes later setOkButtonName and setCancelButtonName calls do nothing.
		if (rootView != null) {
			rootView = null;
		}
	}

	@Override
	public void onClick(View v) {
		int btn_id = v.getId();
		// The status is the enum ordinal, so OK sends 0 and CANCEL sends 1. With no listener set
		// there is no callback, but the dialog still closes.
		if (btn_id == R.id.common_dialog_btn_ok) {
			if (listener != null) {
				listener.onClick(GBasicDialogListener.CLICK_STATUS.OK.ordinal());
			}
		} else if (btn_id == R.id.common_dialog_btn_cancel) {
			if (listener != null) {
				listener.onClick(GBasicDialogListener.CLICK_STATUS.CANCEL.ordinal());
			}
		}
		// Dismisses even after the host's state has been saved, where a plain dismiss would throw.
		this.dismissAllowingStateLoss();
	}

	/**
	 * Returns true, so it consumes every touch event it is given.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.e("GBasicDialog", "youch");
		return true;
	}

	/**
	 * The framework recreates fragments through a public no-argument constructor; the texts
	 * survive because they are in the arguments Bundle.
	 */
	public GBasicDialog() {
		super();
	}
	
	/**
	 * post runs setText on the button's UI thread, so this can be called from other threads.
	 * Before onCreateView or after onDestroy it does nothing.
	 */
	public void setOkButtonName(final String name) {
		if (rootView != null) {
			final Button common_dialog_btn_ok = (Button)rootView.findViewById(R.id.common_dialog_btn_ok);
			if (common_dialog_btn_ok != null) {
				common_dialog_btn_ok.post(new Runnable() {
					@Override
					public void run() {
						common_dialog_btn_ok.setText(name);
					}
				});
			}
		}
	}

	/**
	 * Same as setOkButtonName, but for the cancel button.
	 */
	public void setCancelButtonName(final String name) {
		if (rootView != null) {
			final Button common_dialog_btn_cancel = (Button)rootView.findViewById(R.id.common_dialog_btn_cancel);
			if (common_dialog_btn_cancel != null) {
				common_dialog_btn_cancel.post(new Runnable() {
					@Override
					public void run() {
						common_dialog_btn_cancel.setText(name);
					}
				});
			}
		}
	}
}
