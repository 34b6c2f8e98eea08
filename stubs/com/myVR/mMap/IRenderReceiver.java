// Stand-in for the native map engine's render request hook: onRender(composite) asks for a frame.
package com.myVR.mMap;

public interface IRenderReceiver {
  void onRender(int compositeId);
}
