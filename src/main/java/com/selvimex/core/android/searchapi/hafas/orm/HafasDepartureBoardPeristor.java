package com.selvimex.core.android.searchapi.hafas.orm;

import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.hafas.model.GeometryRef;
import com.selvimex.core.android.searchapi.hafas.model.JourneyDetailRef;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoard;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoardResponse;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Persists a departure board response as one DepartureBoard row plus one Departure row per
 * departure. Each departure also gets its own JourneyDetailRef and GeometryRef rows. The board's
 * generated id is published through mId.
 */
public class HafasDepartureBoardPeristor extends ObjectPersistor<DepartureBoardResponse, HafasDatabaseHelper> {

	public HafasDepartureBoardPeristor(HafasDatabaseHelper helper){
		super(helper);
	}

	/**
	 * Generate the persistence graph: DepartureBoard, Departure, JourneyDetailRef and GeometryRef.
	 * Creates all the objects and stores them in the database.
	 * 
	 * @param response The response to persist.
	 * @throws APINoHitsException If any mandatory object is missing from reponse.
	 * @throws SQLException If a database operation fail.
	 */
	@Override
	public void persist(DepartureBoardResponse response)  throws APINoHitsException, SQLException {

		if(response == null){
			throw new APINoHitsException("Hafas API returned null DepartureBoard Response.");
		}
		final DepartureBoard departureboard = response.getDepartureBoard();
		if(departureboard == null){
			throw new APINoHitsException("Hafas API returned null DepartureBoard.");
		}

		// Persist departure board to database yielding a new DepartureBoard.id.
		mDatabaseHelper.getDepartureBoardDao().create(departureboard);
		// The board row already exists at this point, so a null departure array throws after the
		// board has been written.
		if (departureboard.getDepartureArray() == null) {
			throw new APINoHitsException("Hafas API DepartureBoard returned null Departures.");
		}
		try {
			// All departures are written inside one batch on the Departure DAO. The Callable lets
			// the checked exceptions of persistDepartures propagate out of the batch.
			mDatabaseHelper.getDepartureDao().callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws MissingAPIPropertyException, SQLException {
					persistDepartures(departureboard);
					return null;
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
			// Only these two types leave persist, each wrapped in a new instance. Any other
			// exception stops here after its stack trace is printed, and mId is still set.
			if (e instanceof APINoHitsException) {
				throw new APINoHitsException(e);
			}
			if (e instanceof SQLException) {
				throw new SQLException(e.getMessage());
			}
		}

		// The id was assigned to the board object when its row was created above.
		mId.set(departureboard.getId());
	}

	/**
	 * Persist all the Departure objects of a departure board.
	 * @param departureboard
	 * @throws MissingAPIPropertyException
	 * @throws SQLException
	 */
	final void persistDepartures(DepartureBoard departureboard) throws MissingAPIPropertyException, SQLException{
		// The first null departure, JourneyDetailRef or GeometryRef ends the loop with
		// MissingAPIPropertyException.
		for (Departure departure: departureboard.getDepartureArray()){
			if(departure == null){
				throw new MissingAPIPropertyException("Hafas API Departure is null.");
			}
			// Link the new generated DepartureBoard to the Departure object.
			departure.setDepartureBoard(departureboard);

			/*  Handle JourneyDetailRef inside Departure
			 * 
			 *  The persistence occurs on the departure objects as an addition to the tree that stops at departureboard.
			 */
			JourneyDetailRef journeyDetailRef = departure.getJourneyDetailRef();
			if (journeyDetailRef == null){
				throw new MissingAPIPropertyException("Hafas API Departure has null JourneyDetailRef.");
			}
			// The ref rows are created before the departure so that the departure row can store
			// their generated ids.
			persistJourneyDetailRef(journeyDetailRef);
			departure.setJourneyDetailRef(journeyDetailRef);

			/* Handle GeometryRef inside Departure
			 * 
			 * The persistence occurs on the departure objects as an addition to the tree that stops at departureboard.
			 */
			GeometryRef geometryRef = departure.getGeometryRef();
			if (geometryRef == null){
				throw new MissingAPIPropertyException("Hafas API Departure has null GeometryRef.");
			}
			persistGeometryRef(geometryRef);
			departure.setGeometryRef(geometryRef);

			// Created last, after the board link and both refs are in place.
			mDatabaseHelper.getDepartureDao().create(departure);
		}	
	}

	/**
	 * Persist the GeometryRef object into the database.
	 * 
	 * @param geometryRef The geometryRef to persist.
	 * @throws SQLException
	 */
	private void persistGeometryRef(GeometryRef geometryRef) throws SQLException{
		mDatabaseHelper.getGeometryRefDao().create(geometryRef);
	}

	/**
	 * Persist the JourneyDetailRef object into the database.
	 * 
	 * @param journeyDetailRef The JourneyDetailRef to persist.
	 * @throws SQLException
	 */
	private void persistJourneyDetailRef(JourneyDetailRef journeyDetailRef) throws SQLException{
		mDatabaseHelper.getJourneyDetailRefDao().create(journeyDetailRef);
	}
}
