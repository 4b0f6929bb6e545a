package com.lyft.kronos.internal.ntp;

public interface i_2 {

  void b();

  rf.f_2 c();

  /**
   * Returns nothing, so callers get no completion status from shutdown.
   */
  void shutdown();

}
