/*
 * Receives the rewritten tile JSON with a null exception, or null together with the
 * TileRewriteException when rewriting failed.
 */
package com.selvimex.core.android.map;

public interface TileVersionCallback {
  void onResult(final String tileUrls, final Exception e);
}
