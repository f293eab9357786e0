/*
 * Draws one page of up to eight items in a fixed grid of cells and turns the page's paging state
 * into arrow visibility. The state is the page's items as JSON strings plus page, pageCount and
 * hasMore. It arrives from the activity's buildBundle, either as arguments read in
 * onActivityCreated or later through setData, and from saved state in onViewStateRestored.
 * onInflater chooses between the activity's progress bar, its empty-content text and the grid.
 * showPhoto then fills each cell with audio and video badges, a click that opens DetailsView for a
 * result, and an asynchronous thumbnail load.
 */
package com.zalrano.tuding_tv.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import com.zalrano.lib.standand.Photo;
import com.zalrano.network.model.DataResponceErrorModel;
import com.zalrano.network.model.DataResponceModel;
import com.zalrano.network.model.NetworkModel;
import com.zalrano.network.model.NetworkModelApplyable;
import com.zalrano.network.observer.RequestObserver;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.RequestProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * shows one page of photos in a grid.
 * 
 */
public class CommonListViewFragment extends Fragment implements
		CommonListViewUpdateAdapter {

	private final Logger log = Logger.getLogger(CommonListViewFragment.class);
	/**
	 * Cell ids in display order: cell i shows item i of photo, and the eight cells match the
	 * activity's onePageNum.
	 */
	private final int[] IDS = new int[] { R.id.list_image_1, R.id.list_image_2,
			R.id.list_image_3, R.id.list_image_4, R.id.list_image_5,
			R.id.list_image_6, R.id.list_image_7, R.id.list_image_8 };

	private boolean hasMore;
	private ArrayList<String> photo;
	private int page;
	private int pageCount;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		log.warn("onCreateView -> " + container);
		rootView = inflater.inflate(R.layout.common_listview_fragment,
				container, false);

		for (int i = 0; i < IDS.length; i++) {
			RelativeLayout layout = (RelativeLayout) rootView
					.findViewById(IDS[i]);
			// A focused cell gets the focus frame, half opacity and a 5% enlargement; losing focus
			// hides the frame and returns the scale to 1.
			layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					ImageView frame = (ImageView) v
							.findViewById(R.id.common_listview_focus_frame);
					if (hasFocus) {
						if (frame != null) {
							frame.setVisibility(View.VISIBLE);
						}

						v.setAlpha(0.5f);
						v.setScaleX(1.05f);
						v.setScaleY(1.05f);
					} else {
						if (frame != null) {
							frame.setVisibility(View.GONE);
						}

						v.setAlpha(255);
						v.setScaleX(1.f);
						v.setScaleY(1.f);
					}
				}
			});
		}

		View view = rootView.findViewById(R.id.list_image_1);
		if (view != null) {
			// The first cell takes focus so DPAD navigation has a starting point.
			view.requestFocus();
		}

		return rootView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		log.warn("onActivityCreate()");

		// Progress is shown and the grid kept invisible until onInflater decides what the data
		// allows.
		ProgressBar bar = (ProgressBar) getActivity().findViewById(
				R.id.common_progress);
		bar.setVisibility(View.VISIBLE);
		TextView noneDesc = (TextView) getActivity().findViewById(
				R.id.common_none_content);
		noneDesc.setVisibility(View.GONE);
		rootView.setVisibility(View.INVISIBLE);

		// Arguments come from buildBundle via addFragment. has_more is a boolean here but an int
		// in saved state. Data that setData gave before the view existed is newer and is kept.
		if (getArguments() != null && photo == null) {
			hasMore = getArguments().getBoolean("has_more");
			page = getArguments().getInt("page");
			pageCount = getArguments().getInt("page_count");
			photo = getArguments().getStringArrayList("data");

			log.info("onResume argument --" + hasMore + "-(page)" + page
					+ "-(pageCount)" + pageCount + "-(photoSize)"
					+ photo.size());
		}
		if (rootView != null) {
			onInflater(rootView, true);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		if (savedInstanceState != null) {
			// When saved state is present, these values replace whatever arguments or setData
			// gave.
			hasMore = savedInstanceState.getInt("has_more") == 1;
			page = savedInstanceState.getInt("page");
			pageCount = savedInstanceState.getInt("page_count");
			photo = savedInstanceState.getStringArrayList("data");

			log.info("onViewStateRestored saveinstancestate --" + hasMore
					+ "-(page)" + page + "-(pageCount)" + pageCount
					+ "-(photoSize)" + photo.size());
		}
	}

	@Override
	public void onResume() {
		log.warn("onResume()");
		super.onResume();
		if (photo != null) {
			log.info(photo.size() + "--" + page + "/" + pageCount + "--"
					+ hasMore);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These keys match the ones onViewStateRestored reads.
		log.info("onSaveInstanceState()" + photo.size());
		// save pos.
		outState.putInt("page", page);
		outState.putInt("page_count", pageCount);
		outState.putInt("has_more", hasMore ? 1 : 0);
		outState.putStringArrayList("data", photo);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the items and resets paging so no stale page stays in this instance.
		if (photo != null) {
			photo.clear();
			photo = null;
		}
		page = 0;
		pageCount = 0;
		hasMore = false;
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void setData(Bundle data) {
		// A null bundle keeps the current state and only redraws.
		if (data != null) {
			hasMore = data.getBoolean("has_more");
			page = data.getInt("page");
			pageCount = data.getInt("page_count");
			photo = data.getStringArrayList("data");

			log.info("bundle set --" + hasMore + "-(page)" + page
					+ "-(pageCount)" + pageCount + "-(photoSize)"
					+ photo.size());
		}

		// Redraws only once the view exists. An exception while drawing is printed and not passed
		// back to the activity's message handler.
		try {
			if (rootView != null) {
				onInflater(rootView, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void updateData(ArrayList<String> photo){
		// Only stores the new slice; the cells show it the next time showPhoto runs.
		this.photo = photo;
		log.info("update - >" + photo.size() + "--"+photo.get(0));
	}

	@Override
	public void onInflater(View rootView, boolean initialized) {
		TextView noneDesc = (TextView) getActivity().findViewById(
				R.id.common_none_content);
		ProgressBar bar = (ProgressBar) getActivity().findViewById(
				R.id.common_progress);

		// No data yet: while the progress bar is visible, the grid and the empty text stay hidden;
		// otherwise nothing changes, and the cells and arrows are left as they are.
		if (photo == null) {
			log.debug("bar is shown" + bar.isShown());
			if (bar != null && bar.isShown()) {
				if (noneDesc != null) {
					noneDesc.setVisibility(View.GONE);
				}

				if (rootView != null) {
					rootView.setVisibility(View.GONE);
				}
			}
		} else {
			log.debug("has photo.................");
			if (photo.size() > 0) {
				if (noneDesc != null) {
					noneDesc.setVisibility(View.GONE);
				}
				if (rootView != null) {
					rootView.setVisibility(View.VISIBLE);
				}

				if (bar != null) {
					bar.setVisibility(View.GONE);
				}
			} else {
				// An empty first draw means the page is still loading, so progress is shown and
				// the method returns before touching the cells. An empty later update shows the
				// empty-content text instead.
				if (initialized) {
					if (noneDesc != null) {
						noneDesc.setVisibility(View.GONE);
					}
					if (rootView != null) {
						rootView.setVisibility(View.GONE);
					}
					if (bar != null) {
						bar.setVisibility(View.VISIBLE);
					}

					return;
				} else {
					if (noneDesc != null) {
						noneDesc.setVisibility(View.VISIBLE);
					}
					if (rootView != null) {
						rootView.setVisibility(View.GONE);
					}
					if (bar != null) {
						bar.setVisibility(View.GONE);
					}
				}
			}

			ImageButton arrowLeft = (ImageButton) rootView
					.findViewById(R.id.commonlist_arrow_left);
			ImageButton arrowRight = (ImageButton) rootView
					.findViewById(R.id.commonlist_arrow_right);

			// default.
			disappear(arrowRight);

			// showPhoto runs between the arrow updates and moves focus to the first cell.
			showPhoto();

			// Example: page 0 with hasMore true hides the left arrow and shows only the right one.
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
		// Each of the eight cells is reset and then either hidden or filled from item i.
		for (int i = 0; i < IDS.length; i++) {
			RelativeLayout layout = (RelativeLayout) rootView
					.findViewById(IDS[i]);
			ImageView button = (ImageView) layout
					.findViewById(R.id.common_listview_image);
			ImageView audioIcon = (ImageView) layout
					.findViewById(R.id.common_listview_icon_audio);
			ImageView videoIcon = (ImageView) layout
					.findViewById(R.id.common_listview_icon_video);

			audioIcon.setVisibility(View.GONE);
			videoIcon.setVisibility(View.GONE);

			// Focus goes to the first cell on every redraw, so a page turn starts there.
			if (i == 0) {
				layout.requestFocus();
			}

			// assertLog writes an error through log4j only when the condition is false; these
			// focus checks just log and never stop drawing.
			log.assertLog(layout.hasFocusable(), "layout has none facusable.");
			log.assertLog(layout.isFocused(), "layout is none facused.");
			log.assertLog(layout.isFocusable(), "layout is none focusable.");
			log.assertLog(layout.hasFocus(), "layout has none facusd.");
			log.assertLog(button.hasFocusable(), "button has none facusable.");

			// hide the cells beyond the photos of this page
			if (photo != null && photo.size() <= i) {
				disappear(layout);
				continue;
			}

			// The tag is the cell's position on the page; the activity's onActivityResult adds
			// page * onePageNum to it to find the item in its full list.
			layout.setTag(i);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					log.debug("onClick---"
							+ getActivity().getClass().getName() + "-"
							+ v.getId());
					if (photo != null) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), DetailsView.class);
						intent.putExtra("photo", photo.get((Integer) v.getTag()));
						intent.putExtra("position", (Integer) v.getTag());
						// REQUEST_CODE_UPDATE_PHOTO routes the details result back to
						// CommonListView.onActivityResult.
						getActivity().startActivityForResult(intent,
								CommonListView.REQUEST_CODE_UPDATE_PHOTO);
					}
				}
			});

			if (photo != null) {
				Photo ph = new Photo();
				// Each item is a JSON string. A parse failure is printed, and drawing goes on with
				// that Photo anyway.
				try {
					ph.convert(new JSONObject(photo.get(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				log.warn("audio-" + ph.hasAudio() + "  video-" + ph.hasVideo());

				if (ph.hasAudio()) {
					audioIcon.setVisibility(View.VISIBLE);
				} else {
					audioIcon.setVisibility(View.GONE);
				}

				if (ph.hasVideo()) {
					videoIcon.setVisibility(View.VISIBLE);
				} else {
					videoIcon.setVisibility(View.GONE);
				}

				// The thumbnail is fetched only when a URL is present; otherwise the cell keeps
				// the image it already had.
				if (!TextUtils.isEmpty(ph.getThumbnailUrl())) {
					RequestProvider.readData(ph.getThumbnailUrl(), button,
							new NetworkModelApplyable() {

								@Override
								public void applyModel(NetworkModel model,
										RequestObserver observer) {
									// On failure, the blank drawable goes on the view that was
									// loading, posted so it runs on the UI thread.
									if (model instanceof DataResponceErrorModel) {
										final DataResponceErrorModel error = (DataResponceErrorModel) model;
										log.warn("image downloader error -->"
												+ error);

										if (error.getView() != null) {
											error.getView().post(
													new Runnable() {

														@Override
														public void run() {
															((ImageView) error
																	.getView())
																	.setImageResource(R.drawable.blank);
														}
													});
										}
									} else if (model instanceof DataResponceModel) {
										final DataResponceModel resp = (DataResponceModel) model;
										// On success, the view is held weakly and checked before
										// decoding. The bytes are decoded on the callback's
										// thread, and only setImageDrawable is posted to the UI
										// thread.
										final WeakReference<View> view = new WeakReference<View>(
												resp.getView());
										if (view.get() == null) {
											log.warn("image downloader update view is null, do not decode drawable.");
											return;
										}

										byte[] buffer = resp.toByteArray();
										final Bitmap bitmap = BitmapFactory
												.decodeByteArray(buffer, 0,
														resp.getSize());
										final Drawable drawable = new BitmapDrawable(
												bitmap);

										if (view.get() != null
												&& drawable != null) {
											view.get().post(new Runnable() {

												@Override
												public void run() {
													log.warn("image downloader update -->");
													((ImageView) view.get())
															.setImageDrawable(drawable);
													System.gc();
												}
											});
										} else {
											// If the view has gone, the decoded bitmap is recycled
											// instead of shown.
											log.warn("image downloader update view is null");
											bitmap.recycle();
										}
									}
								}
							});
				}
			}
		}
	}

	/**
	 * show and disappear change alpha, focusability and visibility together, so a hidden cell or
	 * arrow also drops out of DPAD focus.
	 */
	private void show(View view) {
		view.setAlpha(255);
		view.setFocusable(true);
		view.setVisibility(View.VISIBLE);
	}

	private void disappear(View view) {
		view.setAlpha(0);
		view.setFocusable(false);
		view.setVisibility(View.INVISIBLE);
	}
}
