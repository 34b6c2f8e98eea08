package com.altetra.android.display;

/**
 * The ad server's answer lacks the campaign's size (requested with meta=y).
 */
class MissingMetadataException extends Exception {

    MissingMetadataException(String message) {
        super(message);
    }
}
