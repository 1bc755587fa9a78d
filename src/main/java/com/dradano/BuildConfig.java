package com.dradano;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
