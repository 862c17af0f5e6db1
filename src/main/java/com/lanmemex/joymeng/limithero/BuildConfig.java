package com.lanmemex.joymeng.limithero;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
