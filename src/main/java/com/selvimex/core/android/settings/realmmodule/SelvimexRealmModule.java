/*
 * Marks a Realm module class with no classes listed, carrying no code of its own.
 */
package com.selvimex.core.android.settings.realmmodule;

import io.realm.annotations.RealmModule;

@SuppressWarnings("UnusedDeclaration")
@RealmModule
public class SelvimexRealmModule {

}
