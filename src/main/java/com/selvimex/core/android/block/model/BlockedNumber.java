package com.selvimex.core.android.block.model;

import io.realm.RealmObject;

/**
 * Stored block entry. Lookups compare the exact number string: isBlocked uses the raw number,
 * while hasBlockedNumber uses a normalized one.
 */
public class BlockedNumber extends RealmObject {

    private String name;

    private String number;

    private String selvimexId;

    /**
     * Set when the entry is created and overwritten with the current time by CallBlocker whenever
     * isBlocked matches it.
     */
    private long timestamp;

    private int state;

    private String infopageLink;

    /**
     * Get the name associated with the number
     *
     * @return The name of the person
     */
    public String getName() {
        return name;
    }

    /**
     * Set the name associated with the number
     *
     * @param name the name to assign
     */
    public void setName(String name) {

        this.name = name;
    }

    /**
     * Get the phone number
     *
     * @return the phone number
     */
    public String getNumber() {

        return number;
    }

    /**
     * Set the phone number
     *
     * @param number the phone number to assign
     */
    public void setNumber(String number) {

        this.number = number;
    }

    public String getSelvimexId() {
        return selvimexId;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    /**
     * Get the timestamp of the block
     *
     * @return the timestamp in milliseconds
     */
    public long getTimestamp() {

        return timestamp;
    }

    /**
     * Set the timestamp of the block
     *
     * @param timestamp the timestamp in milliseconds
     */
    public void setTimestamp(long timestamp) {

        this.timestamp = timestamp;
    }

    /**
     * Indication of the block is active or not
     *
     * @return 1 is active, 0 otherwise.
     */
    public int getState() {
        return state;
    }

    /**
     * Set the status that indicates if the block is active or not.
     *
     * @param state 1 when active, 0 otherwise
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getInfopageLink() {
        return infopageLink;
    }

    public void setInfopageLink(String infopageLink) {
        this.infopageLink = infopageLink;
    }

    /**
     * Copies every field, so any new field has to be added here or it is lost when
     * BlockCallHandler stores an entry. from must be non-null.
     */
    public static void copyFrom(BlockedNumber to, BlockedNumber from) {
        to.setName(from.getName());
        to.setNumber(from.getNumber());
        to.setSelvimexId(from.getSelvimexId());
        to.setTimestamp(from.getTimestamp());
        to.setState(from.getState());
        to.setInfopageLink(from.getInfopageLink());
    }
}
