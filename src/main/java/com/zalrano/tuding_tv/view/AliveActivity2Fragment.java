/*
 * Shows one page of up to four ad tiles inside the host activity. Each tile is built from a JSON
 * string in photo, and its picture is downloaded and shown as a reflected bitmap. State comes
 * either from fragment arguments in onActivityCreated or from setData, and both then call
 * onInflater. onInflater switches the activity's progress bar, its empty-content text and this
 * view according to whether photo is null, empty or filled. It then fills the tiles and sets the
 * left and right page arrows. Clicking a tile opens AliveDetailActivity with that tile's ad id.
 */
package com.zalrano.tuding_tv.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.lib.utils.AndroidUtils;
import com.zalrano.network.model.DataResponceErrorModel;
import com.zalrano.network.model.DataResponceModel;
import com.zalrano.network.model.NetworkModel;
import com.zalrano.network.model.NetworkModelApplyable;
import com.zalrano.network.model.resp.ext.AdvListItemData;
import com.zalrano.network.observer.RequestObserver;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.RequestProvider;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONException;

public class AliveActivity2Fragment extends Fragment implements CommonListViewUpdateAdapter {
	private final Logger log = Logger.getLogger(AliveActivity2Fragment.class);
	/**
	 * The left arrow is shown only when page is above 0.
	 */
	private int page;
	private int pageCount;
	/**
	 * Decides whether the right arrow is shown.
	 */
	private boolean hasMore;
	/**
	 * Each entry is a JSON string parsed by AdvListItemData.convert. Null means no data has
	 * arrived yet; an empty list means the source returned nothing.
	 */
	private ArrayList<String> photo;
	private View rootView;
	/**
	 * Tile containers in display order: tile i shows photo entry i, and tile 0 receives focus.
	 */
	private final int[] IDS = new int[] { R.id.list_image_1, R.id.list_image_2,
			R.id.list_image_3, R.id.list_image_4 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		log.warn("onCreateView -> " + container);
		rootView = inflater.inflate(R.layout.alive2_listview_fragment,
				container, false);

		// Every tile starts with the blank_large placeholder, and each gets the same focus effect.
		for (int i = 0; i < IDS.length; i++) {
			RelativeLayout group = (RelativeLayout) rootView
					.findViewById(IDS[i]);
			ImageView iv = (ImageView) group
					.findViewById(R.id.common_listview_image);
			iv.setBackgroundResource(R.drawable.blank_large);
			group.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					ImageView iv = (ImageView) v
							.findViewById(R.id.common_listview_focus_frame);
					// The focus frame may be missing from a tile's layout, hence the null checks.
					// A focused tile is enlarged to 105%; losing focus restores scale 1.
					if (hasFocus) {
						if (iv != null) {
							iv.setVisibility(View.VISIBLE);
						}
						v.setAlpha(0.5f);
						v.setScaleX(1.05f);
						v.setScaleY(1.05f);
					} else {
						if (iv != null) {
							iv.setVisibility(View.GONE);
						}
						v.setAlpha(255);
						v.setScaleX(1f);
						v.setScaleY(1f);
					}
				}
			});
		}
		// Gives D-pad navigation a starting tile before any data is shown.
		View view = rootView.findViewById(R.id.list_image_1);
		if (view != null) {
			view.requestFocus();
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		log.warn("onActivityCreate()");
		// Arguments use the same keys as setData: has_more, page, page_count and data. The log
		// line calls photo.size(), so "data" must be present whenever arguments are set. Data that
		// setData gave before the view existed is newer and is kept.
		if (getArguments() != null && photo == null) {
			hasMore = getArguments().getBoolean("has_more");
			page = getArguments().getInt("page");
			pageCount = getArguments().getInt("page_count");
			photo = getArguments().getStringArrayList("data");
			log.info("bundle set --" + hasMore + "-(page)" + page
					+ "-(pageCount)" + pageCount + "-(photoSize)"
					+ photo.size());
		}
		// The spinner is shown and the view kept invisible before the first onInflater, so tiles
		// do not flash before the data decides which state wins.
		ProgressBar bar = (ProgressBar) getActivity().findViewById(
				R.id.common_progress);
		bar.setVisibility(View.VISIBLE);
		TextView empty = (TextView) getActivity().findViewById(
				R.id.common_none_content);
		empty.setVisibility(View.GONE);
		rootView.setVisibility(View.INVISIBLE);
		if (rootView != null) {
			onInflater(rootView, true);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		log.warn("onResume()");
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same keys that arguments and setData read.
		outState.putInt("page", page);
		outState.putInt("page_count", pageCount);
		outState.putInt("has_more", hasMore ? 1 : 0);
		outState.putStringArrayList("data", photo);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void setData(Bundle bundle) {
		if (bundle != null) {
			hasMore = (boolean) bundle.getBoolean("has_more");
			page = bundle.getInt("page");
			pageCount = bundle.getInt("page_count");
			photo = bundle.getStringArrayList("data");
			log.info("bundle set --" + hasMore + "-(page)" + page
					+ "-(pageCount)" + pageCount + "-(photoSize)"
					+ photo.size());
		}
		try {
			if (rootView != null) {
				onInflater(rootView, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInflater(View rootView, boolean init) {
		TextView empty = (TextView) getActivity().findViewById(
				R.id.common_none_content);
		ProgressBar bar = (ProgressBar) getActivity().findViewById(
				R.id.common_progress);

		if (photo == null) {
			log.debug("bar is shown" + bar.isShown());
			if (bar != null && bar.isShown()) {
				if (empty != null) {
					empty.setVisibility(View.GONE);
				}
				if (rootView != null) {
					rootView.setVisibility(View.GONE);
				}
			}

		} else {
			log.debug("has photo.................");
			if (photo.size() > 0) {
				if (empty != null) {
					empty.setVisibility(View.GONE);
				}
				if (rootView != null) {
					rootView.setVisibility(View.VISIBLE);
				}
				if (bar != null) {
					bar.setVisibility(View.GONE);
				}
			} else {
				if (init) {
					if (empty != null) {
						empty.setVisibility(View.GONE);
					}
					if (rootView != null) {
						rootView.setVisibility(View.GONE);
					}
					if (bar != null) {
						bar.setVisibility(View.VISIBLE);
					}
					return;
				} else {
					if (empty != null) {
						empty.setVisibility(View.VISIBLE);
					}
					if (rootView != null) {
						rootView.setVisibility(View.GONE);
					}
					if (bar != null) {
						bar.setVisibility(View.GONE);
					}
				}
			}
			// The right arrow is hidden first and set again after showPhoto. For example, page 0
			// with hasMore true shows only the right arrow.
			ImageButton arrowLeft = (ImageButton) rootView
					.findViewById(R.id.commonlist_arrow_left);
			ImageButton arrowRight = (ImageButton) rootView
					.findViewById(R.id.commonlist_arrow_right);
			disappear(arrowRight);
			showPhoto();
			if (arrowLeft != null) {
				if (page > 0) {
					show(arrowLeft);
				} else {
					disappear(arrowLeft);
				}
			}
			log.debug("hasMore -> " + hasMore + " page -> " + page
					+ " pageCount -> " + pageCount + " photos ->"
					+ photo.size());
			if (arrowRight != null) {
				if (hasMore) {
					show(arrowRight);
				} else {
					disappear(arrowRight);
				}
			}

		}
	}

	private void showPhoto() {
		// Audio and video icons are always hidden here. Slots beyond the list are hidden: with 3
		// photos, slot 3 disappears.
		for (int i = 0; i < IDS.length; i++) {
			log.info("show photo - " + i);
			RelativeLayout group = (RelativeLayout) rootView
					.findViewById(IDS[i]);
			final ImageView iv = (ImageView) group
					.findViewById(R.id.common_listview_image);
			ImageView audioIcon = (ImageView) group
					.findViewById(R.id.common_listview_icon_audio);
			ImageView videoIcon = (ImageView) group
					.findViewById(R.id.common_listview_icon_video);
			audioIcon.setVisibility(View.GONE);
			videoIcon.setVisibility(View.GONE);
			if (i == 0) {
				group.requestFocus();
			}
			if (photo != null && photo.size() <= i) {
				disappear(group);
			} else {
				log.warn("request adv icon");
				if (photo != null) {
					AdvListItemData data = new AdvListItemData();
					// A parse failure returns from showPhoto, so this tile and all later ones keep
					// their previous content.
					try {
						data.convert(photo.get(i));
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
					// The click handler reads the ad id back from the tag and casts it to String.
					group.setTag(data.getAdvId());
					group.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							log.debug("onClick---"
									+ getActivity().getClass().getName() + "-"
									+ v.getId());
							if (photo != null) {
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										AliveDetailActivity.class);
								intent.putExtra(AliveDetailActivity.EXTRA_DATA_ADV_ID,
										(String) v.getTag());
								startActivity(intent);
							}
						}
					});
					// An empty photo URL leaves the placeholder in place. On a download error the
					// view gets the commonlistview_image_background image. On success the bytes
					// are decoded up to getSize and passed through createReflectedImage.
					if (!TextUtils.isEmpty(data.getPhotoUrl())) {
						RequestProvider.readData(data.getPhotoUrl(), iv,
								new NetworkModelApplyable() {
									@Override
									public void applyModel(NetworkModel model,
											RequestObserver observer) {
										if (model instanceof DataResponceErrorModel) {
											final DataResponceErrorModel error = (DataResponceErrorModel) model;
											log.warn("image downloader error -->"
													+ error);
											if (error.getView() != null) {
												// post queues the change on the view's UI thread,
												// whatever thread delivers the callback.
												error.getView()
														.post(new Runnable() {

															@Override
															public void run() {
																((ImageView) error
																		.getView())
																		.setImageResource(R.drawable.commonlistview_image_background);
															}
														});
											}
										} else if (model instanceof DataResponceModel) {
											final DataResponceModel resp = (DataResponceModel) model;
											if (resp.getView() == null) {
												log.warn("image downloader update view is null, do not decode drawable.");
											} else {
												final Bitmap drawable = AndroidUtils.createReflectedImage(BitmapFactory
														.decodeByteArray(
																resp.toByteArray(),
																0,
																resp.getSize()));
												// If there is no view to show the bitmap, it is
												// recycled at once to free its pixel memory.
												if (resp.getView() == null
														|| drawable == null) {
													log.warn("image downloader update view is null");
													if (drawable != null) {
														drawable.recycle();
													}
												} else {
													resp.getView().post(
															new Runnable() {
																@Override
																public void run() {
																	log.warn("image downloader update -->");
																	((ImageView) resp
																			.getView())
																			.setImageBitmap(drawable);
																}
															});
												}
											}
										}
									};
								});
					}
				}
			}
		}
	}

	/**
	 * show and disappear change focusability together with visibility, so hidden tiles and arrows
	 * cannot take D-pad focus.
	 */
	private void show(View c) {
		c.setAlpha(255);
		c.setFocusable(true);
		c.setVisibility(View.VISIBLE);
	}

	/**
	 * INVISIBLE rather than GONE keeps the layout space, so the remaining tiles and arrows stay in
	 * place.
	 */
	private void disappear(View c) {
		c.setAlpha(0f);
		c.setFocusable(false);
		c.setVisibility(View.INVISIBLE);
	}
}
