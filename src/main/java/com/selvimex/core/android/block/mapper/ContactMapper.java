package com.selvimex.core.android.block.mapper;

import com.selvimex.core.android.block.model.BlockedNumber;
import com.selvimex.core.android.contact.model.Contact;

public class ContactMapper {
    /**
     * Converts a Contact model to a BlockedNumber entry
     * @param contact contact to use data from.
     * @param currentTime The current time in millis
     * @param blocked True when blocked, false otherwise
     * @return a BlockedNumber with the data from the contact
     */
    public static BlockedNumber toBlockedNumber(Contact contact, long currentTime, boolean blocked) {
        // The result is a fresh instance built from the contact's default number only, so any
        // other numbers the contact has are not covered.
        BlockedNumber blockedNumber = new BlockedNumber();
        blockedNumber.setSelvimexId(contact.getId());
        blockedNumber.setName(contact.getName());
        blockedNumber.setNumber(contact.getDefaultPhoneNumber());

        // Uses the 1 and 0 state values documented on BlockedNumber.
        if (blocked) {
            blockedNumber.setState(1);
        } else {
            blockedNumber.setState(0);
        }

        blockedNumber.setTimestamp(currentTime);
        blockedNumber.setInfopageLink(contact.getInfoPageLink());
        return blockedNumber;
    }
}
