/*
 * Shows the live section's advertisement list in pages through the inherited CommonListView
 * machinery, with four items per page. onRefresh restarts from offset 0 and onMore continues from
 * the stored offset. Both store each returned item as a JSON string, advance offset and sinceId,
 * and copy the has-next flag and page count. They then send message 988 with the response to the
 * UI handler. If a request cannot be submitted, progress stops and a connection error is shown.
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
import com.zalrano.network.model.resp.V2AdvListResponceData;
import com.zalrano.network.observer.RequestObserver;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.RequestProvider;
import com.zalrano.utils.SharedDatabaseProvider;

import org.apache.log4j.Logger;
import org.json.JSONException;

public class AliveActivity2 extends CommonListView {

	private final Logger log = Logger.getLogger(AliveActivity2.class);
	private int offset = 0;
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		// Sets the inherited page size; onMore advances offset by this value.
		onePageNum = 4;
		ImageButton iconView = (ImageButton)findViewById(R.id.titlebar_menu_icon);
		if(iconView !=null){
			iconView.setImageResource(R.drawable.menu_home);
			// Pressing down from the home icon moves focus to the fourth list image.
			iconView.setNextFocusDownId(R.id.list_image_4);
			iconView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(AliveActivity2.this, MainActivity.class);
					// CLEAR_TOP returns to an existing MainActivity on the back stack, closing the
					// activities above it, instead of stacking a new one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
		}
		
		ImageView subImageView = (ImageView) findViewById(R.id.titlebar_menu_icon_sep);
		if(subImageView !=null){
			subImageView.setVisibility(View.VISIBLE);
		}
		
		TextView titleView = (TextView)findViewById(R.id.titlebar_menu);
		if(titleView != null){
			titleView.setText(getResources().getString(R.string.menu_sub_title_alive));
		}
	}

	@Override
	protected void initFragment(boolean firstShow) {
		// On first show the fragment is added straight into the pager container, and only if that
		// container exists; later calls go through addFragment with the bundle from buildBundle.
		if(firstShow){
			if(findViewById(R.id.pager) != null){
				
				if(fragment !=null)
					fragment =null;
				fragment = instanceFragment();
				getSupportFragmentManager().beginTransaction().add(R.id.pager, fragment).commit();
			}
		}else{
			if (fragment != null) {
				fragment = null;
			}
			fragment = instanceFragment();
			addFragment(fragment, false, buildBundle());
		}
	}
	
	@Override
	protected Fragment instanceFragment() {
		return new AliveActivity2Fragment();
	}

	
	@Override
	public void onRefresh() {
		// Offset is reset before submitting, so a refresh that cannot be submitted still leaves
		// paging at the start.
		offset = 0;
		boolean submitable = RequestProvider.
				v2AdvList(SharedDatabaseProvider.getLoginResponceData().getSid(), 0, 
						getNum(), new NetworkModelApplyable() {
			
			@Override
			public void applyModel(NetworkModel model, RequestObserver observer) {
				if(model instanceof JSONResponceErrorModel){
					final JSONResponceErrorModel error = (JSONResponceErrorModel)model;
					log.error("error->"+error);
					stopProgress();
					showError(error);
				}else if (model instanceof V2AdvListResponceData) {
					final V2AdvListResponceData resp = (V2AdvListResponceData)model;
					int len = resp.getList().size();
					log.debug("data size - >" + len);
					for (int i = 0; i < len; i++) {
						try {
							// Each item is stored as its reconverted JSON text; an item that fails
							// to reconvert is skipped with a stack trace.
							putListData(resp.getList().get(i).reconvert().toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					// Refresh advances by getNum(); e.g. with getNum() returning 4, the next
					// onMore requests from offset 4.
					offset = offset + getNum();
					sinceId = String.valueOf(offset);
					hasMore = resp.isHasNext();
					pageCount = calculatePage(resp.getTotal());
					
					log.debug("list update ->" + resp.getTotal()
							+ "--" + pageCount + "-" + hasMore + "-" + sinceId);
					final Message msg = new Message();
					// Both paging callbacks send what 988 with the response as obj.
					msg.what = 988;
					msg.obj = resp;
					sendUiUpdateMessage(msg);
					
				}
			}
			
		});
		// A false return from v2AdvList ends the progress display and reports a connection error
		// right away.
		if (!submitable) {
			stopProgress();
			showError("", ErrorCode.EXCEPTION_CONNECTION_NULL);
		}
	}

	@Override
	public void onMore() {
		boolean submitable = RequestProvider.
				v2AdvList(SharedDatabaseProvider.getLoginResponceData().getSid(), offset, 
						getNum(), new NetworkModelApplyable() {
			
			@Override
			public void applyModel(NetworkModel model, RequestObserver observer) {
				if(model instanceof JSONResponceErrorModel){
					final JSONResponceErrorModel error = (JSONResponceErrorModel)model;
					log.error("error->"+error);
					stopProgress();
					showError(error);
				}else if (model instanceof V2AdvListResponceData) {
					final V2AdvListResponceData resp = (V2AdvListResponceData)model;
					int len = resp.getList().size();
					
					for (int i = 0; i < len; i++) {
						try {
							putListData(resp.getList().get(i).reconvert().toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					// Advances by onePageNum: from offset 8 the request covers items from 8 and
					// leaves offset and sinceId at 12.
					offset = offset + onePageNum;
					sinceId = String.valueOf(offset);
					hasMore = resp.isHasNext();
					pageCount = calculatePage(resp.getTotal());
					
					log.debug("list update more ->" + resp.getTotal()
							+ "--" + pageCount + "-" + hasMore + "-" + sinceId);
					final Message msg = new Message();
					msg.what = 988;
					msg.obj = resp;
					sendUiUpdateMessage(msg);
					
				}
			}
			
		});
		if (!submitable) {
			stopProgress();
			showError("", ErrorCode.EXCEPTION_CONNECTION_NULL);
		}
	}

}
