/*
 * Opens the hafas.db SQLite database through ORMLite and manages its eleven response tables. One
 * shared instance comes from getHelper, which raises a static use count; each close lowers it, and
 * only when it reaches zero does the connection close and the shared instance get cleared. Tables
 * are created on first open, and a version change drops and recreates all of them. The delete
 * methods empty a table by dropping and recreating it. DAOs are created lazily, reused across
 * calls and discarded on the final close.
 */
package com.selvimex.core.android.searchapi.hafas.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.resources.XmlIds;
import com.selvimex.core.android.searchapi.hafas.model.GeometryRef;
import com.selvimex.core.android.searchapi.hafas.model.JourneyDetailRef;
import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Note;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.model.TripList;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoard;
import com.selvimex.core.android.searchapi.hafas.model.location.LocationList;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class HafasDatabaseHelper extends OrmLiteSqliteOpenHelper{
	
	private static final String DATABASE_NAME = "hafas.db";
	/**
	 * Raising this value makes onUpgrade run on the next open, which discards all stored
	 * responses.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String TAG  = "CORE_HAFAS_DATABASE_HELPER";

	private Dao<TripList, Long> mTripListDao = null;
	private Dao<Trip, Long> mTripDao = null;
	private Dao<Leg, Long> mLegDao = null;
	private Dao<Place, Long> mPlaceDao = null;
	private Dao<Note, Long> mNoteDao = null;
	private Dao<DepartureBoard, Long> mDepartureBoardDao = null;
	private Dao<Departure, Long> mDepartureDao = null;
	private Dao<JourneyDetailRef, Long> mJourneyDetailRefDao = null;
	private Dao<GeometryRef, Long> mGeometryRefDao = null;
	private Dao<LocationList, Long> mLocationListDao = null;
	private Dao<StopLocation, Long> mStopLocationDao = null;
	
	/**
	 * Counts getHelper calls not yet matched by close. Example: two getHelper calls and one close
	 * leave 1, so the database stays open.
	 */
	private static final AtomicInteger usageCounter = new AtomicInteger(0);
	private static HafasDatabaseHelper mInstance = null;
	
	/**
	 * Synchronized on the class, the same lock close takes, so creation and release of the shared
	 * instance cannot interleave. The application context is stored so that the instance does not
	 * hold an Activity.
	 */
	public static synchronized HafasDatabaseHelper getHelper(Context context) {
		if (mInstance == null){
			mInstance = new HafasDatabaseHelper(context.getApplicationContext());
		}
		usageCounter.incrementAndGet();
		SelvimexLog.debug(TAG, "getHelper() usageCount: " + usageCounter);
		return mInstance;
	}
	
	/**
	 * Public, so calling it directly gives a separate helper outside the use count;
	 * XmlIds.ormlite_config supplies the ORMLite table configuration resource.
	 */
	public HafasDatabaseHelper(Context context) {
		super(context,DATABASE_NAME,null,DATABASE_VERSION,XmlIds.ormlite_config);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try{
			TableUtils.createTable(connectionSource, TripList.class);
			TableUtils.createTable(connectionSource, Trip.class);
			TableUtils.createTable(connectionSource, Leg.class);
			TableUtils.createTable(connectionSource, Place.class);
			TableUtils.createTable(connectionSource, Note.class);
			TableUtils.createTable(connectionSource, DepartureBoard.class);
			TableUtils.createTable(connectionSource, Departure.class);
			TableUtils.createTable(connectionSource, JourneyDetailRef.class);
			TableUtils.createTable(connectionSource, GeometryRef.class);
			TableUtils.createTable(connectionSource, LocationList.class);
			TableUtils.createTable(connectionSource, StopLocation.class);
		}catch (SQLException e) {
			throw new RuntimeException("Could not create hafas.db. " +e.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, ConnectionSource connectionsource, int i, int j) {
		try{
			TableUtils.dropTable(connectionsource, TripList.class , true);
			TableUtils.dropTable(connectionsource, Trip.class, true);
			TableUtils.dropTable(connectionsource, Leg.class, true);
			TableUtils.dropTable(connectionsource, Place.class, true);
			TableUtils.dropTable(connectionsource, Note.class, true);
			TableUtils.dropTable(connectionsource, DepartureBoard.class, true);
			TableUtils.dropTable(connectionsource, Departure.class, true);
			TableUtils.dropTable(connectionsource, JourneyDetailRef.class, true);
			TableUtils.dropTable(connectionsource, GeometryRef.class, true);
			TableUtils.dropTable(connectionsource, LocationList.class , true);
			TableUtils.dropTable(connectionsource, StopLocation.class, true);
		}catch(SQLException e){
			throw new RuntimeException("could not update db: "+e.getMessage());
		}
		
		// Rebuilds the now empty schema with the same creation steps as a first install.
		onCreate(sqlitedatabase, connectionsource);
	}
	
	/**
	 * Empties every table in turn. If one step throws, the tables before it are already empty, the
	 * rest are untouched, and the error is rethrown unchecked.
	 */
	public void deleteAllTables(){
		try {
			deleteNoteTable();
			deletePlaceTable();
			deleteLegTable();
			deleteTripTable();
			deleteTripListTable();
			deleteDepartureBoardTable();
			deleteDepartureTable();
			deleteJourneyDetailRefTable();
			deleteGeometryRefTable();
			deleteLocationListTable();
			deleteStopLocationTable();
		}catch (SQLException e) {
			throw new RuntimeException("could not delete db: "+e.getMessage());
		}
	}
	
	/**
	 * Drop with errors ignored, then create: the result is an empty StopLocation table with the
	 * current schema, even if the table did not exist. The other delete methods follow the same
	 * pattern.
	 */
	public void deleteStopLocationTable() throws SQLException{
		ConnectionSource connectionSource = getConnectionSource();
		TableUtils.dropTable(connectionSource, StopLocation.class, true);
		TableUtils.createTable(connectionSource, StopLocation.class);
	}
	
	public void deleteLocationListTable() throws SQLException{
		ConnectionSource connectionSource = getConnectionSource();
		TableUtils.dropTable(connectionSource, LocationList.class, true);
		TableUtils.createTable(connectionSource, LocationList.class);
	}

	public void deleteGeometryRefTable() throws SQLException{
		ConnectionSource connectionSource = getConnectionSource();
		TableUtils.dropTable(connectionSource, GeometryRef.class, true);
		TableUtils.createTable(connectionSource, GeometryRef.class);
	}

	public void deleteJourneyDetailRefTable() throws SQLException{
		ConnectionSource connectionSource = getConnectionSource();
		TableUtils.dropTable(connectionSource, JourneyDetailRef.class, true);
		TableUtils.createTable(connectionSource, JourneyDetailRef.class);
	}

	public void deleteDepartureTable() throws SQLException{
		ConnectionSource connectionSource = getConnectionSource();
		TableUtils.dropTable(connectionSource, Departure.class, true);
		TableUtils.createTable(connectionSource, Departure.class);
	}

	public void deleteDepartureBoardTable() throws SQLException{
		ConnectionSource connectionSource = getConnectionSource();
		TableUtils.dropTable(connectionSource, DepartureBoard.class, true);
		TableUtils.createTable(connectionSource, DepartureBoard.class);
	}

	public void deleteTripListTable() throws SQLException{
		ConnectionSource connectionSource = getConnectionSource();
		TableUtils.dropTable(connectionSource, TripList.class, true);
		TableUtils.createTable(connectionSource, TripList.class);
	}
	
	public void deleteTripTable() throws SQLException{
		ConnectionSource connectionSource = getConnectionSource();
		TableUtils.dropTable(connectionSource, Trip.class, true);
		TableUtils.createTable(connectionSource, Trip.class);
	}
	public void deleteLegTable() throws SQLException{
		ConnectionSource connectionSource = getConnectionSource();
		TableUtils.dropTable(connectionSource, Leg.class, true);
		TableUtils.createTable(connectionSource, Leg.class);
	}
	public void deletePlaceTable() throws SQLException{
		ConnectionSource connectionSource = getConnectionSource();
		TableUtils.dropTable(connectionSource, Place.class, true);
		TableUtils.createTable(connectionSource, Place.class);
	}
	public void deleteNoteTable() throws SQLException{
		ConnectionSource connectionSource = getConnectionSource();
		TableUtils.dropTable(connectionSource, Note.class, true);
		TableUtils.createTable(connectionSource, Note.class);
	}
	
	/**
	 * Builds the DAO on first call and returns the same one until the final close clears it. The
	 * other DAO getters work the same way.
	 */
	public Dao<TripList, Long> getTripListDao() throws SQLException{
		if(mTripListDao == null){
			mTripListDao = getDao(TripList.class);
		}
		return mTripListDao;
	}

	public Dao<Trip, Long> getTripDao() throws SQLException{
		if(mTripDao == null){
			mTripDao = getDao(Trip.class);
		}
		return mTripDao;
	}
	
	public Dao<Leg, Long> getLegDao() throws SQLException {
		if(mLegDao == null){
			mLegDao = getDao(Leg.class);
		}
		return mLegDao;		
	}
	
	public Dao<Place, Long> getPlaceDao() throws SQLException {
		if(mPlaceDao == null){
			mPlaceDao = getDao(Place.class);
		}
		return mPlaceDao;		
	}	
	
	public Dao<Note, Long> getNoteDao() throws SQLException {
		if(mNoteDao == null){
			mNoteDao = getDao(Note.class);
		}
		return mNoteDao;		
	}

	public Dao<DepartureBoard, Long> getDepartureBoardDao() throws SQLException {
		if(mDepartureBoardDao == null){
			mDepartureBoardDao = getDao(DepartureBoard.class);
		}
		return mDepartureBoardDao;		
	}
	
	public Dao<Departure, Long> getDepartureDao() throws SQLException {
		if(mDepartureDao == null){
			mDepartureDao = getDao(Departure.class);
		}
		return mDepartureDao;		
	}
	
	public Dao<JourneyDetailRef, Long> getJourneyDetailRefDao() throws SQLException {
		if(mJourneyDetailRefDao == null){
			mJourneyDetailRefDao = getDao(JourneyDetailRef.class);
		}
		return mJourneyDetailRefDao;		
	}
	
	public Dao<GeometryRef, Long> getGeometryRefDao() throws SQLException {
		if(mGeometryRefDao == null){
			mGeometryRefDao = getDao(GeometryRef.class);
		}
		return mGeometryRefDao;		
	}
	
	public Dao<LocationList, Long> getLocationListDao() throws SQLException{
		if(mLocationListDao == null){
			mLocationListDao = getDao(LocationList.class);
		}
		return mLocationListDao;
	}
	
	public Dao<StopLocation, Long> getStopLocationDao() throws SQLException{
		if(mStopLocationDao == null){
			mStopLocationDao = getDao(StopLocation.class);
		}
		return mStopLocationDao;
	}

	@Override
	public void close() {
		// Decrementing under the class lock keeps close from racing with getHelper creating or
		// returning the instance.
		synchronized (HafasDatabaseHelper.class) {
		int count = usageCounter.decrementAndGet();
		// Only the last user closes the connection; earlier calls just lower the count.
		if (count == 0){
			super.close();
			mTripListDao = null;
			mTripDao =null;
			mLegDao = null;
			mPlaceDao = null;
			mNoteDao = null;
			mDepartureBoardDao = null;
			mDepartureDao = null;
			mJourneyDetailRefDao = null;
			mGeometryRefDao = null;
			// Clearing the shared instance makes the next getHelper build a fresh helper instead
			// of returning a closed one.
			mInstance = null;
			mLocationListDao = null;
			mStopLocationDao = null;
		}
		}
		// Logged outside the lock, so the count shown may already include changes from other
		// threads.
		SelvimexLog.debug(TAG, "close() usage count: " + usageCounter);
	}

}
