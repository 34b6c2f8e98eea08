/*
 * Keeps the latest tile version strings for four tile kinds in MapPreferences and writes them into
 * tile URL JSON. On create it binds the communication service and waits for the settings document,
 * and refreshTileVersionTask requests one version per kind; four observers store each successful
 * response. fetchTileVersions runs a TileVersionTask that calls rewriteTileUrls off the main
 * thread and hands the result to the stored callback. onPause clears that callback, detaches the
 * observers and releases both connections.
 */
package com.selvimex.core.android.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.network.Request2;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.network.RequestObserver;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.JacksonMapper;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Controller class that handles fetching the latest tile versions,
 * caching them in the map preferences and rewriting the tile composition
 * with the latest tile versions.
 */
public class MapTileController extends ViewController {

  private static final String TAG = "CORE_MAP_TILE_FRAGMENT_CONTROLLER";

  /* package */MapPreferences preferences;
  private CountdownRunnable scheduler;
  /* package */SharedObjectServiceConnection<CommunicationManagerService> communicationService;
  /* package */EmmaConnection emmaClient;
  /* package */ TileVersionCallback callback;

  /**
   * Each of the four observers stores the body as the version for its own tile kind, and only when
   * the request finished without error. The body is decoded with the platform default charset.
   */
  RequestObserver mapTileListener = new RequestObserver() {
    @Override
    public void onStateChanged(Request2 request) {
      if (request.isAvailableWithoutError()) {
        final String version = new String(request.getResponse().getBody());
        preferences.setMapTileVersion(version);
      }
    }
  };

  RequestObserver aerialTileListener = new RequestObserver() {
    @Override
    public void onStateChanged(Request2 request) {
      if (request.isAvailableWithoutError()) {
        final String version = new String(request.getResponse().getBody());
        preferences.setAerialTileVersion(version);
      }
    }
  };

  RequestObserver nauticalTileListener = new RequestObserver() {
    @Override
    public void onStateChanged(Request2 request) {
      if (request.isAvailableWithoutError()) {
        final String version = new String(request.getResponse().getBody());
        preferences.setNauticalTileVersion(version);
      }
    }
  };

  RequestObserver hybridTileListener = new RequestObserver() {
    @Override
    public void onStateChanged(Request2 request) {
      if (request.isAvailableWithoutError()) {
        final String version = new String(request.getResponse().getBody());
        preferences.setHybridTileVersion(version);
      }
    }
  };

