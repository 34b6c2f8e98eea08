package com.selvimex.core.android.review.activity;

import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.controller.ControllerActivityBase;

import c.b_2;
import d.a.a_2;

/**
 * Injects only intentHandler. The company and log fields come from intent extras instead.
 */
public final class WriteReviewActivityMembersInjector implements b_2<WriteReviewActivity> {
  private final b_2<ControllerActivityBase> baseInjector;
  private final a_2<SessionManager> intentHandlerProvider;

  public WriteReviewActivityMembersInjector(b_2<ControllerActivityBase> baseInjector, a_2<SessionManager> intentHandlerProvider) {  
    // Checked only when assertions are enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert intentHandlerProvider != null;
    this.intentHandlerProvider = intentHandlerProvider;
  }

  @Override
  public void a(WriteReviewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are injected before intentHandler.
    baseInjector.a(instance);
    instance.intentHandler = intentHandlerProvider.b();
  }

  public static b_2<WriteReviewActivity> create(b_2<ControllerActivityBase> baseInjector, a_2<SessionManager> intentHandlerProvider) {  
      return new WriteReviewActivityMembersInjector(baseInjector, intentHandlerProvider);
  }
}
