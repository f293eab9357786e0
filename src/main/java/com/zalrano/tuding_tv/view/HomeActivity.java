/*
 * A home screen built on a shared list-view base: it sets up the title bar, then loads the
 * logged-in user's photos page by page into the inherited list. onRefresh and onMore send the same
 * request with the current sinceId cursor and page size. The callback appends each photo as a JSON
 * string, stores the next cursor and the hasMore flag, and posts a message with what 988 to the UI
 * handler. If the request cannot be submitted, progress stops and a connection error is shown.
 * initFragment adds a list fragment to the pager container on first setup and uses addFragment
 * after that.
 */
package com.zalrano.tuding_tv.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.zalrano.network.model.resp.V2UserPhotosResponcceData;
import com.zalrano.network.observer.RequestObserver;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.RequestProvider;
import com.zalrano.utils.SharedDatabaseProvider;

import org.apache.log4j.Logger;
import org.json.JSONException;

public class HomeActivity extends CommonListView {

    private final Logger log = Logger.getLogger(HomeActivity.class);

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each title-bar view is null-checked, so a layout without that view is skipped; the
        // empty-state TextView further down is used without a check.
        final ImageButton image = (ImageButton) findViewById(R.id.titlebar_menu_icon);
        if (image != null) {
            image.setImageResource(R.drawable.menu_home);
            // Pressing down from the menu icon moves focus to the view with id list_image_7.
            image.setNextFocusDownId(R.id.list_image_7);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent();
                    intent.setClass(HomeActivity.this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and
                    // finishes the activities above it, rather than stacking a new one.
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
            name.setText(getResources().getString(R.string.menu_sub_title_home));
        }

        final TextView none = (TextView) findViewById(R.id.common_none_content);
        final SpannableString sp = new SpannableString(getResources().getString(R.string.home_none_description));
        // Characters 12 to 18 get the link colour, because the end index 19 is exclusive; the
        // resource string must be at least 19 characters long or setSpan throws
        // IndexOutOfBoundsException.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.square_tag_desc_text_linked_color)), 12, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        none.setText(sp);
        none.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Sends the stored login's user id and session id with the current sinceId and page size;
        // a false return means the request was not submitted and is handled below.
        final boolean submitable = RequestProvider.v2UserPhotos(SharedDatabaseProvider.getLoginResponceData().getUserID(), SharedDatabaseProvider.getLoginResponceData().getSid(), sinceId, getNum(), new NetworkModelApplyable() {
            @Override
            public void applyModel(NetworkModel model, RequestObserver observer) {
                // Error models are checked first; a JSON model that is not
                // V2UserPhotosResponcceData falls through and changes nothing.
                if (model instanceof JSONResponceErrorModel) {
                    final JSONResponceErrorModel error = ((JSONResponceErrorModel) model);
                    log.error(error.toString());
                    stopProgress();
                    showError(error);
                } else if (model instanceof JSONResponceModel) {
                    if (model instanceof V2UserPhotosResponcceData) {
                        final V2UserPhotosResponcceData resp = ((V2UserPhotosResponcceData) model);
                        final int size = resp.getPhotos().getList().size();
                        for (int i = 0; i < size; i++) {
                            try {
                                // Each photo is converted back to JSON and appended as a string; a
                                // photo whose conversion throws JSONException is skipped, and the
                                // rest still load.
                                putListData(resp.getPhotos().getList().get(i).reconvert().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Advancing the cursor lets the next onMore call continue after this page.
                        sinceId = resp.getSinceId();
                        hasMore = resp.isHaveNextPage();
                        // Only refresh recomputes pageCount from the reported total; onMore leaves
                        // it as it is.
                        pageCount = calculatePage(resp.getTotal());
                        log.debug("list update ->" + resp.getTotal() + "--" + pageCount + "-" + hasMore + "-" + sinceId);
                        // what 988 tags this as a list update for the base class's UI handler,
                        // with the full response attached as obj.
                        final Message msg = new Message();
                        msg.what = 988;
                        msg.obj = resp;
                        sendUiUpdateMessage(msg);
                    }
                }
            }
        });
        // When submission fails, progress is stopped here and a null-connection error is shown
        // with an empty message.
        if (!submitable) {
            stopProgress();
            showError("", ErrorCode.EXCEPTION_CONNECTION_NULL);
        }
    }

    @Override
    public void onMore() {
        final boolean submitable = RequestProvider.v2UserPhotos(SharedDatabaseProvider.getLoginResponceData().getUserID(), SharedDatabaseProvider.getLoginResponceData().getSid(), sinceId, getNum(), new NetworkModelApplyable() {
            @Override
            public void applyModel(NetworkModel model, RequestObserver observer) {
                if (model instanceof JSONResponceErrorModel) {
                    final JSONResponceErrorModel error = ((JSONResponceErrorModel) model);
                    log.error(error.toString());
                    stopProgress();
                    showError(error);
                } else if (model instanceof JSONResponceModel) {
                    final V2UserPhotosResponcceData resp = ((V2UserPhotosResponcceData) model);
                    final int size = resp.getPhotos().getList().size();
                    for (int i = 0; i < size; i++) {
                        try {
                            putListData(resp.getPhotos().getList().get(i).reconvert().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    sinceId = resp.getSinceId();
                    hasMore = resp.isHaveNextPage();
                    // pageCount in this log is the value left by the last refresh.
                    log.debug("list more update ->--" + pageCount + "-" + hasMore + "-" + sinceId);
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

    @Override
    protected void initFragment(boolean firstFlag) {
        // On first setup the fragment is committed straight into the pager container, and only if
        // that container exists. Later calls take a new instance and pass it through addFragment
        // with the arguments from buildBundle.
        if (firstFlag) {
            if (findViewById(R.id.pager) != null) {
                if (fragment != null) {
                    fragment = null;
                }
                fragment = instanceFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.pager, fragment).commit();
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
        // A new fragment is returned on each call, so every initFragment call works with a fresh
        // list fragment.
        return new CommonListViewFragment();
    }
}
