package com.melsazo.phobia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
