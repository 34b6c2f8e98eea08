package com.selvimex.core.android.searchapi.hafas.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.searchapi.hafas.model.location.LocationList;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

public class HafasLocationListQueryHelper {

	private HafasDatabaseHelper mHafasTripDatabaseHelper;
	private PreparedQuery<LocationList> mQueryForLocationListById;
	private PreparedQuery<StopLocation> mQueryForStopLocationListById;
	private PreparedQuery<StopLocation> mQueryForStopListByStopId;

	/**
	 * Both halves alias their id as stationId and filter on it, so the same station id is bound
	 * twice. Result columns are 0 stationId, 1 name, 2 lat, 3 lon.
	 */
	private static final String LOCATION_QUERY = "SELECT DISTINCT stopLocation_id AS stationId, name, lat, lon FROM StopLocation WHERE stationId = ? " +
			" UNION " +
			"SELECT DISTINCT apiId AS stationId, name, lat,lon FROM hafas_place WHERE stationId = ?";

	/**
	 * Column indexes into LOCATION_QUERY; index 0 is stationId.
	 */
	private static final int NAME_COLUMN = 1;
	private static final int LAT_COLUMN = 2;
	private static final int LON_COLUMN = 3;

	public HafasLocationListQueryHelper(HafasDatabaseHelper hafasTripDatabaseHelper) {
		mHafasTripDatabaseHelper = hafasTripDatabaseHelper;
	}

	/**
	 * The id is matched against locationList_id.
	 */
	public List<LocationList> getLocationListById(Long id) throws SQLException {
		if(mQueryForLocationListById == null){
			mQueryForLocationListById = getQueryForLocationListById();
		}
		mQueryForLocationListById.setArgumentHolderValue(0, id);
		return mHafasTripDatabaseHelper.getLocationListDao().query(mQueryForLocationListById);
	}
	
	/**
	 * Filters on locationList_id, so the id is a location list id, not a stop id.
	 */
	public List<StopLocation> getStopLocationsById(Long id) throws SQLException {
		if(mQueryForStopLocationListById == null){
			mQueryForStopLocationListById = getQueryForStopLocationById();
		}
		mQueryForStopLocationListById.setArgumentHolderValue(0, id);
		return mHafasTripDatabaseHelper.getStopLocationDao().query(mQueryForStopLocationListById);
	}
	
	/**
	 * The station id is matched against stopLocation_id.
	 */
	public List<StopLocation> getStopLocationByStationId(String stationId) throws SQLException {
		if(mQueryForStopListByStopId == null){
			mQueryForStopListByStopId = getQueryForStopListByStopId();
		}
		mQueryForStopListByStopId.setArgumentHolderValue(0, stationId);
		return mHafasTripDatabaseHelper.getStopLocationDao().query(mQueryForStopListByStopId);
	}
	
	/**
	 * Retrieve the latitude and longitude for a station. This method should be used off the main thread as it utilizes the database.
	 * @param stationId The station id.
	 * @return A Location with latitude and longitude if the stationId is found else null is returned.
	 */
	public LookupLocation getLocationForStation(String stationId) throws SQLException {
		SQLiteDatabase database = mHafasTripDatabaseHelper.getReadableDatabase();
		// One argument for each placeholder, one per half of the UNION.
		String[] selectionArgs = new String[]{stationId,stationId};
		Cursor cursor = database.rawQuery(LOCATION_QUERY, selectionArgs);
		LookupLocation location = null;
		try {
			if (cursor != null) {
				// Only the first row is used. Without ORDER BY, the UNION does not fix which
				// table's row comes first when both hold the station.
				if(cursor.moveToFirst()){
					location = new LookupLocation();
					// Lat and lon are stored as text. A null value throws NullPointerException and
					// non-numeric text throws NumberFormatException.
					double latitude = Double.parseDouble(cursor.getString(LAT_COLUMN));
					double longitude = Double.parseDouble(cursor.getString(LON_COLUMN));
					location.setLatitude(latitude);
					location.setLongitude(longitude);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return location;
	}
	
	/**
	 * Retrieve the name for a station. This method should be used off the main thread as it utilizes the database.
	 * @param stationId The station id.
	 * @return The name of the station if the stationId is found else null is returned.
	 */
	public String getNameForStation(String stationId) throws SQLException {
		SQLiteDatabase database = mHafasTripDatabaseHelper.getReadableDatabase();
		String[] selectionArgs = new String[]{stationId,stationId};
		Cursor cursor = database.rawQuery(LOCATION_QUERY, selectionArgs);
		String stationName = null;
		try {
			if (cursor != null) {
				if(cursor.moveToFirst()){
					stationName = cursor.getString(NAME_COLUMN);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return stationName;
	}
	
	/**
	 * Prepare a LocationList QueryBuilder for id.
	 * 
	 * @return The created PreparedQuery<LocationList>
	 * @throws SQLException
	 */
	private PreparedQuery<LocationList> getQueryForLocationListById() throws SQLException{
		QueryBuilder<LocationList, Long> queryBuilder  = mHafasTripDatabaseHelper.getLocationListDao().queryBuilder();
		SelectArg locationListIdArg = new SelectArg();
		queryBuilder.where().eq("locationList_id", locationListIdArg);
		return queryBuilder.prepare();
	}
	
	/**
	 * Prepare a StopLocation QueryBuilder for stop_id.
	 * 
	 * @return The created PreparedQuery<StopLocation>
	 * @throws SQLException
	 */
	private PreparedQuery<StopLocation> getQueryForStopListByStopId() throws SQLException{
		QueryBuilder<StopLocation, Long> queryBuilder  = mHafasTripDatabaseHelper.getStopLocationDao().queryBuilder();
		SelectArg stopLocationIdArg = new SelectArg();
		queryBuilder.where().eq("stopLocation_id", stopLocationIdArg);
		return queryBuilder.prepare();
	}
	
	/**
	 * Prepare a StopLocation QueryBuilder for the location list id.
	 * 
	 * @return The created PreparedQuery<StopLocation>
	 * @throws SQLException
	 */
	private PreparedQuery<StopLocation> getQueryForStopLocationById() throws SQLException{
		QueryBuilder<StopLocation, Long> queryBuilder  = mHafasTripDatabaseHelper.getStopLocationDao().queryBuilder();
		SelectArg locationListIdArg = new SelectArg();
		queryBuilder.where().eq("locationList_id", locationListIdArg);
		return queryBuilder.prepare();
	}
}
