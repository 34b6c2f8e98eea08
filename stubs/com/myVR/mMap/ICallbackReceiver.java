// Stand-in for the native map engine's callback hook: events such as camera changes, as JSON.
package com.myVR.mMap;

import org.json.JSONObject;

public interface ICallbackReceiver {
  void onCallback(int compositeId, JSONObject message);
}
