package com.selvimex.core.android.generic.realm;

import android.app.Activity;
import android.os.Bundle;

import com.selvimex.core.android.block.caller.RealmProvider;

import io.realm.Realm;

/**
 * Automatically creates and destroys a RealmInstance
 */
public class RealmActivity extends Activity {
  /**
   * Set in onCreate from RealmProvider.blockedRealm and closed in onDestroy; subclasses can use it
   * after calling super.onCreate and must not touch it after super.onDestroy.
   */
  protected Realm realm;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    realm = RealmProvider.blockedRealm();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    realm.close();
  }
}
