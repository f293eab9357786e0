/*
 * Shows a paged list of photos for one square item that arrives as JSON. initData restores the
 * item and fills the title bar. onRefresh and onMore both go through request, which asks for
 * photos near the stored login's position. When the answer comes, request feeds each photo as a
 * JSON string into the base list, updates the paging fields it shares with the base class and
 * posts MSG_WHAT_DATA_READY to the UI handler. The list itself lives in a CommonListViewFragment
 * that initFragment puts on screen.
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
import com.zalrano.network.model.resp.LoginResponceData;
import com.zalrano.network.model.resp.ext.PlaceCustomizedSquareData;
import com.zalrano.network.observer.RequestObserver;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.RequestProvider;
import com.zalrano.tuding_tv.jsondata.PlaceCustomizedSquareDetailsResponceData;
import com.zalrano.utils.SharedDatabaseProvider;

import org.apache.log4j.Logger;
import org.json.JSONException;

/**
 * The photos of one square item, which MainActivity hands over as JSON in the "data" extra.
 */
public class TagActivity extends CommonListView {

    private final Logger log = Logger.getLogger(TagActivity.class);

    /**
     * How far around the login's position a nearby item looks, in metres.
     */
    private static final String DISTANCE = "5000";

    /**
     * A fresh item is used as it is when the extra is missing or its JSON fails to parse.
     */
    private PlaceCustomizedSquareData item = new PlaceCustomizedSquareData();

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            try {
                item.convert(getIntent().getExtras().getString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final ImageButton image = (ImageButton) findViewById(R.id.titlebar_menu_icon);
        if (image != null) {
            image.setImageResource(R.drawable.menu_home);
            image.setNextFocusDownId(R.id.list_image_7);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent();
                    intent.setClass(TagActivity.this, MainActivity.class);
                    // CLEAR_TOP finishes every activity above an existing MainActivity in this
                    // task, this screen included, so going home does not leave them on the back
                    // stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }

        final ImageView sep = (ImageView) findViewById(R.id.titlebar_menu_icon_sep);
        if (sep != null) {
            sep.setVisibility(View.VISIBLE);
        }

        final TextView name = (TextView) findViewById(R.id.titlebar_menu);
        if (name != null) {
            name.setText(item.getTitle());
        }

        // The layout must contain common_none_content, because this lookup is used without a null
        // check.
        final TextView none = (TextView) findViewById(R.id.common_none_content);
        none.setText(getResources().getString(R.string.tag_nearplace_none_description));
        none.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        request(true);
    }

    @Override
    public void onMore() {
        request(false);
    }

    /**
     * Asks for the next photos after sinceId; a refresh also takes the page count from the total.
     */
    private void request(final boolean refresh) {
        // The sid and position come from the login saved at login time, so a login must have been
        // stored before this screen requests.
        final LoginResponceData login = SharedDatabaseProvider.getLoginResponceData();
        final boolean submitable = RequestProvider.placeCustomizedSquareDetails(login.getSid(), item.getType(),
                item.getValue(), getNum(), sinceId, login.getLatitude(), login.getLongitude(), DISTANCE,
                login.isFromZalrano(), new NetworkModelApplyable() {
            @Override
            public void applyModel(NetworkModel model, RequestObserver observer) {
                // The callback gets either an error model or the details response, and any other
                // model type is ignored.
                if (model instanceof JSONResponceErrorModel) {
                    final JSONResponceErrorModel error = ((JSONResponceErrorModel) model);
                    log.error(error.toString());
                    // An error stops the progress and shows the error without touching sinceId,
                    // hasMore or pageCount, so a retry asks for the same page.
                    stopProgress();
                    showError(error);
                } else if (model instanceof PlaceCustomizedSquareDetailsResponceData) {
                    final PlaceCustomizedSquareDetailsResponceData resp = ((PlaceCustomizedSquareDetailsResponceData) model);
                    final int size = resp.getPhotos().getList().size();
                    for (int i = 0; i < size; i++) {
                        try {
                            // Each photo goes to the list as its JSON text. A photo whose
                            // reconvert fails is skipped, and the rest are still added.
                            putListData(resp.getPhotos().getList().get(i).reconvert().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    sinceId = resp.getSinceId();
                    hasMore = resp.isHaveNextPage();
                    // Only a refresh recomputes pageCount from the total, so loading more keeps
                    // the count found at the last refresh.
                    if (refresh) {
                        pageCount = calculatePage(resp.getTotal());
                    }
                    log.debug("list update ->" + resp.getTotal() + "--" + pageCount + "-" + hasMore + "-" + sinceId);
                    final Message msg = new Message();
                    msg.what = MSG_WHAT_DATA_READY;
                    msg.obj = resp;
                    // The response goes along in msg.obj for the handler that reacts to
                    // MSG_WHAT_DATA_READY.
                    sendUiUpdateMessage(msg);
                }
            }
        });
        // false means the request could not be sent, and the screen then handles it like a
        // callback error, only without the logging.
        if (!submitable) {
            stopProgress();
            showError("", ErrorCode.EXCEPTION_CONNECTION_NULL);
        }
    }

    @Override
    protected void initFragment(boolean firstFlag) {
        // On first creation the fragment is added to R.id.pager only if this layout has one; later
        // calls go through addFragment with the bundle from buildBundle.
        if (firstFlag) {
            if (findViewById(R.id.pager) != null) {
                fragment = instanceFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.pager, fragment).commit();
            }
        } else {
            fragment = instanceFragment();
            addFragment(fragment, false, buildBundle());
        }
    }

    @Override
    protected Fragment instanceFragment() {
        return new CommonListViewFragment();
    }
}
