/*
 * Base screen for a paged grid of items. It keeps every loaded item as a string in one list and
 * shows one page of onePageNum items at a time in a fragment. The left and right keys move between
 * pages. Subclasses supply the fragment in initFragment and fill the list with putListData from
 * onRefresh and onMore. When a MSG_WHAT_DATA_READY message with a non-null object reaches
 * uiUpdateHandleMessage, the current page goes to the fragment through buildBundle. Paging state
 * survives recreation through onSaveInstanceState and onRestoreInstanceState, and a load error
 * opens a dialog whose retry button reloads or loads more.
 */
package com.zalrano.tuding_tv.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrano.constant.ErrorCode;
import com.zalrano.lib.core.compontent.GBasicDialog;
import com.zalrano.lib.core.compontent.GBasicDialogListener;
import com.zalrano.lib.core.container.BasicFragmenetActivity;
import com.zalrano.network.model.JSONResponceErrorModel;
import com.zalrano.tuding_tv.R;
import com.zalrano.utils.SharedDatabaseProvider;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * it is performed show videos,photos,images and so on.
 * 
 */
public abstract class CommonListView extends BasicFragmenetActivity {

	private final Logger log = Logger.getLogger(CommonListView.class);

	/**
	 * Only msg.what is compared against this code; the message object just has to be non-null.
	 */
	public static final int MSG_WHAT_DATA_READY = 0x3dc;
	/**
	 * Together with RESULT_CODE_UPDATE_PHOTO, this pairs the details screen opened from a fragment
	 * cell with onActivityResult, which acts only when both codes match.
	 */
	public static final int REQUEST_CODE_UPDATE_PHOTO = 10;
	public static final int RESULT_CODE_UPDATE_PHOTO = 9;

