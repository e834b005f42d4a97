package com.zenrelix.validezttp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
