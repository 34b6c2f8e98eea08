/*
 * Jackson fills the five fields from the lookup reply through the setters, and the object crosses
 * Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor must list
 * the fields in the same order and with the same types, because a Parcel is read back by position.
 * CREATOR is the static entry point Android uses to rebuild the object.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One street view panorama from the lookup: its position (n = latitude, e = longitude), camera
 * height h, heading in degrees and the image url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StreetViewResponseResult implements Parcelable {

	private double n;
	private double e;
	private double h;
	private int heading;
	private String url;

	public double getN() {
		return n;
	}

	public void setN(double n) {
		this.n = n;
	}

	public double getE() {
		return e;
	}

	public void setE(double e) {
		this.e = e;
	}

	public double getH() {
		return h;
	}

	public void setH(double h) {
		this.h = h;
	}

	public int getHeading() {
		return heading;
	}

	public void setHeading(int heading) {
		this.heading = heading;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * No-argument constructor for Jackson, which creates the object before it calls the setters.
	 */
	public StreetViewResponseResult() {
	}

	/**
	 * Reads n, e, h, heading and url in exactly the order writeToParcel wrote them; changing the
	 * order on one side only shifts every later value.
	 */
	StreetViewResponseResult(Parcel in) {
		n = in.readDouble();
		e = in.readDouble();
		h = in.readDouble();
		heading = in.readInt();
		url = in.readString();
	}

	@Override
	public int describeContents() {
		// None of the fields is a file descriptor, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(n);
		dest.writeDouble(e);
		dest.writeDouble(h);
		dest.writeInt(heading);
		dest.writeString(url);
	}

	public static final Parcelable.Creator<StreetViewResponseResult> CREATOR = new Parcelable.Creator<StreetViewResponseResult>() {
		@Override
		public StreetViewResponseResult createFromParcel(Parcel in) {
			return new StreetViewResponseResult(in);
		}

		@Override
		public StreetViewResponseResult[] newArray(int size) {
			// Returns an array of the requested size filled with nulls, as Parcelable.Creator
			// expects.
			return new StreetViewResponseResult[size];
		}
	};
}
