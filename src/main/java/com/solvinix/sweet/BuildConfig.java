package com.solvinix.sweet;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
