package com.calverex;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
