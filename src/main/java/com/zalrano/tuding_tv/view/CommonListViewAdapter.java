/*
 * Fragment pager adapter that defers to FragmentPagerAdapter and logs its callbacks. It reports a
 * fixed page count, and it answers every position query so that a data-set change rebuilds all
 * pages. The JSON model passed to setData is read only when getItemPosition logs it.
 */
package com.zalrano.tuding_tv.view;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalrano.network.model.JSONResponceModel;

import org.apache.log4j.Logger;

/**
 * Pager adapter for the common list pages.
 * 
 */
public class CommonListViewAdapter extends FragmentPagerAdapter {

	private final Logger log = Logger.getLogger(CommonListViewAdapter.class);
	private int count;
	private JSONResponceModel data;

	public CommonListViewAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		log.debug("getItem-->" + position);

		return null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		log.warn("instantiateItem() - >" + container + "-" + position);
		return super.instantiateItem(container, position);
	}

	@Override
	public int getItemPosition(Object object) {
		log.warn("getItemPosition");
		if (object instanceof CommonListViewFragment) {
			log.warn("getItemPosition -- >" + data.toString());
		}
		// -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager drops and
		// re-creates every page instead of keeping any.
		return -2;
	}

	@Override
	public int getCount() {
		// The count is fixed and does not depend on data.
		return 3;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		log.debug("destroyItem" + position + "-" + container + "--" + object);
		super.destroyItem(container, position, object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

		super.restoreState(state, loader);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
		log.info("finishUpdate()");
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is a Fragment whose root view is the page view; any other object fails
		// the cast.
		return (view == ((Fragment) object).getView());
	}

	public void setData(JSONResponceModel data) {
		this.data = data;
	}
}
