/*
 * Builds JSON command strings for a map layer: a display bounding box with a chosen transition, a
 * camera position, a tile reload and a layer configuration. boundingBoxJson assembles its nested
 * maps by hand and serializes them with the shared Jackson mapper. The other builders put one
 * named command into a map and hand it to MyvrUtilities for layer wrapping and serialization. Each
 * call returns a fresh string, and the static builders need no instance.
 */
package com.selvimex.core.android.map.myvr;

import com.selvimex.core.android.generic.animation.TransitionType;
import com.selvimex.core.android.map.BoundingBoxCalculator;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.util.JacksonMapper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MapDisplayJsonBuilder {
	private BoundingBoxCalculator map;

    public MapDisplayJsonBuilder(BoundingBoxCalculator map) {
        this.map = map;
    }

	/**
	 * Uses the JUMP transition, which the static overload turns into a jump animation with time
	 * 1000.
	 */
	public String boundingBoxJson(DisplayBoundingBox displayBoundingBox) {
		return boundingBoxJson(displayBoundingBox, TransitionType.JUMP);
	}

	/**
	 * Emits executeOnLayer with a fixed layer id of 1, whose query holds one setDisplayBoundingBox
	 * object; keys come out in HashMap order, so the JSON has no guaranteed key order.
	 */
	public static String boundingBoxJson(DisplayBoundingBox displayBoundingBox, TransitionType transitionType) {
		Map<String, Object> jsonTree = new HashMap<>();

		Map<String, Object> executeOnLayer = new HashMap<>();
		Map<String, Object> queryCommand = new HashMap<>();
		Map<String, Object> setDisplayBoundingBox = new HashMap<>();

		// Child maps are linked into the tree before they are filled; the tree holds references to
		// them, so later puts still appear in the serialized output.
		jsonTree.put("executeOnLayer", executeOnLayer);
		executeOnLayer.put("id", 1);
		executeOnLayer.put("query", queryCommand);

		queryCommand.put("setDisplayBoundingBox", setDisplayBoundingBox);

		// JUMP sends jump on and time 1000, NONE sends time 0 with both animations off, and LINEAR
		// sends linear on, jump off and time 400; a null transitionType throws
		// NullPointerException here, and a value with no case adds no animation keys.
		switch (transitionType) {
			case JUMP:
				setDisplayBoundingBox.put("use-jump-animation", true);
				setDisplayBoundingBox.put("time", 1000);
				break;
			case NONE:
				setDisplayBoundingBox.put("time", 0);
				setDisplayBoundingBox.put("use-jump-animation", false);
				setDisplayBoundingBox.put("use-linear-animation", false);
				break;
			case LINEAR:
				setDisplayBoundingBox.put("use-jump-animation", false);
				setDisplayBoundingBox.put("use-linear-animation", true);
				setDisplayBoundingBox.put("time", 400);
				break;
		}

		// Corner values are copied from the box getters as they are, under the aabb-min and
		// aabb-max keys.
		setDisplayBoundingBox.put("aabb-min-longitude", displayBoundingBox.getMinLongitude());
		setDisplayBoundingBox.put("aabb-min-latitude", displayBoundingBox.getMinLatitude());
		setDisplayBoundingBox.put("aabb-max-longitude", displayBoundingBox.getMaxLongitude());
		setDisplayBoundingBox.put("aabb-max-latitude", displayBoundingBox.getMaxLatitude());


		try {
			String msg = JacksonMapper.getMapper().writeValueAsString(jsonTree);

			SelvimexLog.debug("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER", "Bounding box JSON result: " + msg);
			return msg;
		} catch (JsonGenerationException jsonGenerationException) {
			SelvimexLog.debug("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER", jsonGenerationException.toString());
			throw new RuntimeException("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER" + "could not generate json string.", jsonGenerationException);
		} catch (JsonMappingException jsonMappingException) {
			SelvimexLog.debug("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER", jsonMappingException.toString());
			throw new RuntimeException("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER" + "could not map CallerID to json - jsonMappingException", jsonMappingException);
		} catch (IOException e) {
			SelvimexLog.debug("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER", e.toString());
			throw new RuntimeException("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER" + "IOException", e);
		}
	}

	/**
	 * Copies every argument straight into the setPosition parameters; it has no lod sentinel, so a
	 * lod of -1 would be sent as is.
	 */
	public static String positionJson(double latitude, double longitude,
	        int time, int lod, boolean useJumpAnimation) {
		Map<String, Object> parameters = new HashMap<>();
		parameters.put("longitude", longitude);
		parameters.put("latitude", latitude);
		parameters.put("time", time);
		parameters.put("lod", lod);
		parameters.put("use-jump-animation", useJumpAnimation);
        return setPositionJson(parameters);
    }
	
	/**
	 * Goes through positionParameters with lod -1, so the lod key is left out, and with jump
	 * animation off and linear animation on.
	 */
	public static String positionJson(double latitude, double longitude,
	        int time, boolean useJumpAnimation) {
		Map<String, Object> parameters = positionParameters(latitude, longitude, time,
	            -1, false, true);
        return setPositionJson(parameters);
    }

	/**
	 * lod -1 is a sentinel that drops the lod key, and use-linear-animation is added only when
	 * true, while use-jump-animation is always present; for example, lod 15 with linear false
	 * yields longitude, latitude, time, lod and use-jump-animation.
	 */
	private static Map<String, Object> positionParameters(double latitude,
	        double longitude, int time, int lod, boolean useJumpAnimation,
	        boolean useLinearAnimation) {
		Map<String, Object> parameters = new HashMap<>();
		parameters.put("longitude", longitude);
		parameters.put("latitude", latitude);
		parameters.put("time", time);
		if (lod != -1) {
			parameters.put("lod", lod);
		}
		
		parameters.put("use-jump-animation", useJumpAnimation);
		
		if (useLinearAnimation) {
			parameters.put("use-linear-animation", useLinearAnimation);
		}
		return parameters;
    }

	private static String setPositionJson(Map<String, Object> parameters) {
	    Map<String, Object> jsonTree = new HashMap<>();
	    jsonTree.put("setPosition", parameters);
        return MyvrUtilities.toJson(MyvrUtilities.wrapInExecuteOnLayer(jsonTree));
    }

	/**
	 * groupId serves twice: as the id inside reloadTiles and as the layer id passed to
	 * wrapInExecuteOnLayerWithId.
	 */
	public static String reloadTilesJson(int groupId) {
		Map<String, Object> jsonTree = new HashMap<>();
		Map<String, Object> reloadTiles = new HashMap<>();
		reloadTiles.put("id", groupId);
		jsonTree.put("reloadTiles", reloadTiles);
        return MyvrUtilities.toJson(MyvrUtilities.wrapInExecuteOnLayerWithId(jsonTree, groupId));
    }

	/**
	 * groupRank is sent as the version field next to groupId as id, and groupId again selects the
	 * layer.
	 */
	public static String configureJson(int groupId, int groupRank) {
		Map<String, Object> jsonTree = new HashMap<>();
		Map<String, Object> config = new HashMap<>();
		config.put("id", groupId);
		config.put("version", groupRank);
		jsonTree.put("configure", config);
        return MyvrUtilities.toJson(MyvrUtilities.wrapInExecuteOnLayerWithId(jsonTree, groupId));
    }
}
