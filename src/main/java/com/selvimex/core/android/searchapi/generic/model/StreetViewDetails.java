/*
 * Carries a street-level panorama's camera position, image path, heading and height together with
 * the point of interest it shows, and moves that bundle between Android components as a
 * Parcelable. It is built either from raw values or from a StreetViewResponseResult plus the POI's
 * Location. writeToParcel flattens it, and the package-private Parcel constructor rebuilds it
 * through CREATOR. isValid decides whether the panorama is close enough to the POI to show.
 */
package com.selvimex.core.android.searchapi.generic.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.selvimex.core.android.errors.ConfigException;
import com.selvimex.core.android.util.LocationUtils;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;

/**
 * A StreetViewDetails holds information about a Street View Location of a POI.
 */
public class StreetViewDetails implements Parcelable {
    /**
     * Key under which callers put and fetch an instance in Intent extras.
     */
    public static final String STREET_VIEW_DETAILS_INTENT_KEY =
            "com.selvimex.core.android.searchapi.generic.model.StreetViewLocation.STREET_VIEW_LOCATION_INTENT_KEY";

    /**
     * Maximum acceptable meters between a street view camera location and the POI that is displayed.
     */
    private static final int STREET_VIEW_VALID_MAXIMUM_DISTANCE = 150;

    /**
     * Camera state of the panorama; mPoiLocation by contrast is where the POI itself is, and
     * isValid measures the distance between the two.
     */
    private double mHeight;
    private double mLongitude;
    private double mLatitude;
    private int mHeading;
    private String mUrlPath;
    private int mId;
    private String mPoiGroup;
    private String mPoiLabel;
    private Location mPoiLocation;

    public StreetViewDetails(double latitude, double longitude, String urlPath, int heading, double height, int id, String poiLabel,
                             String poiGroup, Location poiLocation) {
        setLatitude(latitude);
        setLongitude(longitude);
        setUrlPath(urlPath);
        setHeading(heading);
        setHeight(height);
        setId(id);
        setPoiLabel(poiLabel);
        setPoiGroup(poiGroup);
        setPoiLocation(poiLocation);
    }

    /**
     * poiLocation must be non-null because its fields are read without a check; only the response
     * result is null-checked, throwing ConfigException.
     */
    public StreetViewDetails(final StreetViewResponseResult getApiStreetViewLocation, int id, String poiLabel, String poiGroup,
                             Location poiLocation) throws ConfigException {
        if (getApiStreetViewLocation == null)
            throw new ConfigException("Input StreetViewLocation is NULL.");

        // Copies only latitude, longitude, bearing, accuracy and time into a fresh Location with a
        // fixed provider name, so altitude, speed and extras of the given location are not kept.
        Location provider = new Location("SELVIMEX_API_PROVIDER");
        provider.setLatitude(poiLocation.getLatitude());
        provider.setLongitude(poiLocation.getLongitude());
        provider.setBearing(poiLocation.getBearing());
        provider.setAccuracy(poiLocation.getAccuracy());
        provider.setTime(poiLocation.getTime());

        // N, E and H from the response become latitude, longitude and height respectively.
        setLatitude(getApiStreetViewLocation.getN());
        setLongitude(getApiStreetViewLocation.getE());
        setUrlPath(getApiStreetViewLocation.getUrl());
        setHeading(getApiStreetViewLocation.getHeading());
        setHeight(getApiStreetViewLocation.getH());
        setId(id);
        setPoiLabel(poiLabel);
        setPoiGroup(poiGroup);
        setPoiLocation(provider);
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getUrlPath() {
        return mUrlPath;
    }

    public void setUrlPath(String mUrlPath) {
        this.mUrlPath = mUrlPath;
    }

    public int getHeading() {
        return mHeading;
    }

    public void setHeading(int mHeading) {
        this.mHeading = mHeading;
    }


    public double getHeight() {
        return mHeight;
    }

    public void setHeight(double mHeight) {
        this.mHeight = mHeight;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getPoiGroup() {
        return mPoiGroup;
    }

    public void setPoiGroup(String mPoiGroup) {
        this.mPoiGroup = mPoiGroup;
    }

    public Location getPoiLocation() {
        return mPoiLocation;
    }

    public void setPoiLocation(Location mPoiLocation) {
        this.mPoiLocation = mPoiLocation;
    }

    public String getPoiLabel() {
        return mPoiLabel;
    }

    public void setPoiLabel(String mPoiLabel) {
        this.mPoiLabel = mPoiLabel;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in StreetViewDetails(Parcel) field for field; adding,
        // removing or reordering a field on one side only makes every later value come back wrong.
        dest.writeDouble(getLatitude());
        dest.writeDouble(getLongitude());
        dest.writeString(getUrlPath());
        dest.writeInt(getHeading());
        dest.writeDouble(getHeight());
        dest.writeInt(getId());
        dest.writeString(getPoiLabel());
        dest.writeString(getPoiGroup());
        dest.writeParcelable(getPoiLocation(),0);
    }


    StreetViewDetails(Parcel in) {
        setLatitude(in.readDouble());
        setLongitude(in.readDouble());
        setUrlPath(in.readString());
        setHeading(in.readInt());
        setHeight(in.readDouble());
        setId(in.readInt());
        setPoiLabel(in.readString());
        setPoiGroup(in.readString());
        // The Location class loader is passed so the framework can resolve the nested Parcelable
        // type.
        setPoiLocation((Location)in.readParcelable(Location.class.getClassLoader()));
    }

    /**
     * Android looks up this static field by name to recreate instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<StreetViewDetails> CREATOR
            = new Parcelable.Creator<StreetViewDetails>() {
        @Override
        public StreetViewDetails createFromParcel(Parcel in) {
            return new StreetViewDetails(in);
        }

        @Override
        public StreetViewDetails[] newArray(int size) {
            return new StreetViewDetails[size];
        }
    };

    /**
     * Check that the current Street View screen details is valid.
     *
     * @return true if valid or false otherwise.
     */
    public boolean isValid() {
        // Example: with the camera 120 m from a valid POI and a non-null URL path the result is
        // true; at 151 m, with a null path, or with either location rejected by
        // LocationUtils.isValidLocation, it is false.
        if (LocationUtils.isValidLocation(mPoiLocation) && getUrlPath() != null) {
            Location panoLoc = new Location("SELVIMEX_API_PROVIDER");
            panoLoc.setLatitude(getLatitude());
            panoLoc.setLongitude(getLongitude());

            // Verify that the camera is within STREET_VIEW_VALID_MAXIMUM_DISTANCE meters of the POI:
            if (LocationUtils.isValidLocation(panoLoc) && panoLoc.distanceTo(mPoiLocation) <= STREET_VIEW_VALID_MAXIMUM_DISTANCE)
                return true;
        }

        return false;
    }
}
