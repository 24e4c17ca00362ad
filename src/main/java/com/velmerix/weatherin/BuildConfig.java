package com.velmerix.weatherin;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
