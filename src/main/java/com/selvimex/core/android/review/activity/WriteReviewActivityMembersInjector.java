/*
 * Dagger members injector for WriteReviewActivity. It runs the ControllerActivityBase injector
 * first, then sets intentHandler from its provider; create wraps the constructor.
 */
package com.selvimex.core.android.review.activity;

import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.controller.ControllerActivityBase;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WriteReviewActivityMembersInjector implements MembersInjector<WriteReviewActivity> {
  private final MembersInjector<ControllerActivityBase> baseInjector;
  private final Provider<SessionManager> intentHandlerProvider;

  /**
   * These asserts are checked only when JVM assertions are enabled.
   */
  public WriteReviewActivityMembersInjector(MembersInjector<ControllerActivityBase> baseInjector, Provider<SessionManager> intentHandlerProvider) {  
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert intentHandlerProvider != null;
    this.intentHandlerProvider = intentHandlerProvider;
  }

  @Override
  public void injectMembers(WriteReviewActivity instance) {
    // A null activity fails fast with an explicit NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // Makes one provider get() call per injection.
    instance.intentHandler = intentHandlerProvider.get();
  }

  public static MembersInjector<WriteReviewActivity> create(MembersInjector<ControllerActivityBase> baseInjector, Provider<SessionManager> intentHandlerProvider) {  
      return new WriteReviewActivityMembersInjector(baseInjector, intentHandlerProvider);
  }
}
