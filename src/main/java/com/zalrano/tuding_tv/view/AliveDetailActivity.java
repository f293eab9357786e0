/*
 * Shows the photo list of a single ad, whose id arrives in the starting intent. initData reads
 * that id and sets up the title bar with a home button. onRefresh and onMore both request a page
 * through RequestProvider.v2AdvDetails, pass each returned photo as a JSON string to putListData,
 * and store sinceId, hasMore and pageCount from the response. They then send message 988 carrying
 * the response through sendUiUpdateMessage. initFragment chooses how a CommonListViewFragment is
 * placed.
 */
package com.zalrano.tuding_tv.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrano.constant.ErrorCode;
import com.zalrano.network.model.JSONResponceErrorModel;
import com.zalrano.network.model.NetworkModel;
import com.zalrano.network.model.NetworkModelApplyable;
import com.zalrano.network.model.resp.V2AdvDetailResponceData;
import com.zalrano.network.observer.RequestObserver;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.RequestProvider;
import com.zalrano.utils.SharedDatabaseProvider;

import org.apache.log4j.Logger;
import org.json.JSONException;

public class AliveDetailActivity extends CommonListView{
	/**
	 * AliveActivity2Fragment fills this extra from the clicked tile's tag.
	 */
	public static final String EXTRA_DATA_ADV_ID = "adv_id";
	private String advId;
	public final Logger log = Logger.getLogger(AliveDetailActivity.class);

	@Override
	protected void initData(Bundle savedInstanceState) {
		// advId stays null when the intent has no extras.
		if (getIntent() != null && getIntent().getExtras() != null) {
			advId = getIntent().getExtras().getString(EXTRA_DATA_ADV_ID);
		}
		ImageButton btn = (ImageButton) findViewById(R.id.titlebar_menu_icon);
		if (btn != null) {
			btn.setImageResource(R.drawable.menu_home);
			// Pressing down from the home button moves focus to list_image_7. A click opens
			// MainActivity with CLEAR_TOP, which removes activities above an existing
			// MainActivity.
			btn.setNextFocusDownId(R.id.list_image_7);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(AliveDetailActivity.this,
							MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
		}
		ImageView icon_sep = (ImageView) findViewById(R.id.titlebar_menu_icon_sep);
		if (icon_sep != null) {
			icon_sep.setVisibility(View.VISIBLE);
		}
		TextView title = (TextView) findViewById(R.id.titlebar_menu);
		if (title != null) {
			title.setText(getResources().getString(R.string.menu_sub_title_alive));
		}
	}

	@Override
	public void onRefresh() {
		// Sends the current sinceId, so the page requested depends on the last response received.
		// On an error model, progress stops and the error is shown. A photo that fails to
		// reconvert is skipped while the rest are still added. The response's sinceId becomes the
		// cursor for the next call, and pageCount is recomputed from total.
		boolean submitable = RequestProvider.v2AdvDetails(SharedDatabaseProvider
				.getLoginResponceData().getSid(), advId, sinceId,
				getNum(), new NetworkModelApplyable() {
					@Override
					public void applyModel(NetworkModel model,
							RequestObserver observer) {
						if (model instanceof JSONResponceErrorModel) {
							JSONResponceErrorModel error = (JSONResponceErrorModel) model;
							log.error("error -> " + error);
							stopProgress();
							showError(error);
						} else if (model instanceof V2AdvDetailResponceData) {
							V2AdvDetailResponceData resp = (V2AdvDetailResponceData) model;
							int size = resp.getPhotos().getList().size();
							for (int i = 0; i < size; i++) {
								try {
									putListData(resp.getPhotos().getList().get(i).reconvert().toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							sinceId = resp.getSinceId();
							hasMore = resp.isHaveNextPage();
							pageCount = calculatePage(resp.getTotal());
							log.debug("list update ->" + resp.getTotal() + "--"
									+ pageCount + "-" + hasMore + "-" + sinceId);

							Message m = new Message();
							m.what = 988;
							m.obj = resp;
							sendUiUpdateMessage(m);
						}
					}
				});
		// A false return means the request was not submitted, so no callback will clear the
		// progress. The connection error is shown here instead, with an empty message.
		if (!submitable) {
			stopProgress();
			showError("", ErrorCode.EXCEPTION_CONNECTION_NULL);
		}
	}

	@Override
	public void onMore() {
		// Same request and handling as onRefresh; the only difference is the caller.
		boolean submitable = RequestProvider.v2AdvDetails(SharedDatabaseProvider
				.getLoginResponceData().getSid(), advId, sinceId,
				getNum(), new NetworkModelApplyable() {
					@Override
					public void applyModel(NetworkModel model,
							RequestObserver observer) {
						if (model instanceof JSONResponceErrorModel) {
							JSONResponceErrorModel error = (JSONResponceErrorModel) model;
							log.error("error -> " + error);
							stopProgress();
							showError(error);
						} else if (model instanceof V2AdvDetailResponceData) {
							V2AdvDetailResponceData resp = (V2AdvDetailResponceData) model;
							int size = resp.getPhotos().getList().size();
							for (int i = 0; i < size; i++) {
								try {
									putListData(resp.getPhotos().getList().get(i).reconvert().toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							sinceId = resp.getSinceId();
							hasMore = resp.isHaveNextPage();
							pageCount = calculatePage(resp.getTotal());
							log.debug("list update ->" + resp.getTotal() + "--"
									+ pageCount + "-" + hasMore + "-" + sinceId);

							Message m = new Message();
							m.what = 988;
							m.obj = resp;
							sendUiUpdateMessage(m);
						}
					}
				});
		if (!submitable) {
			stopProgress();
			showError("", ErrorCode.EXCEPTION_CONNECTION_NULL);
		}
	}

	@Override
	protected void initFragment(boolean init) {
		// With init, a fresh CommonListViewFragment is added straight into R.id.pager, and only
		// when that container exists. Otherwise instanceFragment supplies the fragment, and it
		// goes to addFragment with buildBundle's arguments.
		if (init) {
			if (findViewById(R.id.pager) != null) {
				if (fragment != null) {
					fragment = null;
				}
				fragment = new CommonListViewFragment();
				getSupportFragmentManager().beginTransaction()
						.add(R.id.pager, fragment).commit();
			}
		} else {
			if (fragment != null) {
				fragment = null;
			}
			fragment = instanceFragment();
			addFragment(fragment, false, buildBundle());
		}
	}

	@Override
	protected Fragment instanceFragment() {
		return new CommonListViewFragment();
	}
}
