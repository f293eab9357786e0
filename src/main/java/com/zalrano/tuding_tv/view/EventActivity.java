/*
 * Lists event photos on top of CommonListView. initData sets up the title bar and prepares the
 * hidden empty-content text. onRefresh and onMore both call v2EventList: refresh sends an empty
 * eventId, while onMore sends the eventId and sinceId left by the previous reply. Each successful
 * reply adds every photo to the list as a JSON string, stores the paging state, and passes the
 * reply to sendUiUpdateMessage as message 988. The list is shown in a CommonListViewFragment.
 */
package com.zalrano.tuding_tv.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrano.constant.ErrorCode;
import com.zalrano.network.model.JSONResponceErrorModel;
import com.zalrano.network.model.JSONResponceModel;
import com.zalrano.network.model.NetworkModel;
import com.zalrano.network.model.NetworkModelApplyable;
import com.zalrano.network.observer.RequestObserver;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.RequestProvider;
import com.zalrano.tuding_tv.jsondata.V2EventListResponceData;
import com.zalrano.utils.SharedDatabaseProvider;

import org.apache.log4j.Logger;
import org.json.JSONException;

public class EventActivity extends CommonListView {


	private final Logger log = Logger.getLogger(EventActivity.class);
	
	/**
	 * Event cursor sent with each list request: cleared in onRefresh and replaced by the id in
	 * each successful reply.
	 */
	private String eventId;
	@Override
	protected void initData(Bundle savedInstanceState) {
		{// title bar
			{// menu icon
				ImageButton icon = (ImageButton) this.findViewById(R.id.titlebar_menu_icon);
				if (icon != null) {
					icon.setImageResource(R.drawable.menu_home);
					// Pressing down from the home icon moves focus to list_image_7.
					icon.setNextFocusDownId(R.id.list_image_7);
					icon.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
        					Intent intent = new Intent();
        					intent.setClass(EventActivity.this, MainActivity.class);
        					// With CLEAR_TOP, an existing MainActivity in the task is brought
        					// forward and the activities above it are finished.
        					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        					startActivity(intent);
                        }
                    });
				}
			}
			{//menu icon sep
				ImageView sep = (ImageView)this.findViewById(R.id.titlebar_menu_icon_sep);
				if(sep!=null){
					sep.setVisibility(View.VISIBLE);
				}
			}
			{//menu title
				TextView name = (TextView)this.findViewById(R.id.titlebar_menu);
				if(name!=null){
					name.setText(getResources().getString(R.string.menu_sub_title_event));
				}
			}
		}
		
		{//content update
		    TextView noneDesc = (TextView)this.findViewById(R.id.common_none_content);
            SpannableString sp = new SpannableString(getResources().getString(R.string.event_none_desrcption));
            // Colours the characters at indices 12 to 18 (the end index is exclusive). The string
            // resource must be at least 19 characters long, or setSpan throws.
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.square_tag_desc_text_linked_color)), 12, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noneDesc.setText(sp);
	        // The empty-content text starts hidden.
	        noneDesc.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
	    // Clearing eventId means a refresh sends an empty cursor, unlike onMore; sinceId is sent
	    // as it stands.
	    this.eventId = "";
	    boolean submitable = RequestProvider.v2EventList(
	            SharedDatabaseProvider.getLoginResponceData().getSid(),
	            this.getNum(), 
	            this.sinceId, 
	            this.eventId, 
	            new NetworkModelApplyable(){
                    @Override
                    public void applyModel(NetworkModel model,RequestObserver observer) {
                        // An error reply stops the progress and shows the error; the list data is
                        // left as it was.
                        if(model instanceof JSONResponceErrorModel){
                            JSONResponceErrorModel error = (JSONResponceErrorModel)model;
                            log.error(error.toString());
                            EventActivity.this.stopProgress();
                            EventActivity.this.showError(error);
                        }else if(model instanceof JSONResponceModel){
                            if(model instanceof V2EventListResponceData){
                                V2EventListResponceData rData = (V2EventListResponceData)model;
                                // Each photo is turned back into a JSON string for putListData. A
                                // photo whose reconvert fails is skipped, and the rest are still
                                // added.
                                int size = rData.getPhotos().getList().size();
                                for(int i=0;i<size;i++){
                                    try {
                                        EventActivity.this.putListData(rData.getPhotos().getList().get(i).reconvert().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                EventActivity.this.sinceId = rData.getSinceId();//update sinceId;
                                EventActivity.this.hasMore = rData.isHaveNextPage();//update hasMore
                                EventActivity.this.eventId = rData.getEventId();
                                // The page count is recomputed from the reply's total only on
                                // refresh; onMore keeps the existing value.
                                EventActivity.this.pageCount = EventActivity.this.calculatePage(rData.getTotal());
                                EventActivity.this.log.debug("list update ->"+rData.getTotal()+"--"+pageCount+"-"+hasMore+"-"+sinceId);
                                // Hands the whole reply to the UI handler under message code 988.
                                Message msg = new Message();
                                msg.what = 988;
                                msg.obj = rData;
                                EventActivity.this.sendUiUpdateMessage(msg);
                            }
                        }
                    }
	            });
	    // When the request could not be submitted, the progress is stopped and a connection-null
	    // error is shown with an empty message.
	    if(!submitable){
	        this.stopProgress();
	        this.showError("", ErrorCode.EXCEPTION_CONNECTION_NULL);
	    }
	}

	@Override
	public void onMore() {
	    boolean submitable = RequestProvider.v2EventList(
	            SharedDatabaseProvider.getLoginResponceData().getSid(),
	            this.getNum(), 
	            this.sinceId, 
	            this.eventId, 
	            new NetworkModelApplyable(){
                    @Override
                    public void applyModel(NetworkModel model,RequestObserver observer) {
                        if(model instanceof JSONResponceErrorModel){
                            JSONResponceErrorModel error = (JSONResponceErrorModel)model;
                            log.error(error.toString());
                            EventActivity.this.stopProgress();
                            EventActivity.this.showError(error);
                        }else if(model instanceof JSONResponceModel){
                            if(model instanceof V2EventListResponceData){
                                V2EventListResponceData rData = (V2EventListResponceData)model;
                                int size = rData.getPhotos().getList().size();
                                for(int i=0;i<size;i++){
                                    try {
                                        EventActivity.this.putListData(rData.getPhotos().getList().get(i).reconvert().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                EventActivity.this.sinceId = rData.getSinceId();//update sinceId;
                                EventActivity.this.hasMore = rData.isHaveNextPage();//update hasMore
                                EventActivity.this.eventId = rData.getEventId();
                                log.debug("list update ->"+"--"+pageCount+"-"+hasMore+"-"+sinceId);
                                Message msg = new Message();
                                msg.what = 988;
                                msg.obj = rData;
                                EventActivity.this.sendUiUpdateMessage(msg);
                            }
                        }
                    }
                });
	    if(!submitable){
	        this.stopProgress();
	        this.showError("", ErrorCode.EXCEPTION_CONNECTION_NULL);
	    }
	}

	@Override
	protected void initFragment(boolean initflag) {
		if (initflag) {
			if (findViewById(R.id.pager) != null) {
				if (fragment != null) {
					fragment = null;
				}
				fragment = instanceFragment();
				this.getSupportFragmentManager().beginTransaction()
						.add(R.id.pager, fragment).commit();

			}
		} else {
			if (fragment != null) {
				fragment = null;
			}
			fragment = instanceFragment();
			Bundle args = buildBundle();
			addFragment(fragment, false, args);
		}
	}

	@Override
	protected Fragment instanceFragment() {
		return new CommonListViewFragment();
	}

}
