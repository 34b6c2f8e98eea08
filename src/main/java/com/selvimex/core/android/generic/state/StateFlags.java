/*
 * Immutable pair of boolean flags, primary and secondary, fixed at construction.
 */
package com.selvimex.core.android.generic.state;

public class StateFlags {


  public final boolean primary;
  public final boolean secondary;

  public StateFlags(boolean primary, boolean secondary) {
    this.primary = primary;
    this.secondary = secondary;
  }
}
