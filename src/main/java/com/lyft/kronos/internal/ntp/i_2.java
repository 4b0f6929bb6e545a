/*
 * Declares a contract with a shutdown method and an operation returning a KronosTime.
 */
package com.lyft.kronos.internal.ntp;

public interface i_2 {

  void b();

  com.lyft.kronos.KronosTime c();

  void shutdown();

}
