/*
 * Converts between latitude/longitude, spherical Mercator meters and global pixel coordinates at a
 * zoom level, using a tile size read from app resources. locationToPixels chains lat/lon to meters
 * to pixels, and pixelsToLocation reverses that chain. offsetLocation and verticalTileSpan build
 * on these two, while zoomToFit picks the highest zoom, at most 17, at which two corners fit on
 * the display.
 */
package com.selvimex.core.android.generic;

import android.location.Location;
import android.util.DisplayMetrics;

import com.app.resources.IntegerIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.WindowUtils;

/**
 * Spherical Mercator conversions between coordinates, meters and map pixels.
 */
public class TileMath{

	/**
	 * Half the equator length, so meter coordinates run from -originShift to +originShift.
	 */
	private double originShift = 2 * Math.PI * 6378137 / 2.0; // 20037508.342789244
	private final int tileSize = CoreApplication.getAppContext().getResources()
					.getInteger(IntegerIds.map_tile_size);
	/**
	 * Meters per pixel at zoom 0, where the whole world fits in one tile; for a 256-pixel tile
	 * this is about 156543 m.
	 */
	private double initialResolution = 2 * Math.PI * 6378137 / tileSize;

	private PointD latLonToMeters(double latitude, double longitude) {
		double x = this.originShift * longitude / 180.0;
		// At latitude 0 this is ln(tan 45°) = 0, and longitude 180 maps to x = originShift.
		double y = Math.log(Math.tan((90 + latitude) * Math.PI / 360.0))
						/ (Math.PI / 180.0);
		return new PointD(x, y * (this.originShift / 180.0));
	}

	private double resolution(int zoom) {
		// Each zoom level halves the meters per pixel, so the world is tileSize * 2^zoom pixels
		// wide.
		return this.initialResolution / Math.pow(2, zoom);
	}

	private PointD metersToPixels(PointD meters, int zoom) {
		double res = this.resolution(zoom);
		// Shifting by originShift puts pixel 0 at the west and south edges; y is not flipped, so
		// pixel y grows northward.
		double x = (meters.x + this.originShift) / res;
		double y = (meters.y + this.originShift)/ res;
		return new PointD(x, y);
	}

	public PointD locationToPixels(Location location, int zoom) {
		return this.metersToPixels(
						this.latLonToMeters(location.getLatitude(), location.getLongitude()),
						zoom);
	}

	public Location offsetLocation(Location location, int offset_x, int offset_y,
	                               int zoom) {
		PointD pixelsCoord;
		pixelsCoord = this.locationToPixels(location, zoom);
		// Because pixel y grows northward, a positive offset_y moves the location north.
		pixelsCoord.x += offset_x;
		pixelsCoord.y += offset_y;
		return this.pixelsToLocation(pixelsCoord, zoom);
	}

	public double verticalTileSpan(Location location1, Location location2,
	                               int zoom) {
		PointD pixels1 = this.locationToPixels(location1, zoom);
		PointD pixels2 = this.locationToPixels(location2, zoom);
		// The result is a distance in pixels along y at the given zoom.
		return Math.abs(pixels2.y - pixels1.y);
	}

	public Location pixelsToLocation(PointD pixels, int zoom) {
		PointD meterCoord;
		meterCoord = this.pixelsToMeters(pixels, zoom);
		PointD latLonCoord;
		latLonCoord = this.metersToLatLon(meterCoord);
		Location location = new Location("");
		location.setLatitude(latLonCoord.x);
		location.setLongitude(latLonCoord.y);
		return location;
	}

	private PointD pixelsToMeters(PointD pixels, int zoom) {
		double res = this.resolution(zoom);
		double x = pixels.x * res - this.originShift;
		double y = pixels.y * res - this.originShift;
		return new PointD(x, y);
	}

	private PointD metersToLatLon(PointD meters) {
		double x = (meters.x / this.originShift) * 180.0;
		double y = (meters.y / this.originShift) * 180.0;

		y = 180. / Math.PI * (2.0 * Math.atan(Math.exp(y * Math.PI / 180.0)) - Math.PI / 2.0);
		// The pair is returned as (latitude, longitude), reversed from the (x, y) order of its
		// input, which is why pixelsToLocation reads latitude from x.
		return new PointD(y, x);
	}

	/**
	 * Calculate what zoom will be needed to fit the coordinates given in a view with the
	 * same aspect ratio as the current screen.
	 * The max is limited to 17.
	 *
	 * @param sw A Location containing the coordinates for part of the map, opposite of
	 *           ne.
	 * @param ne A Location containing the coordinates for part of the map.
	 * @return Maximum zoom to show both coordinates in a screen.
	 */
	public int zoomToFit(Location sw, Location ne) {
		if (!this.isOrdered(sw, ne))
			this.orderCorners(sw = new Location(sw), ne = new Location(ne));
		DisplayMetrics displayMetrics = WindowUtils.getDisplayMetrics();
		// Dividing by PI turns the difference into a fraction of the full map height, because
		// latToMercatorY spans -PI/2 to PI/2.
		double latSpan = (this.latToMercatorY(ne.getLatitude()) - this
						.latToMercatorY(sw.getLatitude())) /
						Math.PI;
		double lonSpan = ne.getLongitude() - sw.getLongitude();
		lonSpan = lonSpan < 0 ? 360 + lonSpan : lonSpan;
		lonSpan /= 360;
		int mapPixelHeight = displayMetrics.heightPixels;
		int mapPixelWidth = displayMetrics.widthPixels;
		int latZoom = this.zoomForSpan(mapPixelHeight, latSpan);
		int lngZoom = this.zoomForSpan(mapPixelWidth, lonSpan);
		int zoom = Math.min(latZoom, lngZoom);
		return Math.min(zoom, 17);
	}

	private boolean isOrdered(Location sw, Location ne) {
		return sw.getLongitude() <= ne.getLongitude() && sw.getLatitude() <= ne.getLatitude();
	}

	private void orderCorners(Location sw, Location ne) {
		if (sw.getLongitude() > ne.getLongitude()){
			double longitude = ne.getLongitude();
			ne.setLongitude(sw.getLongitude());
			sw.setLongitude(longitude);
		}
		if (sw.getLatitude() > ne.getLatitude()){
			double latitude = ne.getLatitude();
			ne.setLatitude(sw.getLatitude());
			sw.setLatitude(latitude);
		}
	}

	private double latToMercatorY(double latitude) {
		double ratio = Math.PI * latitude / 180;
		ratio = Math.sin(ratio);
		double mercatorY = Math.log((1 + ratio) / (1 - ratio)) / 2;
		mercatorY = Math.max(
						Math.min(mercatorY, Math.PI), -Math.PI);
		return mercatorY / 2;
	}

	private int zoomForSpan(int mapPixel, double angle) {
		// Example: 1080 pixels, a 256-pixel tile and a span of 0.01 give log2(421.9) ≈ 8.7, so
		// zoom 8. A zero span divides to infinity, casts to Integer.MAX_VALUE and ends up capped
		// at 17.
		return (int) Math.floor(Math.log((double) mapPixel / this.tileSize / angle) / Math.log(2));
	}
}
