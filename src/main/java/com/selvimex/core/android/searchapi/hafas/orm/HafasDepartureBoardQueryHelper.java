package com.selvimex.core.android.searchapi.hafas.orm;

import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoard;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * Prepared queries are built on first use and then reused. Each call only rebinds the argument
 * holders of the shared query.
 */
public class HafasDepartureBoardQueryHelper {

	private HafasDatabaseHelper mHafasTripDatabaseHelper;
	private PreparedQuery<Departure> mDeparturesForStationIdQuery;
	private PreparedQuery<Departure> mDeparturesForStationIdTowardsDestinationIdQuery;

	public HafasDepartureBoardQueryHelper(HafasDatabaseHelper hafasTripDatabaseHelper) {
		mHafasTripDatabaseHelper = hafasTripDatabaseHelper;
	}

	/**
	 * Retrieve a Departureboard object for a database id if it exists.
	 * 
	 * @param id
	 * @return A departure board with the given id or null.
	 * @throws SQLException If database access fails
	 */
	public DepartureBoard getDepartureBoardsForId(Long id)  throws SQLException {
		// Returns null when no row has this id.
		return mHafasTripDatabaseHelper.getDepartureBoardDao().queryForId(id);
	}

	/**
	 * Retrieve a list of all Departure objects for a stop id.
	 * 
	 * @param stopId The id to retrieve events for. 
	 * @return The events for a station if there are any.
	 * @throws SQLException If database access fails
	 */
	public List<Departure> getDeparturesForStationId(String stopId) throws SQLException {
		if(mDeparturesForStationIdQuery == null){
			mDeparturesForStationIdQuery = getDeparturesForStationIdQueryBuilder();
		}
		// Index 0 is the single SelectArg, bound to the "stopid" column.
		mDeparturesForStationIdQuery.setArgumentHolderValue(0, stopId);
		return mHafasTripDatabaseHelper.getDepartureDao().query(mDeparturesForStationIdQuery);
	}
	
	/**
	 * Prepare a Departure QueryBuilder for stopId.
	 * 
	 * @return The created PreparedQuery<Departure>
	 * @throws SQLException
	 */
	private PreparedQuery<Departure> getDeparturesForStationIdQueryBuilder() throws SQLException{
		QueryBuilder<Departure, Long> queryBuilder  = mHafasTripDatabaseHelper.getDepartureDao().queryBuilder();
		SelectArg stopIdArg = new SelectArg();
		// SelectArg keeps the query text fixed and binds the value at run time.
		queryBuilder.where().eq("stopid", stopIdArg);
		return queryBuilder.prepare();
	}
	
	/**
	 * Retrieve all Departure objects for a given stop and based on the direction identified by a destination id.
	 * 
	 * @param stopId
	 * @param destinationId The destination id.
	 * @return The events for a station if there are any.
	 * @throws SQLException If database access fails
	 */
	public List<Departure> getDeparturesForStationIdTowardsDestinationId(String stopId, String destinationId) throws SQLException {
		if(mDeparturesForStationIdTowardsDestinationIdQuery == null){
			mDeparturesForStationIdTowardsDestinationIdQuery = getDeparturesForStationIdTowardsDestinationIdQueryBuilder();
		}
		// Indexes follow the order of the SelectArgs in the where clause: 0 is stopid, 1 is
		// direction.
		mDeparturesForStationIdTowardsDestinationIdQuery.setArgumentHolderValue(0, stopId);
		mDeparturesForStationIdTowardsDestinationIdQuery.setArgumentHolderValue(1, destinationId);
		return mHafasTripDatabaseHelper.getDepartureDao().query(mDeparturesForStationIdTowardsDestinationIdQuery );
	}
	
	/**
	 * Prepare a Departure QueryBuilder for stopId and destinationId.
	 * 
	 * @return The created PreparedQuery<Departure>
	 * @throws SQLException
	 */
	private PreparedQuery<Departure> getDeparturesForStationIdTowardsDestinationIdQueryBuilder() throws SQLException{
		QueryBuilder<Departure, Long> queryBuilder  = mHafasTripDatabaseHelper.getDepartureDao().queryBuilder();
		SelectArg stopIdArg = new SelectArg();
		SelectArg directionArg = new SelectArg();
		// The destination id is matched against the "direction" column.
		queryBuilder.where().eq("stopid", stopIdArg).and().eq("direction", directionArg);
		return queryBuilder.prepare();
	}
}
