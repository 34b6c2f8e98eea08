/*
 * Converts Contact objects to and from JSON with a shared Jackson mapper, and rebuilds a Contact
 * from the JSON string stored in an intent extra under Contact.BUNDLE_KEY. Jackson failures are
 * logged at debug level and rethrown as unchecked RuntimeExceptions, so callers need no checked
 * handling for them. fromIntent adds its own checked exceptions for an absent extra or a null
 * result.
 */
package com.selvimex.core.android.contact;

import android.content.Intent;

import com.app.resources.DrawableIds;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contact.model.ContactBundleException;
import com.selvimex.core.android.errors.ResourceException;
import com.selvimex.core.android.util.JacksonMapper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

/**
 * Utility methods for converting Contacts to and from JSON.
 */
public class ContactJson {
    /**
     * Gets a int that represents the resource identification for the launcher icon.
     *
     */
    public static int getLauncherIconRes() {
        // Only the resource id is returned; turning it into an image is left to the caller.
        return DrawableIds.launcher_icon;
    }

    /**
     * Serializes a Contact to a JSON string.
     *
     */
    public static String toJson(Contact contact) {
        try {
            return JacksonMapper.getMapper().writeValueAsString(contact);
        } catch (JsonGenerationException e) {
            SelvimexLog.debug("CORE_CONTACT_UTILITIES", e.toString());
            throw new RuntimeException("CORE_CONTACT_UTILITIES" + "could not generate json string.", e);
        } catch (JsonMappingException e) {
            SelvimexLog.debug("CORE_CONTACT_UTILITIES", e.toString());
            throw new RuntimeException("CORE_CONTACT_UTILITIES" + "could not map Contact to json - jsonMappingException", e);
        } catch (IOException e) {
            SelvimexLog.debug("CORE_CONTACT_UTILITIES", e.toString());
            throw new RuntimeException("CORE_CONTACT_UTILITIES" + "IOException", e);
        }
    }

    /**
     * Deserializes a JSON string into a Contact object.
     *
     */
    public static Contact fromJson(String jsonString) {

        // The whole JSON input, including the contact's name and numbers, is written to the debug
        // log.
        SelvimexLog.debug("CORE_CONTACT_UTILITIES", "createFromJson " + jsonString);
        try {
            // A JSON literal null parses to a null Contact rather than throwing, and fromIntent
            // checks for that case.
            return JacksonMapper.getMapper().readValue(jsonString, Contact.class);
        } catch (JsonParseException e) {
            SelvimexLog.debug("CORE_CONTACT_UTILITIES", e.toString());
            throw new RuntimeException("CORE_CONTACT_UTILITIES" + "could not parse json string", e);
        } catch (JsonMappingException e) {
            SelvimexLog.debug("CORE_CONTACT_UTILITIES", e.toString());
            throw new RuntimeException("CORE_CONTACT_UTILITIES" + "could not map json string to CallerID - jsonMappingException", e);
        } catch (IOException e) {
            SelvimexLog.debug("CORE_CONTACT_UTILITIES", e.toString());
            throw new RuntimeException("CORE_CONTACT_UTILITIES" + "IOException", e);
        }
    }

    /**
     * Creates a Contact object from a provided intent.
     *
     */
    public static Contact fromIntent(Intent startIntent) throws ContactBundleException, ResourceException {
        // The extra must hold the JSON produced by toJson under this exact key. A missing extra
        // reads as null and is reported as ContactBundleException, while malformed JSON surfaces
        // as the RuntimeException from fromJson.
        String contactJson = startIntent.getStringExtra(Contact.BUNDLE_KEY);
        if (contactJson == null) {
            throw new ContactBundleException("json string of contact is null");
        }

        Contact contact = ContactJson.fromJson(contactJson);
        if (contact == null) {
            throw new ResourceException("A null contact was created from the intent");
        }
        return contact;
    }


}
