/*
 * Reports a timeout to a StateListener as onStateChanged(false) once delayMillis pass without the
 * timer being rescheduled or cancelled. schedule restarts the countdown, so with a 3000 ms delay,
 * calls at 0 and 2000 ms fire once, at 5000 ms.
 */
package com.selvimex.core.android.generic.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvimex.core.android.generic.StateListener;

public class TimeoutHandler extends Handler {

  private static final int MESSAGE_CANCEL = 1;
  private final int delayMillis;
  private final StateListener listener;

  public TimeoutHandler(Looper looper, int delayMillis, StateListener listener) {
    super(looper);
    this.delayMillis = delayMillis;
    this.listener = listener;
  }

  @Override public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case MESSAGE_CANCEL:
        listener.onStateChanged(false);
        break;
    }
  }

  public void schedule() {
    cancel();
    sendEmptyMessageDelayed(MESSAGE_CANCEL, delayMillis);
  }

  public void cancel() {
    removeMessages(MESSAGE_CANCEL);
  }
}
