/*
 * Migrates the blocked-phones realm, which RealmProvider sets at schema version 2. Starting from
 * version 1, it drops the name, number, selvimexId and infopageLink columns of the BlockedNumber
 * table. Any other starting version is returned unchanged.
 */
package com.selvimex.core.android.block.caller;

import com.selvimex.core.android.block.model.BlockedNumber;

import io.realm.Realm;
import io.realm.RealmMigration;
import io.realm.internal.Table;

public class BlockRealmMigration implements RealmMigration {

    @Override
    public long execute(Realm realm, long oldVersion) {
        if (oldVersion == 1) {

            Table blocked = realm.getTable(BlockedNumber.class);
            long nameIndex = blocked.getColumnIndex("name");
            blocked.removeColumn(nameIndex);

            long numberIndex = blocked.getColumnIndex("number");
            blocked.removeColumn(numberIndex);

            long selvimexIdIndex = blocked.getColumnIndex("selvimexId");
            blocked.removeColumn(selvimexIdIndex);

            long infoLinkIndex = blocked.getColumnIndex("infopageLink");
            blocked.removeColumn(infoLinkIndex);

            // Returning the bumped value tells Realm the step from version 1 to version 2 is done.
            oldVersion++;
        }

        return oldVersion;
    }
}
