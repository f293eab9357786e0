package com.zalrano.tuding_tv;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
