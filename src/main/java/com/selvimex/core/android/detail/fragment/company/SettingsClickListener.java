/*
 * Click listener that captures one OjojSettings object at creation. On each tap it passes that
 * captured object, not settings read at click time, together with the tapped view to the
 * fragment's onOjojClicked.
 */
package com.selvimex.core.android.detail.fragment.company;

import android.view.View;

import com.selvimex.core.android.settings.model.OjojSettings;

final class SettingsClickListener
  implements View.OnClickListener
{
  private final CompanyDetailFragment outerFragment;
  private final OjojSettings settings;
  
  private SettingsClickListener(CompanyDetailFragment fragment, OjojSettings ojojSettings)
  {
    outerFragment = fragment;
    settings = ojojSettings;
  }
  
  public static View.OnClickListener create(CompanyDetailFragment fragment, OjojSettings ojojSettings)
  {
    return new SettingsClickListener(fragment, ojojSettings);
  }
  
  @Override
  public void onClick(View view)
  {
    outerFragment.onOjojClicked(settings, view);
  }
}
