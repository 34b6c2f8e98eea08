/*
 * Dagger members injector for the company detail fragment: it first runs the injector for
 * DetailFragmentBase, then fills the fragment's searchContext from the SessionManager provider.
 */
package com.selvimex.core.android.detail.fragment.company;

import com.selvimex.core.android.detail.fragment.DetailFragmentBase;
import com.selvimex.core.android.login.session.SessionManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CompanyDetailFragmentMembersInjector
  implements MembersInjector<CompanyDetailFragment>
{
  private final MembersInjector<DetailFragmentBase> fragmentInjector;
  private final Provider<SessionManager> settingsProvider;
  
  public CompanyDetailFragmentMembersInjector(MembersInjector<DetailFragmentBase> supertypeInjector, Provider<SessionManager> sessionProvider)
  {
    // These asserts only run when assertions are enabled; otherwise a null injector or provider is
    // stored and fails later, when injectMembers uses it.
    assert (supertypeInjector != null);
    fragmentInjector = supertypeInjector;
    assert (sessionProvider != null);
    settingsProvider = sessionProvider;
  }
  
  public static MembersInjector<CompanyDetailFragment> create(MembersInjector<DetailFragmentBase> supertypeInjector, Provider<SessionManager> sessionProvider)
  {
    return new CompanyDetailFragmentMembersInjector(supertypeInjector, sessionProvider);
  }
  
  @Override
  public void injectMembers(CompanyDetailFragment fragment)
  {
    // A null fragment is rejected before either injector touches it.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected first, so they are in place before searchContext is set.
    fragmentInjector.injectMembers(fragment);
    // get() is called once per injection, so each fragment receives whatever instance the provider
    // returns at that moment.
    fragment.searchContext = settingsProvider.get();
  }
}
