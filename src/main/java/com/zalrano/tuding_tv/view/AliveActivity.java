/*
 * Shows a gallery of advertisement images for the live section. onCreate asks the server for the
 * first five list items. On success it hands them to ImageAdapter on the UI thread and hides the
 * progress bar. ImageAdapter wraps positions around the list size, and each getView starts a
 * download of the item's image whose callback builds a reflected bitmap and posts it into the
 * recycled ImageView. Tapping an item parses its embedded photo JSON into Photos and logs the
 * result.
 */
package com.zalrano.tuding_tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrano.lib.core.container.BasicFragmenetActivity;
import com.zalrano.lib.standard.list.Photos;
import com.zalrano.lib.utils.AndroidUtils;
import com.zalrano.network.model.DataResponceErrorModel;
import com.zalrano.network.model.DataResponceModel;
import com.zalrano.network.model.JSONResponceErrorModel;
import com.zalrano.network.model.NetworkModel;
import com.zalrano.network.model.NetworkModelApplyable;
import com.zalrano.network.model.resp.V2AdvListResponceData;
import com.zalrano.network.model.resp.ext.AdvListItemData;
import com.zalrano.network.observer.RequestObserver;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.RequestProvider;
import com.zalrano.utils.SharedDatabaseProvider;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class AliveActivity extends BasicFragmenetActivity implements AdapterView.OnItemClickListener {
	
	private Gallery gallery;
	private ImageAdapter adapter;
	private final Logger log = Logger.getLogger(AliveActivity.class);
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.alive);
		gallery = (Gallery)findViewById(R.id.gallery);
		// Spacing and minimum sizes are given in pixels.
		gallery.setSpacing(10);
		gallery.setMinimumHeight(300);
		gallery.setMinimumWidth(300);
		adapter = new ImageAdapter(this);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(this);
		
		final ProgressBar bar = (ProgressBar)findViewById(R.id.alive_progress);
		bar.setVisibility(View.VISIBLE);
		
		// Requests five items starting at offset 0, using the session id from the stored login
		// data.
		RequestProvider.v2AdvList(SharedDatabaseProvider.getLoginResponceData().getSid(), 0, 5, new NetworkModelApplyable() {
			
			@Override
			public void applyModel(NetworkModel model, RequestObserver observer) {
				// On an error response only a log entry is written.
				if(model instanceof JSONResponceErrorModel){
					final JSONResponceErrorModel error = (JSONResponceErrorModel)model;
					log.error("error->"+error);
				}else if (model instanceof V2AdvListResponceData) {
					final V2AdvListResponceData resp = (V2AdvListResponceData)model;
					// runOnUiThread moves the adapter change onto the UI thread, where adapter
					// notifications belong.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							adapter.updateList(resp.getList());
							bar.post(new Runnable() {
								
								@Override
								public void run() {
									bar.setVisibility(View.GONE);
								}
							});
						}

					});
					
				}
			}
			
		});
		ImageButton iconView = (ImageButton)findViewById(R.id.titlebar_menu_icon);
		if(iconView !=null){
			iconView.setImageResource(R.drawable.menu_home);
			iconView.setFocusable(false);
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
	protected void uiUpdateHandleMessage(Message msg) {
	}

	@Override
	protected boolean timeConsumingHandle(Message msg) {
		return false;
	}
	
	/**
	 * Feeds AdvListItemData entries to the Gallery; list stays null until updateList is called,
	 * and getCount reports 0 while it is null.
	 */
	public static class ImageAdapter extends BaseAdapter{

		private Context mContext;
		public ArrayList<AdvListItemData> list;
		private final Logger log = Logger.getLogger(ImageAdapter.class);
		public  ImageAdapter(Context context){
			mContext = context;
		}
		
		public  ImageAdapter(Context context , ArrayList<AdvListItemData> list){
			mContext = context;
			this.list = list;
		}
		
		public int getCount() {
			return  list == null?0:list.size();
		}

		public Object getItem(int position) {
			// Positions past the end wrap around: with 5 items, position 7 maps to item 2.
			position = list!= null?position%list.size():position;
			return list.get(position);
		}

		public long getItemId(int position) {
			return  list !=null?position%list.size():position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			log.info("getView"+position+"-"+(list == null?0:list.size()));
			// Only positions at or past the list size are reduced, e.g. 6 with 5 items becomes 1;
			// a null list leaves the position as it is.
			position = list!= null?position>=list.size()?position%list.size():position:position;
			ImageAdapterHolder holder;
			// Recycled views reuse their holder from the tag instead of searching the view tree
			// again.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.alive_gallery_item, null);
				holder = new ImageAdapterHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ImageAdapterHolder)convertView.getTag();
			}
			
			// Every call, including one for a recycled view, starts a fresh download of the item's
			// URL aimed at the holder's ImageView.
			RequestProvider.readData(list.get(position).getUrl(),holder.getImage(), new NetworkModelApplyable() {

				public void applyModel(NetworkModel model, RequestObserver observer) {
					if(model instanceof DataResponceErrorModel){
						DataResponceErrorModel error = (DataResponceErrorModel)model;
						log.debug(error);
					}else if (model instanceof DataResponceModel) {
						final DataResponceModel resp = (DataResponceModel)model;
						if(resp.getView()!=null){
							// The downloaded bytes are decoded as one bitmap and turned into a
							// reflected image for the view the response carries.
							createReflectedImages((ImageView)resp.getView(),BitmapFactory.decodeByteArray(resp.toByteArray(), 0, resp.getSize()));
						}
					}
				}
              
			});
			
			
			return convertView;
		}
		
		public void updateList(ArrayList<AdvListItemData> list){
			this.list = list;
			notifyDataSetChanged();
		}
		
		/**
		 * Builds the reflected bitmap on the calling thread, then posts the bitmap and a Gallery
		 * size taken from the dimension resources to the view's UI thread; always returns true.
		 */
		public boolean createReflectedImages(final ImageView imageView , Bitmap originalImage) {
			final Bitmap bitmapWithReflection = AndroidUtils.createReflectedImage(originalImage);
			imageView.post(new Runnable() {
				
				@Override
				public void run() {
					imageView.setImageBitmap(bitmapWithReflection);
					imageView.setLayoutParams(new Gallery.LayoutParams((int)imageView.getResources().getDimension(R.dimen.alive_image_width),
							(int)imageView.getResources().getDimension(R.dimen.alive_image_height)));
				}
			});
			return true;
		}


	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		log.debug("clicked"+adapter+"-"+view+"-"+position+"-"+id);
		// getItem wraps the position, so any index the Gallery reports maps into the list.
		AdvListItemData data = (AdvListItemData)this.adapter.getItem(position);
		if(data!=null){
			Photos photos = new Photos();
			try {
				// The item carries photo data as a JSON string that Photos parses; on a parse
				// error the stack trace is printed and the log line still runs with whatever
				// Photos holds.
				photos.convert(new JSONObject(data.getFirstAndSecondList()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			log.debug(data.getPhotoUrl()+photos.getTotal()+"-"+photos.getList().size());
		}
	}

	/**
	 * Caches the image view found in one inflated gallery item.
	 */
	public static class ImageAdapterHolder{
		private View rootView;
		private ImageView image;
		private ImageAdapterHolder(View view){
			rootView = view;
			init();
		}
		
		
		public ImageView getImage() {
			return image;
		}
		
		
		protected void init(){
			image = (ImageView)rootView.findViewById(R.id.gallery_item_image);
		}
	}



}
