package com.bravonor.launcher;

public final class BuildConfig {
  public static final boolean DEBUG = false;     // This field is true if the package was built with debug information.
}
