package com.galsavik;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
