package com.syrovio.lanhuo;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
