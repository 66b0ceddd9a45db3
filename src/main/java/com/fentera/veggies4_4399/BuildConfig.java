package com.fentera.veggies4_4399;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
