package com.galdarix.salesassistant;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
