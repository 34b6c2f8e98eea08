package com.selvimex.core.android.map;

/**
 * Exception class that can be thrown while rewriting urls.
 */
public class TileRewriteException extends Exception {
  /**
   * Holds only the message text of the JSON error that caused it.
   */
  public TileRewriteException(String detailMessage) {
    super(detailMessage);
  }
}
