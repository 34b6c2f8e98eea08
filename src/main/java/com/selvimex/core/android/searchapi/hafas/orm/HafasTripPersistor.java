/*
 * Stores a trip search response as a tree of rows: the trip list, then each trip, its legs, each
 * leg's origin and destination places, and each leg's notes. Every child is linked to its parent
 * before it is created, so parents are always created first. Trip, leg and note inserts run inside
 * nested DAO batch tasks. On success the trip list's id is published through the inherited mId.
 */
package com.selvimex.core.android.searchapi.hafas.orm;

import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Note;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.model.TripList;
import com.selvimex.core.android.searchapi.hafas.model.TripResponse;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Persistor for HafasTripResponses.
 */
public class HafasTripPersistor extends ObjectPersistor<TripResponse, HafasDatabaseHelper> {
	
	private String TAG = "CORE_HAFAS_TRIP_PERSISTOR";

	public HafasTripPersistor(HafasDatabaseHelper helper){
		super(helper);
	}


	@Override
	protected void persist(TripResponse response) throws APINoHitsException,
			SQLException {

		// Start time for the debug log of how long persisting took.
		final long start = System.currentTimeMillis();
		final TripList tripList = response.getTripList();
		if(tripList == null){
			throw new APINoHitsException("invalid hafas trip response: tripList was null");
		}

		// Created before the trips that link to it, and before the array check, so a response
		// without trips still leaves this row.
		mDatabaseHelper.getTripListDao().create(tripList);

		if (tripList.getTripArray() == null) {
			throw new APINoHitsException("invalid hafas trip response: trip element was null");
		}
		// Any exception from persisting trips is rethrown as an SQLException, so no timing is logged
		// and mId is not set.
		try {
			mDatabaseHelper.getTripDao().callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws MissingAPIPropertyException, SQLException {
					persistTrips(tripList);
					return null;
				}
			});
		}catch (Exception ex) {
			throw new SQLException("invalid hafas trip response: persisting trips failed", ex);
		}

		final long end = System.currentTimeMillis();
		

		SelvimexLog.debug(TAG, "Persisted hafas trip response in " + (end -start) + " ms");

		mId.set(tripList.getId());
	}

	final void persistTrips(final TripList tripList) throws MissingAPIPropertyException, SQLException {
		// Zero-based position of each trip in response order, stored through setIdx; the third
		// trip gets 2.
		int tripIndex= 0;
		for(final Trip hafasTrip : tripList.getTripArray()) {
			hafasTrip.setTriplist(tripList);
			hafasTrip.setIdx(tripIndex++);
			mDatabaseHelper.getTripDao().create(hafasTrip);
			// A trip without a leg list or leg array stops the loop with
			// MissingAPIPropertyException, which persist then wraps in SQLException.
			if(hafasTrip.getLegList() != null && hafasTrip.getLegList().getLeg() != null) {
				try {
					mDatabaseHelper.getLegDao().callBatchTasks(new Callable<Void>() {
						@Override
						public Void call() throws MissingAPIPropertyException, SQLException {
							persistLegsInTrip(hafasTrip);
							return null;
						}
					});
				}catch (Exception ex) {
					// Any failure in a leg, including a missing origin or destination, reaches
					// persist as SQLException.
					throw new SQLException("invalid hafas trip response: persisting legs failed", ex);
				}
			} else {
				throw new MissingAPIPropertyException("invalid hafas trip response: leg array element was null");
			}
		}
	}

	final void persistLegsInTrip(final Trip trip) throws MissingAPIPropertyException, SQLException{

		for (final Leg leg : trip.getLegList().getLeg()) {
			leg.setTrip(trip);
			mDatabaseHelper.getLegDao().create(leg);

			Place originPlace = leg.getOrigin();
			Place destinationPlace = leg.getDestination();
			// Origin and destination go to the same Place table and are told apart by the origin
			// flag.
			if (originPlace != null && destinationPlace != null) {
				originPlace.setOrigin(true);
				originPlace.setLeg(leg);
				mDatabaseHelper.getPlaceDao().create(originPlace);
				destinationPlace.setOrigin(false);
				destinationPlace.setLeg(leg);
				mDatabaseHelper.getPlaceDao().create(destinationPlace);
			}else {
				throw new MissingAPIPropertyException("invalid hafas trip response: missing origin or destination");
			}
			try {
				mDatabaseHelper.getNoteDao().callBatchTasks(new Callable<Void>() {
					@Override
					public Void call() throws SQLException {
						persistNotesInLeg(leg);
						return null;
					}
				});
			}catch (Exception ex) {
				// Note failures are only printed; the leg and its places stay and the loop goes on
				// to the next leg.
				ex.printStackTrace();
			}
		}

	}

	final void persistNotesInLeg(final Leg leg) throws SQLException {
		// Legs without a note holder or notes store no notes.
		if (leg.getNoteHolder() != null && leg.getNoteHolder().getNotes() != null) {
			for (Note note : leg.getNoteHolder().getNotes()) {
				note.setLeg(leg);
				mDatabaseHelper.getNoteDao().create(note);
			}
		}
	}
}
