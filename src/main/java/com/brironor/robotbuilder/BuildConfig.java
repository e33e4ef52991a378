package com.brironor.robotbuilder;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
