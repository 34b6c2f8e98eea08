package com.selvimex.core.android.searchapi.hafas.orm;

import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.hafas.model.location.LocationList;
import com.selvimex.core.android.searchapi.hafas.model.location.LocationServiceResponse;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Persists a LocationList row plus one StopLocation row per entry, each linked to the list. The
 * list's generated id is published through mId.
 */
public class HafasLocationListPersistor  extends ObjectPersistor<LocationServiceResponse, HafasDatabaseHelper> {

	public HafasLocationListPersistor(HafasDatabaseHelper databaseHelper) {
		super(databaseHelper);
	}

	/**
	 * Generate the persistence graph: LocationServiceResponse, LocationList and StopLocation.
	 * Creates all the objects and stores them in the database.
	 * 
	 * @param searchAPIResponse The response to persist.
	 * @throws APINoHitsException If any mandatory object is missing from reponse.
	 * @throws SQLException If a database operation fail.
	 */
	@Override
	protected void persist(LocationServiceResponse searchAPIResponse) throws APINoHitsException, SQLException {
		if(searchAPIResponse == null){
			throw new APINoHitsException("Hafas API returned null LocationServiceResponse.");
		}
		
		final LocationList LocationList = searchAPIResponse.getLocationList();
		if(LocationList == null){
			throw new APINoHitsException("Hafas API returned null LocationServiceResponse with null LocationList");
		}
		
		// The list is created first so each stop location can reference its generated id. The
		// null-array check below therefore runs after the list row exists.
		mDatabaseHelper.getLocationListDao().create(LocationList);

		if (LocationList.getStopLocationArray() == null) {
			throw new APINoHitsException("Hafas API Location service returned null locations.");
		}
		try {
			// All stop locations are written inside one batch on the StopLocation DAO.
			mDatabaseHelper.getStopLocationDao().callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws MissingAPIPropertyException, SQLException {
					persistLocationList(LocationList);
					return null;
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
			// Only these two types leave persist, wrapped in new instances. Any other exception is
			// printed, and mId is still set.
			if (e instanceof APINoHitsException) {
				throw new APINoHitsException(e);
			}
			if (e instanceof SQLException) {
				throw new SQLException(e.getMessage());
			}
		}

		mId.set(LocationList.getId());
	}
	
	/**
	 * Persist all the StopLocation objects of a location list.
	 * @param locationList
	 * @throws MissingAPIPropertyException
	 * @throws SQLException
	 */
	protected void persistLocationList(LocationList locationList) throws MissingAPIPropertyException, SQLException{
		// The first null entry ends the loop with MissingAPIPropertyException.
		for (StopLocation stopLocation: locationList.getStopLocationArray()){
			if(stopLocation == null){
				throw new MissingAPIPropertyException("Hafas location service sent null StopLocation.");
			}
			// Link the new generated LocationList to the StopLocation object.
			stopLocation.setLocationList(locationList);
			persistStopLocation(stopLocation);
		}	
	}

	/**
	 * Persist the StopLocation object into the database.
	 * 
	 * @param stopLocation The StopLocation to persist.
	 * @throws SQLException
	 */
	private void persistStopLocation(StopLocation stopLocation) throws SQLException{
		mDatabaseHelper.getStopLocationDao().create(stopLocation);
	}

	/**
	 * Clear the LocationListTable and the StopLocationsTable.
	 * 
	 * @throws SQLException
	 */
	private void clearLocationListTables() throws SQLException{
		// The list table is deleted before the stop location table.
		mDatabaseHelper.deleteLocationListTable();
		mDatabaseHelper.deleteStopLocationTable();
	}
}