	private ProgressBar bar;
	/**
	 * Set by subclasses in initFragment. uiUpdateHandleMessage and onRestoreInstanceState cast it
	 * to CommonListViewUpdateAdapter, so it must implement that interface.
	 */
	protected Fragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_listview);

		// create view.
		TextView name = (TextView) findViewById(R.id.titlebar_menu);
		if (name != null) {
			// The title shows the display name from the stored login response.
			name.setText(SharedDatabaseProvider.getLoginResponceData()
					.getDisplayName());
		}

		bar = (ProgressBar) findViewById(R.id.common_progress);
		if (bar != null) {
			// Progress stays visible until the first page arrives and stopProgress runs.
			bar.setVisibility(View.VISIBLE);
		}

		TextView noneDesc = (TextView) findViewById(R.id.common_none_content);
		if (noneDesc != null) {
			noneDesc.setVisibility(View.GONE);
		}

		// create data
		initData(savedInstanceState);
		// create fragment
		initFragment(true);

		// load the first page; a recreated screen gets its list back in onRestoreInstanceState
		if (savedInstanceState == null) {
			onAutoRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (list != null) {
			list.clear();
			list = null;
		}
	}

	@Override
	protected void uiUpdateHandleMessage(Message msg) {
		if (msg.what == MSG_WHAT_DATA_READY) {
			// The object's content is not read; the page shown comes from list via buildBundle.
			if (msg.obj != null) {
				// set data
				((CommonListViewUpdateAdapter) fragment).setData(buildBundle());
				stopProgress();
			}
		}
	}

	/**
	 * show progressbar.
	 */
	protected final void showProgress() {
		// Posting runs the visibility change on the UI thread, so both progress methods may be
		// called from a worker thread.
		if (bar != null) {
			bar.post(new Runnable() {

				@Override
				public void run() {
					bar.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * hide progressbar.
	 */
	protected final void stopProgress() {
		if (bar != null) {
			bar.post(new Runnable() {

				@Override
				public void run() {
					bar.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	protected boolean timeConsumingHandle(Message msg) {
		log.debug("timeConsumingHandle");
		// Returns false; no background messages are handled here.
		return false;
	}

	/*
	 * save the data when its process is kill
	 * 
	 * @see
	 * android.support.v4.app.FragmentActivity#onSaveInstanceState(android.os
	 * .Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("since_id", sinceId);
		outState.putStringArrayList("array", list);
		outState.putInt("page", page);
		outState.putInt("page_count", pageCount);
		// hasMore is saved as 1 or 0 and read back in onRestoreInstanceState by comparing with 1.
		outState.putInt("has_more", hasMore ? 1 : 0);
	}

	/*
	 * if process was killed ,restore it.
	 * 
	 * @see
	 * android.support.v4.app.FragmentActivity#onRestoreInstanceState(android
	 * .os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The keys mirror onSaveInstanceState, and the restored list replaces the one built at
		// construction.
		sinceId = savedInstanceState.getString("since_id");
		list = savedInstanceState.getStringArrayList("array");
		page = savedInstanceState.getInt("page");
		pageCount = savedInstanceState.getInt("page_count");
		hasMore = (savedInstanceState.getInt("has_more") == 1 ? true : false);
		// The saved photos are shown; with none saved, the first page is loaded after all.
		if (list.isEmpty()) {
			onAutoRefresh();
		} else {
			((CommonListViewUpdateAdapter) fragment).setData(buildBundle());
			stopProgress();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		log.info("onKeyDown - >" + keyCode);
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consume = true;

		log.info("onKeyUp - >" + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_RIGHT:

			// The page turns only when the key is released while the right arrow has focus. The
			// fragment makes a hidden arrow unfocusable, so a hidden arrow never receives this.
			if (getCurrentFocus() != null && getCurrentFocus().getId() == R.id.commonlist_arrow_right) {
				log.info("on right to");

				log.info("key right - >" + page + "-" + list.size() + "-"
						+ hasMore + "-" + pageCount + "--"
						+ calculatePage(list.size()));
				// pageCount number is not more equal page number, it can be
				// turn page.
				if (page < pageCount - 1) {
					page++;
				}
				log.info("key right - >" + page + "-" + list.size() + "-"
						+ hasMore + "-" + pageCount + "--"
						+ calculatePage(list.size()));
				// hasn't reached the end of the page.
				if (hasMore) {
					if (calculatePage(list.size()) == page) {
						onAutoMore();
					}
					// is last page.if so,not load more data.
					if (page == pageCount - 1) {
						hasMore = false;
					}
				}
				// false marks this as a page turn rather than the first build of the fragment.
				initFragment(false);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (getCurrentFocus() != null && getCurrentFocus().getId() == R.id.commonlist_arrow_left) {
				log.info("on left to");
				if (page > 0) {
					page--;
					// After going back there is always a page to the right, so hasMore is set
					// again.
					hasMore = true;
				}
				log.info("key right - >" + page + "-" + list.size() + "-"
						+ hasMore + "-" + pageCount + "--"
						+ calculatePage(list.size()));
				initFragment(false);
			}
			break;
		// The menu key is consumed without any action.
		case KeyEvent.KEYCODE_MENU:
			log.info("on home to");
			break;
		default:
			// Other keys get the default handling, and its result is returned.
			consume = super.onKeyUp(keyCode, event);
		}
		return consume;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.FragmentActivity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_UPDATE_PHOTO
				&& resultCode == RESULT_CODE_UPDATE_PHOTO) {
			// The details screen returns the changed item and its cell position on the current
			// page.
			String photo = data.getExtras().getString("photo");
			int position = data.getExtras().getInt("position");
			log.warn("onresult -->" + page + "--" + list.size()
					+ " position --> " + position + " up-->"
					+ (page * onePageNum + position));
			// position is relative to the page. Example: page 2, position 3 and onePageNum 8 give
			// index 19 in list.
			list.set(page * onePageNum + position, photo);

			if (fragment instanceof CommonListViewFragment) {
				// Same slice as buildBundle: at most onePageNum items starting at page *
				// onePageNum. updateData only stores this slice in the fragment.
				ArrayList<String> photos = new ArrayList<String>();
				for (int i = 0; i < onePageNum; i++) {
					int index = page * onePageNum + i;
					if (index >= list.size()) {
						break;
					}
					photos.add(list.get(index));
				}
				((CommonListViewFragment) fragment).updateData(photos);
			}
		}
	}

	protected final void addFragment(Fragment f, boolean isInit, Bundle data) {

		// Arguments already on the fragment are kept; data is attached only to a fragment that has
		// none.
		if (f.getArguments() == null && data != null) {
			f.setArguments(data);
		}

		// Replace the pager content; add to the back stack unless initializing.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.pager, f);
		if (!isInit) {
			ft.addToBackStack(null);
		}
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// commitAllowingStateLoss lets the replace go through even after the state has been saved,
		// but the transaction is then not kept if the activity is recreated.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		// Finishing directly means the back key never pops the page transactions added to the back
		// stack.
		this.finish();
	}

	/**
	 * Items per page. Every slice and index calculation here uses it, and the fragment lays out
	 * eight cells.
	 */
	protected int onePageNum = 8;
	/**
	 * Request size returned by getNum. It starts at two pages (16) because onePageNum is
	 * initialized first, and onAutoRefresh and onAutoMore both reset it to one page.
	 */
	private int num = onePageNum * 2;
	/**
	 * Zero-based index of the page on screen.
	 */
	protected int page;
	/**
	 * onAutoRefresh resets it to 0, and the right key keeps page below it.
	 */
	protected int pageCount;
	protected boolean hasMore;
	protected String sinceId;
	/**
	 * All loaded items in order, each a JSON string that the fragment parses. Page p covers the
	 * indices from p * onePageNum to p * onePageNum + onePageNum - 1.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	/*
	 * reset paging state and load the first page.
	 */
	private void onAutoRefresh() {
		// Full reset: onRefresh then starts at page 0 with an empty list, so putListData appends
		// from index 0.
		sinceId = "";
		num = onePageNum;
		page = 0;
		pageCount = 0;
		list.clear();

		onRefresh();
	}

	/*
	 * refresh data.
	 */
	public abstract void onRefresh();

	private void onAutoMore() {
		// page and list are kept, so onMore appends after the items already loaded.
		num = onePageNum;

		onMore();
	}

	/*
	 * load more data.
	 */
	public abstract void onMore();

	protected abstract Fragment instanceFragment();

	/**
	 * Number of items a subclass should request in onRefresh or onMore.
	 */
	protected int getNum() {
		return num;
	}

	/**
	 * Appends one item; the order of the calls decides each item's page and cell.
	 */
	protected void putListData(String data) {
		list.add(data);
	}

	/**
	 * according to where it shall be performed,you can initialize infomation.
	 * when kill it,that can be retrieve.the code were restored,it can be
	 * write.
	 * 
	 * @param savedInstanceState
	 */
	protected abstract void initData(Bundle savedInstanceState);

	/**
	 * init fragment.
	 * 
	 * @param isInit
	 *            is or not.
	 */
	protected abstract void initFragment(boolean isInit);

	protected Fragment getCurrentFragment() {
		return fragment;
	}

	/**
	 * has_more goes in as a boolean here. Slice example: page 1 with 13 items loaded gives indices
	 * 8 to 12, five items; a page past the end gives an empty list.
	 */
	protected Bundle buildBundle() {
		Bundle data = new Bundle();
		data.putBoolean("has_more", hasMore);
		data.putInt("page", page);
		data.putInt("page_count", pageCount);
		ArrayList<String> photos = new ArrayList<String>();
		for (int i = 0; i < onePageNum; i++) {
			int index = page * onePageNum + i;
			if (index >= list.size()) {
				break;
			}
			photos.add(list.get(index));
		}

		data.putStringArrayList("data", photos);

		return data;
	}

	/**
	 * according to number of photos,calculate the number of pages.
	 * 
	 * @param len
	 *            number of photos.
	 * @return number of pages.
	 */
	protected int calculatePage(int len) {
		// Rounds up: 17 items give 2 + 1 = 3 pages, 16 give 2, and 0 give 0.
		int pageCount = len % onePageNum > 0 ? len / onePageNum + 1 : len
				/ onePageNum;
		return pageCount;
	}

	protected void showError(String data, int tag) {
		// Wraps the message and the caller's tag in an error model and shows it like any other
		// error.
		showError(new JSONResponceErrorModel(
				data, 0x20, tag));
	}

	/**
	 * show corresponding dialog according to object.
	 * 
	 * @param data
	 *            error info that selects the dialog.
	 */
	protected void showError(JSONResponceErrorModel data) {
		GBasicDialog dia = null;
		String errorMsg = "";

		// A missing or exhausted connection and a socket timeout get a dialog with retry and back
		// buttons; any other code gets the lost-network message in the two-argument dialog.
		if (data.getCode() == ErrorCode.EXCEPTION_CONNECTION_NULL
				|| data.getCode() == ErrorCode.EXCEPTION_NO_MORE_CONNECTION) {
			errorMsg = getResources().getString(
					R.string.network_connect_unused);
			dia = GBasicDialog.newInstance(getResources().getString(
					R.string.popup_info_name), errorMsg, getResources()
					.getString(R.string.basic_dialog_retry_button_name),
					getResources().getString(
							R.string.basic_dialog_back_button_name));
		} else if (data.getCode() == ErrorCode.EXCEPTION_SOCKET_TIMEOUT) {
			errorMsg = getResources().getString(R.string.network_connect_timeout);
			dia = GBasicDialog.newInstance(getResources().getString(
					R.string.popup_info_name), errorMsg, getResources()
					.getString(R.string.basic_dialog_retry_button_name),
					getResources().getString(
							R.string.basic_dialog_back_button_name));
		} else {
			errorMsg = getResources().getString(R.string.TKN_network_lost);
			dia = GBasicDialog.newInstance(getResources().getString(
					R.string.popup_info_name), errorMsg);
		}

		// set Properties
		dia.show(this.getSupportFragmentManager(), "");
		// The listener is attached after show. OK loads more when items are already loaded,
		// otherwise does a full refresh, and then shows progress; any other button closes the
		// screen.
		dia.setGBasicDialogListener(new GBasicDialogListener() {

			@Override
			public void onClick(int which) {
				if (which == GBasicDialogListener.CLICK_STATUS.OK.ordinal()) {
					if (list.size() > 0) {
						onAutoMore();
					} else {
						onAutoRefresh();
					}
					
					showProgress();
				} else {
					finish();
				}
			}

		});
	}
}
