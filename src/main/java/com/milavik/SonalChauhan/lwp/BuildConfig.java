package com.milavik.SonalChauhan.lwp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
