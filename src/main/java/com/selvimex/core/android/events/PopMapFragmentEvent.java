/*
 * Empty marker event: nothing is carried, only its type is the message.
 */
package com.selvimex.core.android.events;

public class PopMapFragmentEvent {}
