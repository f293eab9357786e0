/*
 * Shows a grid of remote-controlled tiles filled from the logged-in user's customized square.
 * onCreate requests the square and keeps each entry's JSON text in respData. It then posts the
 * model to uiUpdateHandleMessage, which fills the eight UPDATE_IDS tiles in list order and starts
 * thumbnail downloads. initUi gives three tiles fixed looks and wires focus handling on every
 * tile. onKeyDown moves focus with FocusFinder, routes Enter to onClick and opens the popup menu
 * or an exit dialog. onClick opens an activity by tile id, and other tiles pass respData entry i,
 * which pairs with UPDATE_IDS[i].
 */
package com.zalrano.tuding_tv.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrano.lib.core.compontent.GBasicDialogListener;
import com.zalrano.lib.core.container.BasicFragmenetActivity;
import com.zalrano.lib.database.SharedDatabase;
import com.zalrano.network.model.DataResponceErrorModel;
import com.zalrano.network.model.DataResponceModel;
import com.zalrano.network.model.NetworkModel;
import com.zalrano.network.model.NetworkModelApplyable;
import com.zalrano.network.model.resp.ext.PictureData;
import com.zalrano.network.model.resp.ext.PlaceCustomizedSquareData;
import com.zalrano.network.observer.RequestObserver;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.RequestProvider;
import com.zalrano.tuding_tv.jsondata.PlaceCustomizedSquareResponceData;
import com.zalrano.utils.SharedDatabaseProvider;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONException;

public class MainActivity extends BasicFragmenetActivity implements View.OnFocusChangeListener {

	private final Logger log = Logger.getLogger(MainActivity.class);

	protected static final String BUNDLE_KEY_IMAGE_URL = "url";
	protected static final String BUNDLE_KEY_VIEW_ID = "view_id";
	/**
	 * The what code that uiUpdateHandleMessage checks before casting msg.obj to
	 * PlaceCustomizedSquareResponceData and filling the tiles.
	 */
	public static final int MSG_WHAT_UPDATE = 88;

	/**
	 * Every tile on the square; initUi gives each one this activity as focus listener and makes it
	 * focusable.
	 */
	protected static final int[] ALL_IDS = { R.id.tag_1_1, R.id.tag_1_2_1, R.id.tag_1_2_2, R.id.tag_1_3, R.id.tag_2_1,
			R.id.tag_2_2, R.id.tag_2_3_1, R.id.tag_2_3_2, R.id.tag_3_1, R.id.tag_3_2, R.id.tag_3_3, };

	/**
	 * Order matters: response entry l fills UPDATE_IDS[l], and onClick reads respData at the same
	 * index, so reordering changes which tile shows and sends which entry. For example, the first
	 * entry fills tag_2_1 and the second fills tag_1_3.
	 */
	protected static final int[] UPDATE_IDS = { R.id.tag_2_1, R.id.tag_1_3, R.id.tag_3_2, R.id.tag_3_3, R.id.tag_1_2_1,
			R.id.tag_1_2_2, R.id.tag_2_3_1, R.id.tag_2_3_2, };

	/**
	 * JSON text of each response entry, in response order; it is saved and restored with the
	 * instance state and handed to TagActivity as the "data" extra.
	 */
	private ArrayList<String> respData = new ArrayList<String>();

	/**
	 * Popup menu while it is shown, otherwise null; onMenu and dismissWindow use it to decide
	 * whether to open or close.
	 */
	private PopupWindow window;

