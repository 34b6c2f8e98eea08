/*
 * Runs MapTileController.rewriteTileUrls on its first argument on a background thread, then passes
 * the text, or null and the caught exception, to the controller's callback on the main thread.
 */
package com.selvimex.core.android.map;

import android.os.AsyncTask;

class TileVersionTask extends AsyncTask<String, Void, String> {

  final MapTileController controller;
  private TileRewriteException error;

  TileVersionTask(MapTileController controller) {
    this.controller = controller;
  }

  @Override
  protected String doInBackground(String... params) {
    return requestInBackground(params);
  }

  @Override
  protected void onPostExecute(String result) {
    deliverResult(result);
  }

  protected String requestInBackground(String... params) {
    try {
      return controller.rewriteTileUrls(params[0]);
    } catch (TileRewriteException e) {
      error = e;
      return null;
    }
  }

  protected void deliverResult(String result) {
    // A null callback, as after the controller pauses, drops the result.
    if (controller.callback != null) {
      controller.callback.onResult(result, error);
    }
  }
}
