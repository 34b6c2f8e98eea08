package com.selvimex.core.android.block.caller;

import com.selvimex.core.android.block.model.BlockedNumber;

import io.realm.Realm;
import io.realm.RealmMigration;
import io.realm.internal.Table;

/**
 * Handles only the step from schema version 1 to 2; any other starting version is returned
 * unchanged.
 */
public class BlockRealmMigration implements RealmMigration {

    @Override
    public long a(Realm realm, long oldVersion) {
        if (oldVersion == 1) {

            // The same two steps are applied to each of the four named columns.
            Table blocked = realm.e(BlockedNumber.class);
            long nameIndex = blocked.a("name");
            blocked.b(nameIndex);

            long numberIndex = blocked.a("number");
            blocked.b(numberIndex);

            long selvimexIdIndex = blocked.a("selvimexId");
            blocked.b(selvimexIdIndex);

            long infoLinkIndex = blocked.a("infopageLink");
            blocked.b(infoLinkIndex);

            oldVersion++;
        }

        return oldVersion;
    }
}