	/**
	 * Root for every FocusFinder search in onKeyDown; it is cast to ViewGroup there, so
	 * R.id.square must be a ViewGroup.
	 */
	private View tags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.square);

		// The request is sent before initUi runs. The callback only replaces respData and posts a
		// message, and leaves every view change to uiUpdateHandleMessage.
		RequestProvider.placeCustomizedSquare(SharedDatabaseProvider.getLoginResponceData().getSid(), new NetworkModelApplyable() {

			@Override
			public void applyModel(NetworkModel model, RequestObserver observer) {

				log.warn(model.toByteArray().toString());
				if (model instanceof PlaceCustomizedSquareResponceData) {
					PlaceCustomizedSquareResponceData data = (PlaceCustomizedSquareResponceData) model;
					if (data.getList() != null) {
						ArrayList<String> list = new ArrayList<String>();
						int size = data.getList().size();
						for (int i = 0; i < size; i++) {
							try {
								// An entry whose reconvert throws JSONException is skipped, so
								// list can be shorter than the response list it came from.
								list.add(data.getList().get(i).reconvert().toString());
							}
							catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// respData is replaced only when the response carries a list; otherwise it
						// keeps its earlier contents.
						respData = list;

					}
					// Posted for every PlaceCustomizedSquareResponceData, with or without a list;
					// any other model type posts nothing.
					Message msg = new Message();
					msg.what = MSG_WHAT_UPDATE;
					msg.obj = model;
					sendUiUpdateMessage(msg);
				}
			}
		});
		initUi();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
	
		super.onPause();
	}
	
	@Override
	protected void onResume() {
	
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	
		super.onSaveInstanceState(outState);
		// Stored under "resp" so onRestoreInstanceState can put the tile data back.
		outState.putStringArrayList("resp", respData);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	
		super.onRestoreInstanceState(savedInstanceState);
		// getStringArrayList returns null when "resp" is absent from the bundle, and respData then
		// becomes null.
		respData = savedInstanceState.getStringArrayList("resp");
	}
	private void initUi() {
		// Must run after setContentView, since every lookup here reads the square layout.
		tags = findViewById(R.id.square);

		View view_1_1 = findViewById(R.id.tag_1_1);
		if (view_1_1 != null) {
			// Up from this first tile targets titlebar_menu_icon. It takes initial focus, and
			// onFocusChange is called directly so its focused look shows at once.
			view_1_1.setNextFocusUpId(R.id.titlebar_menu_icon);
			view_1_1.setFocusable(true);
			view_1_1.requestFocus();
			onFocusChange(view_1_1, true);
		}
		ImageView image_1_1 = (ImageView) view_1_1.findViewById(R.id.tag_background);
		ImageView image_t_1_1 = (ImageView) view_1_1.findViewById(R.id.tag_background_transparent);
		ImageView image_n_1_1 = (ImageView) view_1_1.findViewById(R.id.tag_default_image);

		if (image_1_1 != null) {
			// Tiles 1_1, 2_2 and 3_1 get fixed colors, layers and icons here. They are not in
			// UPDATE_IDS, so uiUpdateHandleMessage never overwrites them, and onClick maps them to
			// their own activities.
			image_1_1.setBackgroundColor(getResources().getColor(R.color.square_tag_mine_background_color));
		}
		if (image_t_1_1 != null) {
			image_t_1_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_tag_mine_background_transparent_layer));
		}
		if (image_n_1_1 != null) {
			image_n_1_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_tag_mine));
			image_n_1_1.setVisibility(View.VISIBLE);
		}

		View view_2_2 = findViewById(R.id.tag_2_2);
		ImageView image_2_2 = (ImageView) view_2_2.findViewById(R.id.tag_background);
		ImageView image_t_2_2 = (ImageView) view_2_2.findViewById(R.id.tag_background_transparent);
		ImageView image_n_2_2 = (ImageView) view_2_2.findViewById(R.id.tag_default_image);

		if (image_2_2 != null) {
			image_2_2.setBackgroundColor(getResources().getColor(R.color.square_tag_follow_background_color));
		}
		if (image_t_2_2 != null) {
			image_t_2_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_tag_follow_background_transparent_layer));
		}
		if (image_n_2_2 != null) {
			image_n_2_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_tag_follow));
			image_n_2_2.setVisibility(View.VISIBLE);
		}

		View view_3_1 = findViewById(R.id.tag_3_1);
		ImageView image_3_1 = (ImageView) view_3_1.findViewById(R.id.tag_background);
		ImageView image_t_3_1 = (ImageView) view_3_1.findViewById(R.id.tag_background_transparent);
		ImageView image_n_3_1 = (ImageView) view_3_1.findViewById(R.id.tag_default_image);

		if (image_3_1 != null) {
			image_3_1.setBackgroundColor(getResources().getColor(R.color.square_tag_alive_background_color));
		}
		if (image_t_3_1 != null) {
			image_t_3_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_tag_alive_background_transparent_layer));
		}
		if (image_n_3_1 != null) {
			image_n_3_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_tag_alive));
			image_n_3_1.setVisibility(View.VISIBLE);
		}

		// Turning off focus in touch mode means a touch does not give these tiles focus; only the
		// remote moves it.
		for (int i = 0; i < ALL_IDS.length; i++) {

			View view = findViewById(ALL_IDS[i]);
			view.setOnFocusChangeListener(this);
			view.setFocusable(true);
			view.setFocusableInTouchMode(false);
		}

		// The plain menu icon is hidden and titlebar_menu_index is shown instead. Down from it
		// goes to tag_1_1, and a click toggles the popup through onMenu.
		ImageButton menu = (ImageButton) findViewById(R.id.titlebar_menu_icon);
		if (menu != null) {
			menu.setVisibility(View.GONE);
		}
		ImageButton icon = (ImageButton) findViewById(R.id.titlebar_menu_index);
		if (icon != null) {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.menu_index);
			icon.setFocusable(true);
			icon.setNextFocusDownId(R.id.tag_1_1);
			icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onMenu(v);
				}
			});

		}
		TextView name = (TextView) findViewById(R.id.titlebar_menu);
		if (name != null) {
			// Shows the display name from the stored login data.
			name.setText(SharedDatabaseProvider.getLoginResponceData().getDisplayName());
		}

	}

	@Override
	protected void uiUpdateHandleMessage(Message msg) {
		if (msg.what == MSG_WHAT_UPDATE) {
			PlaceCustomizedSquareResponceData data = (PlaceCustomizedSquareResponceData) msg.obj;
			// An answer without a list fills no tile.
			int size = data.getList() == null ? 0 : data.getList().size();
			log.debug("data list has " + size + "'s");

			for (int l = 0, length = UPDATE_IDS.length; l < length; l++) {
				View view = findViewById(UPDATE_IDS[l]);
				log.warn("" + view);

				// Tiles past the list size get null and take the placeholder branch. For example,
				// with 3 entries, tiles 0 to 2 are filled and tiles 3 to 7 show the placeholder
				// text.
				final PlaceCustomizedSquareData squareData = (l < size) ? data.getList().get(l) : null;

				// An entry with a null or empty title also shows the placeholder instead of its
				// data.
				if ((l < size) && (!TextUtils.isEmpty(squareData.getTitle()))) {

					ImageView image = (ImageView) view.findViewById(R.id.tag_default_image);
					TextView text = (TextView) view.findViewById(R.id.tag_name);
					TextView desc = (TextView) view.findViewById(R.id.tag_none_descript);
					ImageView descframe = (ImageView) view.findViewById(R.id.tag_none_frame);

					image.setVisibility(View.GONE);

					text.setText(squareData.getTitle());
					text.setVisibility(View.VISIBLE);
					desc.setVisibility(View.GONE);
					descframe.setVisibility(View.GONE);

					// The tile carries its entry as its tag.
					view.setTag(squareData);

					// A "nearbyplace" entry shows a fixed local picture instead of downloading a
					// thumbnail.
					if (squareData.getType().equals("nearbyplace")) {

						final ImageView img = (ImageView) view.findViewById(R.id.tag_background);
						img.post(new Runnable() {

							@Override
							public void run() {

								img.setImageResource(R.drawable.square_tag_place);
							}
						});

					} else {
						// Only an entry with at least one picture downloads, and only its first
						// picture's thumbnail is used.
						if ((data.getList() != null) && (data.getList().size() > 0) && (squareData != null)
								&& (squareData.getList() != null) && (squareData.getList().size() > 0)) {
							log.info("request\timage ->" + l);

							// The background view is passed with the request so the callback can
							// reach it through resp.getView().
							RequestProvider.readData(squareData.getList().get(0).getThumbnailUrl(), view.findViewById(R.id.tag_background)
									, new NetworkModelApplyable() {

										@Override
										public void applyModel(NetworkModel model, RequestObserver observer) {
											log.info("model -->" + model + "-" + observer);
											// When the download fails, the tile's background
											// becomes the default transparent layer; View.post
											// runs the change on the UI thread.
											if (model instanceof DataResponceErrorModel) {

												final DataResponceErrorModel resp = (DataResponceErrorModel) model;
												if (resp.getView() != null) {
													resp.getView().post(new Runnable() {

														@Override
														public void run() {
															resp.getView().setBackgroundResource(R.drawable.square_tag_default_background_transparent_layer);

														}
													});

												}
											}
											else if (model instanceof DataResponceModel) {
												final DataResponceModel resp = (DataResponceModel) model;
												// Decodes the first resp.getSize() bytes of the
												// response into the bitmap that the tile's
												// background image shows.
												final Drawable drawable = new BitmapDrawable(BitmapFactory.decodeByteArray(resp
														.toByteArray(), 0, resp.getSize()));
												if (resp.getView() != null) {
													if (drawable != null) {
														resp.getView().post(new Runnable() {

															@Override
															public void run() {
																((ImageView) resp.getView()).setImageDrawable(drawable);
															}
														});
													}
												}
											}
										}
									});

						}
					}
				} else {
					ImageView image = (ImageView) view.findViewById(R.id.tag_default_image);
					TextView text = (TextView) view.findViewById(R.id.tag_name);
					TextView desc = (TextView) view.findViewById(R.id.tag_none_descript);
					ImageView descframe = (ImageView) view.findViewById(R.id.tag_none_frame);

					// Characters 2 to 6 of the placeholder string get the link color, since the
					// span end 7 is exclusive; the string resource needs at least 7 characters.
					SpannableString sp = new SpannableString(getResources().getString(R.string.tag_none_descript_text));
					sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.square_tag_desc_text_linked_color)), 2, 7,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					desc.setText(sp);

					image.setVisibility(View.GONE);
					text.setVisibility(View.GONE);

					desc.setVisibility(View.VISIBLE);
					descframe.setVisibility(View.VISIBLE);
				}

			}
		}

	}

	@Override
	protected boolean timeConsumingHandle(Message msg) {
		// Returns true and does nothing else.
		return true;
	}

	/**
	 * Called by onKeyDown for Enter with the focused view, which must contain a tag_none_descript
	 * child. A tile that shows its placeholder text does nothing.
	 */
	public void onClick(View view) {
		log.debug("onClick-->" + view);
		if (!view.findViewById(R.id.tag_none_descript).isShown()) {
			switch (view.getId()) {
				case R.id.tag_1_1:
					{
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, HomeActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.tag_2_2:
					{
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, EventActivity.class);
						startActivity(intent);
					}

					break;
				case R.id.tag_3_1:
					{
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, AliveActivity2.class);
						startActivity(intent);
					}

					break;
				case R.id.titlebar_menu_icon: {
					log.debug("onMenu");
					onMenu(findViewById(R.id.titlebar_menu_icon));
				}
					break;
				default: {
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, TagActivity.class);
					// Finds the tile's index in UPDATE_IDS and sends the JSON text at the same
					// index in respData. For example, tag_1_3 is index 1, so respData.get(1) goes
					// to TagActivity.
					for (int i = 0; i < UPDATE_IDS.length; i++) {
						if (view.getId() == UPDATE_IDS[i]) {
							log.info("resp->" + respData.get(i));
							intent.putExtra("data", respData.get(i));
						}

					}
					startActivity(intent);
				}
					break;
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every listed key returns true, so only unlisted keys reach super.onKeyDown.
		boolean flag = true;

		switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
				onClick(getCurrentFocus());
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				// The search stays within tags; when no view lies in that direction, the result is
				// null and focus stays where it is.
				View up = FocusFinder.getInstance().findNextFocus((ViewGroup) tags, getCurrentFocus(), View.FOCUS_UP);
				if (up != null) {
					up.requestFocus();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				View down = FocusFinder.getInstance().findNextFocus((ViewGroup) tags, getCurrentFocus(), View.FOCUS_DOWN);
				if (down != null) {
					down.requestFocus();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				View left = FocusFinder.getInstance().findNextFocus((ViewGroup) tags, getCurrentFocus(), View.FOCUS_LEFT);
				if (left != null) {
					left.requestFocus();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				View right = FocusFinder.getInstance().findNextFocus((ViewGroup) tags, getCurrentFocus(), View.FOCUS_RIGHT);
				if (right != null) {
					right.requestFocus();
				}
				break;
			case KeyEvent.KEYCODE_MENU: {
				// menu键
				log.info("onKeyDown -> KEYCODE_MENU");

				// The Menu key moves focus to titlebar_menu_icon and toggles the popup anchored
				// under titlebar_menu_index.
				ImageButton menu = (ImageButton) findViewById(R.id.titlebar_menu_icon);
				if (menu != null) {
					menu.requestFocus();
					onMenu(menu);
				}

			}
				break;
			// Back asks for confirmation and ends the whole process on OK instead of finishing
			// this activity.
			case KeyEvent.KEYCODE_BACK: {
				// 退出
				showDialog(getResources().getString(R.string.popup_attention_name), getResources().getString(
						R.string.exit_connect), new GBasicDialogListener() {

					@Override
					public void onClick(int click) {
						if (click == CLICK_STATUS.OK.ordinal()) {
							System.exit(0);
						}

					}
				});

			}
				break;
			default:
				log.error("KEYCODE_DPAD_DEFAULT ->" + keyCode);
				flag = super.onKeyDown(keyCode, event);
				break;
		}
		return flag;
	}

	/**
	 * A popup that is showing is dismissed and cleared. Otherwise a new popup is inflated, its two
	 * buttons are wired, and it drops down below titlebar_menu_index.
	 */
	public void onMenu(View v) {
		if ((window != null) && window.isShowing()) {
			window.dismiss();
			window = null;
		} else {
			View menuView = getLayoutInflater().inflate(R.layout.popupmenu, null, false);
			ImageButton menu_Quit = (ImageButton) menuView.findViewById(R.id.menu_quit);
			ImageButton menu_About = (ImageButton) menuView.findViewById(R.id.menu_about);

			// Back on either popup button closes the popup through dismissWindow.
			menu_Quit.setOnKeyListener(dismissWindow);
			menu_About.setOnKeyListener(dismissWindow);

			menu_Quit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(getResources().getString(R.string.popup_attention_name), getResources().getString(
							R.string.exit_connect), new GBasicDialogListener() {

						@Override
						public void onClick(int click) {
							if (click == CLICK_STATUS.OK.ordinal()) {
								// Quit stores auto_login as false, then closes the popup and ends
								// the process.
								SharedDatabase.instance().put("auto_login", false);
								window.dismiss();
								window = null;
								System.exit(0);
							}

						}
					});

				}
			});

			menu_About.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					window.dismiss();
					window = null;
					startActivity(new Intent(MainActivity.this, AboutActivity.class));
				}
			});

			window = new PopupWindow(menuView);
			window.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The popup is made focusable so its buttons get the remote's key events, and a touch
			// outside it dismisses it.
			window.setFocusable(true);
			window.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					log.debug("dismid menu");
				}
			});
			window.setOutsideTouchable(true);

			window.showAsDropDown(findViewById(R.id.titlebar_menu_index));
		}

	}

	/**
	 * Only closes a popup that is showing. It always returns false, so the key event goes on to
	 * normal handling.
	 */
	View.OnKeyListener dismissWindow = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (window != null) && window.isShowing()) {
				window.dismiss();
				window = null;
			}
			return false;
		}
	};

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		log.error(v + "-" + hasFocus);
		ImageView frame = (ImageView) v.findViewById(R.id.tag_focuesd_frame);
		if (hasFocus) {
			if (frame != null) {
				frame.setVisibility(View.VISIBLE);
			}

			v.setAlpha(0.8f);
			v.setScaleX(1.05f);
			v.setScaleY(1.05f);
			v.setHovered(true);
		} else {
			if (frame != null) {
				frame.setVisibility(View.GONE);
			}
			v.setHovered(false);
			v.setAlpha(1);
			v.setScaleX(1.0f);
			v.setScaleY(1.0f);

		}
	}
}
