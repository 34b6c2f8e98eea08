package com.selvimex.core.android.events;

/**
 * Posted sticky once the application has started; its type alone is the message.
 */
public class StartupEvent {}
