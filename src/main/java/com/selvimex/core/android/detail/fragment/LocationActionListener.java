/*
 * Wraps a Completion so that, when it is done, the owner's onCompletion receives the wrapped
 * listener instead of this class calling that listener itself.
 */
package com.selvimex.core.android.detail.fragment;

import com.selvimex.core.android.generic.Completion;

final class LocationActionListener implements Completion {

  private final DetailFragmentBase owner;
  private final Completion listener;

  private LocationActionListener(DetailFragmentBase owner, Completion listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public static Completion create(DetailFragmentBase owner, Completion listener) {
    return new LocationActionListener(owner, listener);
  }

  @Override
  public void onDone() {
    owner.onCompletion(listener);
  }
}
