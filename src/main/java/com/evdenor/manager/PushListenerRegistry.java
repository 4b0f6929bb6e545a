/*
 * Keeps a process-wide, duplicate-free list of push listeners and passes each dispatched intent to
 * every one in registration order.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

enum PushListenerRegistry {
  INSTANCE;

  /**
   * The copy-on-write list lets dispatch iterate while listeners are added from other threads
   * without a ConcurrentModificationException.
   */
  private List<PushListener> listeners = new CopyOnWriteArrayList<>();

  /**
   * Method to dispatch a push notification to all interested listener
   */
  void dispatch(Context context, Intent intent) {
    PushLog.logInfo("PIOPushH hPM intent hasExtra(EvdeNorConstants.PUSH_KEY_EVENT_ACTION) #2");
    if (listeners != null) {
      for (PushListener pushListener : listeners) {
        pushListener.onPush(context, intent);
      }
    }
  }

  boolean hasListener(PushListener listener) {
    return listeners != null && listeners.contains(listener);
  }

  /**
   * Method to add or register listener
   */
  void addListener(PushListener listener) {

    PushLog.logInfo("PIOPushH rPML");
    // The contains check skips a listener that is already registered, so it receives each push
    // only once.
    if (listeners != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  interface PushListener {
    void onPush(Context context, Intent intent);
  }
}