  public MapTileController(Context context) {
    super(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    preferences = new MapPreferences(mContext);
    scheduler = new CountdownRunnable();
    // One scheduler, set up with the refresh task and a count of 2, is given to both the service
    // connection and the settings document wait, because the refresh task reads from both.
    scheduler.init(refreshTileVersionTask, 2);

    Intent startCommManagerService = new Intent(mContext, CommunicationManagerService.class);
    communicationService = new SharedObjectServiceConnection<CommunicationManagerService>(mContext, startCommManagerService);
    communicationService.enqueue(scheduler);

    emmaClient = new EmmaConnection(mContext);
    emmaClient.runWhenDocumentAvailable(scheduler);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  @Override
  public void onPause() {
    super.onPause();

    // Clearing the callback first means a TileVersionTask that finishes after the pause delivers
    // nothing.
    clearCallback();

    // Observers can only be detached through the bound service's RequestManager, so this step is
    // skipped when getService() is null.
    if (communicationService.getService() != null) {
      final RequestManager requestManager = communicationService.getService().getCommunicationManager();
      requestManager.removeObserver(mapTileListener);
      requestManager.removeObserver(aerialTileListener);
      requestManager.removeObserver(nauticalTileListener);
      requestManager.removeObserver(hybridTileListener);
    }
    communicationService.unbind();
    emmaClient.cancelRunWhenDocumentAvailable(scheduler);
    emmaClient.unbind();
  }

  public void fetchTileVersions(final String tileUrls, TileVersionCallback callback) {
    // Only one callback is held, and it is read when a task finishes, so a second call made before
    // the first task ends sends both results to the newer callback.
    this.callback = callback;
    final TileVersionTask tileVersionTask = new TileVersionTask(this);
    tileVersionTask.execute(tileUrls);
  }

  private void clearCallback() {
    this.callback = null;
  }

  /**
   * Parses the JSON with comments allowed. It finds every field named composite at any depth, and
   * every urls field inside each one, then walks each urls array in order. The first URL that is
   * marked by its path as map, aerial, nautical or hybrid tiles (including the 2x paths), and
   * whose kind has a valid stored version, goes to applyVersion. The walk over that array then
   * stops, whether or not the URL was rewritten. Parse and write failures both become a
   * TileRewriteException that carries the original message.
   */
  final String rewriteTileUrls(final String tileUrls) throws TileRewriteException {
    final ObjectMapper mapper = new ObjectMapper();
    mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);

    try {
      final JsonNode rootNode = mapper.readTree(tileUrls);
      final Collection<JsonNode> compositeNodes = rootNode.findValues("composite");
      for (JsonNode compositeNode : compositeNodes) {
        final Collection<JsonNode> urlsNodeSet = compositeNode.findValues("urls");
        for (JsonNode urlsNode : urlsNodeSet) {
          for (JsonNode pureUrlNode : urlsNode) {
            final String pureUrl = pureUrlNode.textValue();
            SelvimexLog.debug(TAG, "url: " + pureUrl);
            if ((pureUrl.contains("/map/") || pureUrl.contains("/map2x/"))
                && isValidVersion(preferences.getMapTileVersion())) {
              applyVersion(urlsNode, preferences.getMapTileVersion(), pureUrl);
              // Stopping here matters because applyVersion may have replaced the contents of the
              // array that is being iterated.
              break;
            } else if (pureUrl.contains("/aerial/")
                && isValidVersion(preferences.getAerialTileVersion())) {
              applyVersion(urlsNode, preferences.getAerialTileVersion(), pureUrl);
              break;
            } else if ((pureUrl.contains("/nautical/") || pureUrl.contains("/nautical2x/"))
                && isValidVersion(preferences.getNauticalTileVersion())) {
              applyVersion(urlsNode, preferences.getNauticalTileVersion(), pureUrl);
              break;
            } else if ((pureUrl.contains("/hybrid/") || pureUrl.contains("/hybrid2x/"))
                && isValidVersion(preferences.getHybridTileVersion())) {
              applyVersion(urlsNode, preferences.getHybridTileVersion(), pureUrl);
              break;
            }
          }
        }
      }
      // Written with the shared JacksonMapper mapper rather than the local parsing one, and
      // decoded with the platform default charset.
      final byte[] updatedTileUrls = JacksonMapper.getMapper().writeValueAsBytes(rootNode);
      return new String(updatedTileUrls);
    } catch (JsonProcessingException e) {
      throw new TileRewriteException(e.getMessage());
    } catch (IOException e) {
      throw new TileRewriteException(e.getMessage());
    }
  }

  private static void applyVersion(JsonNode urlsNode, String version, String pureUrl) {
    if (!StringHelper.isBlank(version)) {
      if (urlsNode.isArray()) {
        final Pattern urlPattern = Pattern.compile("^http://.*v=([0-9]+)");
        final Matcher urlMatcher = urlPattern.matcher(pureUrl);
        if (urlMatcher.matches()) {
          final String currentTileVersion = urlMatcher.group(1);
          final String newUrl = pureUrl.substring(0, urlMatcher.start(1)) + version
              + pureUrl.substring(urlMatcher.start(1) + currentTileVersion.length());
          final ArrayNode urlArray = (ArrayNode) urlsNode;
          urlArray.removeAll();
          urlArray.add(newUrl);
        }
      }
    }
  }

  /**
   * Accepts exactly eight digits, where the first digit is 0 to 2, the fifth is 0 or 1 and the
   * seventh is 0 to 3. So 10001000 passes and 10002000 fails, and null or blank input returns
   * false before matching.
   */
  private static boolean isValidVersion(final String version) {
    if (StringHelper.isBlank(version)) {
      return false;
    }

    final Pattern versionPattern = Pattern.compile("[0-2][0-9][0-9][0-9][0-1][0-9][0-3][0-9]");
    final Matcher versionMatcher = versionPattern.matcher(version);
    return versionMatcher.matches();
  }

  /**
   * Needs both the bound service and the settings document when it runs. It fills the version URL
   * template with each kind name, starts one fetch per kind with an HOUR_IN_MILLIS argument, and
   * attaches the matching observer to that request's id.
   */
  private Runnable refreshTileVersionTask = new Runnable() {
    @Override
    public void run() {
      final RequestManager requestManager = communicationService.getService().getCommunicationManager();
      final String mapTileVersionUrlTemplate = emmaClient.getSettings().getMapSettings().getMapTileVersionUrl();
      requestManager.addObserver(requestManager.fetch(String.format(mapTileVersionUrlTemplate, "map"), DateUtils.HOUR_IN_MILLIS).getId(), mapTileListener);
      requestManager.addObserver(requestManager.fetch(String.format(mapTileVersionUrlTemplate, "aerial"), DateUtils.HOUR_IN_MILLIS).getId(), aerialTileListener);
      requestManager.addObserver(requestManager.fetch(String.format(mapTileVersionUrlTemplate, "nautical"), DateUtils.HOUR_IN_MILLIS).getId(), nauticalTileListener);
      requestManager.addObserver(requestManager.fetch(String.format(mapTileVersionUrlTemplate, "hybrid"), DateUtils.HOUR_IN_MILLIS).getId(), hybridTileListener);
    }
  };
}
