/*
 * Declares the Bundle keys a list item view reads in setData and the call through which it gets
 * its inflated view and a next-alive flag.
 */
package com.zalrano.tuding_tv.view;

import android.os.Bundle;
import android.view.View;

public interface CommonListViewUpdateAdapter {
    public static final String ARGUMENTS_DATA = "data";
    public static final String ARGUMENTS_PAGE = "page";
    public static final String ARGUMENTS_PAGE_COUNT = "page_count";
    public static final String ARGUMENT_HAS_MORE = "has_more";
    public static final String ARGUMENT_IS_ALIVE = "is_alive";
    public void onInflater(View view, boolean nextAlive);
    public void setData(Bundle arguments);
}
