/*
 * Realm module passed through setModules to the blocked-phones configuration; it lists no classes
 * explicitly.
 */
package com.selvimex.core.android.block.realmmodule;

import io.realm.annotations.RealmModule;

@RealmModule
public class BlockCallerModule {
}
