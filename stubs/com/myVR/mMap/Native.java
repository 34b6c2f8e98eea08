// Stand-in for the native 3D map engine, which cannot run here: it draws nothing. It keeps the
// composites, the JSON commands and POI icon bitmaps it is sent, so a caller can see them. Per
// composite it keeps a flat (Web Mercator, 256 px tiles) camera, set by the setPosition and
// setDisplayBoundingBox commands and moved by pan and pinch input; from it, it answers
// getPositionForScreenCoordinate (screen y counted from the bottom) as {"longitude":..,"latitude":..}
// and reports each camera change to the callback receivers as a "cameraPositionChange" action.
package com.myVR.mMap;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class Native {
  /** Addresses every composite; never a composite id. */
  public static final int ALL = -1;

  private static final double EQUATOR_METERS = 40075016.686;
  private static final Native INSTANCE = new Native();
  private static AssetManager assetManager;

  private final TreeMap<Integer, Composite> composites = new TreeMap<>();
  private final List<IRenderReceiver> renderers = new CopyOnWriteArrayList<>();
  private final List<ICallbackReceiver> callbackReceivers = new CopyOnWriteArrayList<>();
  private int[] defaultViewport = new int[4];
  private String initialSettings;

  /** One map composite: its viewport, camera, and what it has been sent. */
  public static final class Composite {
    final int[] viewport;
    double centerX = 0.5;
    double centerY = 0.5;
    double z;
    public final List<String> commands = new ArrayList<>();
    public final Map<String, Bitmap> poiGroupBitmaps = new HashMap<>();

    Composite(int[] viewport) {
      this.viewport = viewport.clone();
    }

    double worldSize() {
      return 256 * Math.pow(2, z);
    }

    /** x, y in pixels, y from the bottom. */
    JSONObject positionAt(double x, double y) throws JSONException {
      double mx = centerX + (x - viewport[0] - viewport[2] / 2.0) / worldSize();
      double my = centerY - (y - viewport[1] - viewport[3] / 2.0) / worldSize();
      return new JSONObject().put("longitude", mx * 360 - 180)
          .put("latitude", Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))));
    }

    void moveTo(double latitude, double longitude) {
      centerX = (longitude + 180) / 360;
      centerY = mercatorY(latitude);
    }

    JSONObject cameraOptions() throws JSONException {
      JSONObject center = positionAt(viewport[0] + viewport[2] / 2.0, viewport[1] + viewport[3] / 2.0);
      JSONObject min = positionAt(viewport[0], viewport[1]);
      JSONObject max = positionAt(viewport[0] + viewport[2], viewport[1] + viewport[3]);
      return new JSONObject().put("zoom", EQUATOR_METERS / worldSize())
          .put("latitude", center.getDouble("latitude")).put("longitude", center.getDouble("longitude"))
          .put("aabb-min-latitude", min.getDouble("latitude")).put("aabb-min-longitude", min.getDouble("longitude"))
          .put("aabb-max-latitude", max.getDouble("latitude")).put("aabb-max-longitude", max.getDouble("longitude"))
          .put("z", z);
    }
  }

  private Native() {}

  public static Native getInstance() {
    return INSTANCE;
  }

  public static void setAssetManager(AssetManager manager) {
    assetManager = manager;
  }

  static double mercatorY(double latitude) {
    double phi = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
    return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2;
  }

  public synchronized void initializeJSON(String settingsJson) {
    initialSettings = settingsJson;
  }

  public synchronized String getInitialSettings() {
    return initialSettings;
  }

  /** The lowest free id, from 0. */
  public synchronized Integer createComposite() {
    int id = 0;
    while (composites.containsKey(id)) {
      id++;
    }
    composites.put(id, new Composite(defaultViewport));
    return id;
  }

  public synchronized void destroyComposite(int compositeId) {
    composites.remove(compositeId);
  }

  public synchronized void destroy() {
    composites.clear();
    initialSettings = null;
  }

  public synchronized List<Integer> getCompositeIds() {
    return new ArrayList<>(composites.keySet());
  }

  public synchronized Composite getComposite(int compositeId) {
    return composites.get(compositeId);
  }

  /** Nothing is drawn. */
  public void render(int compositeId) {
  }

  public synchronized void size(int compositeId, int x, int y, int width, int height) {
    int[] viewport = {x, y, width, height};
    if (compositeId == ALL) {
      defaultViewport = viewport;
    }
    for (Composite composite : targets(compositeId)) {
      System.arraycopy(viewport, 0, composite.viewport, 0, 4);
    }
  }

  public synchronized void setPOIGroupBitmap(int compositeId, int iconId, String iconName, Bitmap bitmap) {
    for (Composite composite : targets(compositeId)) {
      composite.poiGroupBitmaps.put(iconName, bitmap);
    }
  }

  /**
   * Runs one command object or an array of them on a composite. Returns the reply of a query, or
   * null for commands that have none.
   */
  public String execute(int compositeId, String commands) {
    String reply = null;
    boolean moved = false;
    synchronized (this) {
      Composite composite = composites.get(compositeId);
      if (composite == null) {
        return null;
      }
      composite.commands.add(commands);
      try {
        Object parsed = new JSONTokener(commands).nextValue();
        JSONArray list = parsed instanceof JSONArray ? (JSONArray) parsed : new JSONArray().put(parsed);
        for (int i = 0; i < list.length(); i++) {
          JSONObject layer = list.getJSONObject(i).optJSONObject("executeOnLayer");
          JSONObject query = layer == null ? null : layer.optJSONObject("query");
          if (query == null) {
            continue;
          }
          JSONObject position = query.optJSONObject("setPosition");
          if (position != null) {
            composite.moveTo(position.getDouble("latitude"), position.getDouble("longitude"));
            composite.z = position.optDouble("lod", composite.z);
            moved = true;
          }
          JSONObject box = query.optJSONObject("setDisplayBoundingBox");
          if (box != null) {
            fit(composite, box);
            moved = true;
          }
          JSONObject screen = query.optJSONObject("getPositionForScreenCoordinate");
          if (screen != null) {
            reply = composite.positionAt(screen.getDouble("x"), screen.getDouble("y")).toString();
          }
        }
      } catch (JSONException | ClassCastException e) {
        return null;
      }
    }
    if (moved) {
      cameraChanged(compositeId);
    }
    return reply;
  }

  private static void fit(Composite composite, JSONObject box) throws JSONException {
    double minX = (box.getDouble("aabb-min-longitude") + 180) / 360;
    double maxX = (box.getDouble("aabb-max-longitude") + 180) / 360;
    double minY = mercatorY(box.getDouble("aabb-max-latitude"));
    double maxY = mercatorY(box.getDouble("aabb-min-latitude"));
    composite.centerX = (minX + maxX) / 2;
    composite.centerY = (minY + maxY) / 2;
    double scale = Math.min(composite.viewport[2] / (256 * (maxX - minX)),
        composite.viewport[3] / (256 * (maxY - minY)));
    if (scale > 0 && !Double.isInfinite(scale)) {
      composite.z = Math.log(scale) / Math.log(2);
    }
  }

  /** action 3 pans by (dx, dy) pixels, y up; action 4 zooms by the scale factor; others are taps. */
  public void inputEvent(int compositeId, int action, float x, float y, float dx, float dy, float scale) {
    List<Integer> moved = new ArrayList<>();
    synchronized (this) {
      for (Map.Entry<Integer, Composite> entry : composites.entrySet()) {
        if (compositeId != ALL && entry.getKey() != compositeId) {
          continue;
        }
        Composite composite = entry.getValue();
        if (action == 3) {
          composite.centerX += dx / composite.worldSize();
          composite.centerY = Math.max(0, Math.min(1, composite.centerY - dy / composite.worldSize()));
        } else if (action == 4 && scale > 0) {
          composite.z += Math.log(scale) / Math.log(2);
        } else {
          continue;
        }
        moved.add(entry.getKey());
      }
    }
    for (int id : moved) {
      cameraChanged(id);
    }
  }

  private void cameraChanged(int compositeId) {
    JSONObject message;
    synchronized (this) {
      Composite composite = composites.get(compositeId);
      if (composite == null) {
        return;
      }
      try {
        message = new JSONObject().put("action", "cameraPositionChange")
            .put("options", composite.cameraOptions());
      } catch (JSONException e) {
        return;
      }
    }
    for (ICallbackReceiver receiver : callbackReceivers) {
      receiver.onCallback(compositeId, message);
    }
    for (IRenderReceiver renderer : renderers) {
      renderer.onRender(compositeId);
    }
  }

  private List<Composite> targets(int compositeId) {
    List<Composite> list = new ArrayList<>();
    if (compositeId == ALL) {
      list.addAll(composites.values());
    } else if (composites.containsKey(compositeId)) {
      list.add(composites.get(compositeId));
    }
    return list;
  }

  public void registerRenderer(IRenderReceiver renderer) {
    if (!renderers.contains(renderer)) {
      renderers.add(renderer);
    }
  }

  public void unregisterRenderer(IRenderReceiver renderer) {
    renderers.remove(renderer);
  }

  public void registerCallbackReceiver(ICallbackReceiver receiver) {
    if (!callbackReceivers.contains(receiver)) {
      callbackReceivers.add(receiver);
    }
  }

  public void unregisterCallbackReceiver(ICallbackReceiver receiver) {
    callbackReceivers.remove(receiver);
  }
}
