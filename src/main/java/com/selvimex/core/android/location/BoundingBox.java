package com.selvimex.core.android.location;

/**
 * Represents a bounding box defined by a start and an end corner. An
 * equivalent double[] representation is provided.
 * 
 */
public class BoundingBox {
	/** Start latitude */
	public double startLat;
	/** Start longitude */
	public double startLng;
	/** End latitude */
	public double endLat;
	/** End longitude */
	public double endLng;

	/**
	 * Creates this model for the defined Bounding Box.
	 * 
	 * @param startLat
	 *            start latitude
	 * @param startLng
	 *            start longitude
	 * @param endLat
	 *            end latitude
	 * @param endLng
	 *            end longitude
	 */
	public BoundingBox(final double startLat, final double startLng, final double endLat,
			final double endLng) {
		this.startLat = startLat;
		this.startLng = startLng;
		this.endLat = endLat;
		this.endLng = endLng;
	}

	/**
	 * Retrieves this model as an array of four double values in the order
	 * start latitude, longitude and end latitude, longitude.
	 * 
	 * @return the four values as a double[].
	 */
	public double[] toArray() {
		// Each call returns a new array, so changing it does not affect this box.
		return new double[] { startLat, startLng, endLat, endLng };
	}

	/**
	 * Creates an object of this model type from an array of four double values
	 * in the order start latitude, longitude and end latitude, longitude.
	 * 
	 * @param serializableBoundingBox
	 *            a double[] value.
	 * @return the bounding box, or null if the provided parameter is null.
	 */
	public static BoundingBox fromArray(final double[] serializableBoundingBox) {
		// The array must hold at least four values in toArray order. A shorter array throws
		// ArrayIndexOutOfBoundsException, and extra values are ignored. The corners are taken as
		// given, with no reordering or range check.
		if (serializableBoundingBox == null) {
			return null;
		}
		return new BoundingBox(serializableBoundingBox[0], serializableBoundingBox[1],
				serializableBoundingBox[2], serializableBoundingBox[3]);
	}
}
