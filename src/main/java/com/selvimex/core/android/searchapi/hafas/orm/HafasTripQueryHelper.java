/*
 * Reads trips, legs, places and notes back from an ORMLite store through the DAOs that
 * HafasDatabaseHelper hands out, and turns separate date and time strings into a Date. Each public
 * lookup builds its PreparedQuery on first use and caches it in a field. It then writes its
 * arguments into that query's SelectArg placeholders by index and runs it with query or
 * queryForFirst. The argument values live inside the cached query object, so every call overwrites
 * the values left by the previous call on the same instance. Place lookups that need trip context
 * inner-join the place table to the leg table.
 */
package com.selvimex.core.android.searchapi.hafas.orm;

import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Note;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HafasTripQueryHelper {
    public static final String HAFAS_DATE_FORMAT = "yyyy-MM-dd";
    public static final String HAFAS_TIME_FORMAT = "HH:mm";

    /**
     * Cached prepared queries, each null until its public lookup first runs and builds it; after
     * that the same object is reused with new argument values.
     */
    private PreparedQuery<Leg> mLegPositionQuery = null;
    private PreparedQuery<Place> mPlaceForLegQuery = null;
    private PreparedQuery<Place> mPlacesForTripQuery = null;
    private PreparedQuery<Place> mTripStartPlaceQuery = null;
    private PreparedQuery<Place> mTripEndPlaceQuery = null;
    private PreparedQuery<Note> mNoteQuery = null;
    private PreparedQuery<Trip> mTripsForIdDescendingQuery = null;
    private HafasDatabaseHelper mHafasTripDatabaseHelper;
    private SimpleDateFormat mSimpleDateFormat;

    public HafasTripQueryHelper(HafasDatabaseHelper tripDatabaseHelper) {
        mHafasTripDatabaseHelper = tripDatabaseHelper;
        // Gives the pattern yyyy-MM-dd'T'HH:mm, where the quoted T is a literal that must match
        // the T inserted by getDateFromTimeAndDateStrings; the formatter uses the device's default
        // time zone and locale.
        mSimpleDateFormat = new SimpleDateFormat(HAFAS_DATE_FORMAT + "'T'" + HAFAS_TIME_FORMAT);
    }

    public Leg getLegAtPosition(long tripId, int legPosition) throws SQLException {
        if (mLegPositionQuery == null) {
            mLegPositionQuery = makeLegPositionQueryBuilder();
        }
        // Index 0 is trip_id and index 1 is idx, in the order the placeholders appear in the where
        // clause; queryForFirst returns null when no leg matches.
        mLegPositionQuery.setArgumentHolderValue(0, tripId);
        mLegPositionQuery.setArgumentHolderValue(1, legPosition);

        return mHafasTripDatabaseHelper.getLegDao().queryForFirst(mLegPositionQuery);
    }

    public Place getPlaceForLeg(long legId, boolean isOrigin) throws SQLException {
        if (mPlaceForLegQuery == null) {
            mPlaceForLegQuery = makePlaceForLegQueryBuilder();
        }
        mPlaceForLegQuery.setArgumentHolderValue(0, legId);
        // The flag is compared with the place's origin column, so true picks the place stored as
        // the leg's origin and false the other place for that leg.
        mPlaceForLegQuery.setArgumentHolderValue(1, isOrigin);

        return mHafasTripDatabaseHelper.getPlaceDao().queryForFirst(mPlaceForLegQuery);
    }

    public List<Place> getPlacesForTrip(long tripId) throws SQLException {
        if (mPlacesForTripQuery == null) {
            mPlacesForTripQuery = makePlacesForTripQueryBuilder();
        }

        // Returns every place that joins to any leg of the trip, with no ordering applied, so
        // callers must not rely on leg order here.
        mPlacesForTripQuery.setArgumentHolderValue(0, tripId);

        return mHafasTripDatabaseHelper.getPlaceDao().query(mPlacesForTripQuery);
    }

    public Place getStartPlaceForTrip(long tripId) throws SQLException {
        if (mTripStartPlaceQuery == null) {
            mTripStartPlaceQuery = makePlaceAtPositionQueryBuilder();
        }
        // The place-side condition comes before the joined leg conditions in the generated SQL, so
        // index 0 is origin, 1 is trip_id and 2 is idx; origin true on the leg with idx 0 gives
        // the trip's first departure place.
        mTripStartPlaceQuery.setArgumentHolderValue(0, true);
        mTripStartPlaceQuery.setArgumentHolderValue(1, tripId);
        mTripStartPlaceQuery.setArgumentHolderValue(2, 0);

        return mHafasTripDatabaseHelper.getPlaceDao().queryForFirst(mTripStartPlaceQuery);
    }

    public Place getEndPlaceForTrip(long tripId) throws SQLException {
        if (mTripEndPlaceQuery == null) {
            mTripEndPlaceQuery = makeTripEndPlaceQueryBuilder();
        }
        // Only the trip id is a placeholder here because origin is fixed to false in the builder;
        // legs sort by idx descending, so the first row belongs to the highest-numbered leg.
        mTripEndPlaceQuery.setArgumentHolderValue(0, tripId);

        return mHafasTripDatabaseHelper.getPlaceDao().queryForFirst(mTripEndPlaceQuery);
    }

    public Note getNoteForLeg(long legId, String note) throws SQLException {
        if (mNoteQuery == null) {
            mNoteQuery = makeNoteQueryBuilder();
        }
        // Matches the note by its key column within one leg; when several notes share that key
        // only the first row returned is used.
        mNoteQuery.setArgumentHolderValue(0, legId);
        mNoteQuery.setArgumentHolderValue(1, note);

        return mHafasTripDatabaseHelper.getNoteDao().queryForFirst(mNoteQuery);
    }

    public Date getDepartureTime(Departure departure) throws ParseException {
        // Throws ParseException when the departure's date or time strings do not fit the
        // yyyy-MM-dd and HH:mm shapes.
        return getDateFromTimeAndDateStrings(departure.getDate(), departure.getTime());
    }

    /**
     *
     * @param tripListId - The ID of the triplist associated with this trip
     * @return list of all the trips in the triplist
     * @throws SQLException
     */
    public List<Trip> getTripForIdDescending(long tripListId) throws SQLException {
        // Built once, then reused for every trip list id passed later.
        if (mTripsForIdDescendingQuery == null) {
            mTripsForIdDescendingQuery = makeGetTripsForIdDescendingQuery();
        }

        mTripsForIdDescendingQuery.setArgumentHolderValue(0, tripListId);

        return mHafasTripDatabaseHelper.getTripDao().query(mTripsForIdDescendingQuery);
    }

    private PreparedQuery<Trip> makeGetTripsForIdDescendingQuery() throws SQLException {
        QueryBuilder<Trip, Long> tripQueryBuilder = mHafasTripDatabaseHelper.getTripDao().queryBuilder();
        // Empty placeholder filled at index 0 by getTripForIdDescending; orderBy with false sorts
        // by idx from highest to lowest.
        SelectArg triplistId = new SelectArg();
        tripQueryBuilder.where().eq("triplist_id", triplistId);
        // The second arg defines if we should order it ascending or not, we want it descending.
        tripQueryBuilder.orderBy("idx", false);

        return tripQueryBuilder.prepare();
    }

    private PreparedQuery<Leg> makeLegPositionQueryBuilder() throws SQLException {
        QueryBuilder<Leg, Long> legQueryBuilder = mHafasTripDatabaseHelper.getLegDao().queryBuilder();
        SelectArg tripId = new SelectArg();
        SelectArg legPosition = new SelectArg();
        // The eq, and, eq calls on one Where object combine into trip_id = ? AND idx = ?, which
        // fixes the argument order used by getLegAtPosition.
        Where<Leg, Long> where = legQueryBuilder.where();
        where.eq("trip_id", tripId);
        where.and();
        where.eq("idx", legPosition);

        return legQueryBuilder.prepare();
    }

    private PreparedQuery<Place> makePlaceForLegQueryBuilder() throws SQLException {
        QueryBuilder<Place, Long> placeQueryBuilder = mHafasTripDatabaseHelper.getPlaceDao().queryBuilder();
        // These are placeholders that will be filled in later on.
        SelectArg legId = new SelectArg();
        SelectArg isOrigin = new SelectArg();

        Where<Place, Long> where = placeQueryBuilder.where();
        where.eq("leg_id", legId).and().eq("origin", isOrigin);

        return placeQueryBuilder.prepare();
    }

    private PreparedQuery<Place> makePlacesForTripQueryBuilder() throws SQLException {
        QueryBuilder<Place, Long> placeQueryBuilder = mHafasTripDatabaseHelper.getPlaceDao().queryBuilder();
        QueryBuilder<Leg, Long> legQueryBuilder = mHafasTripDatabaseHelper.getLegDao().queryBuilder();
        SelectArg tripId = new SelectArg();
        legQueryBuilder.where().eq("trip_id", tripId);

        // The join relies on the link ORMLite resolves between Place and Leg; only Place rows come
        // back, filtered by the leg's trip_id.
        return placeQueryBuilder.join(legQueryBuilder).prepare();
    }

    private PreparedQuery<Note> makeNoteQueryBuilder() throws SQLException {
        QueryBuilder<Note, Long> noteQueryBuilder = mHafasTripDatabaseHelper.getNoteDao().queryBuilder();
        SelectArg legId = new SelectArg();
        SelectArg note = new SelectArg();
        Where<Note, Long> where = noteQueryBuilder.where();
        where.eq("leg_id", legId).and().eq("key", note);

        return noteQueryBuilder.prepare();
    }

    private PreparedQuery<Place> makePlaceAtPositionQueryBuilder() throws SQLException  {
        // Joins the tables to an inner join and queries on the leg table and the place table based on the where statement
        QueryBuilder<Place, Long> placeQueryBuilder = mHafasTripDatabaseHelper.getPlaceDao().queryBuilder();
        QueryBuilder<Leg, Long> legQueryBuilder = mHafasTripDatabaseHelper.getLegDao().queryBuilder();
        SelectArg tripId = new SelectArg();
        SelectArg legPosition = new SelectArg();
        SelectArg isOrigin = new SelectArg();
        Where<Leg, Long> legWhere = legQueryBuilder.where();
        // The leg filter picks one leg by trip and position, while the origin filter on the place
        // table chooses which end of that leg is returned.
        legWhere.eq("trip_id", tripId).and().eq("idx", legPosition);
        placeQueryBuilder.where().eq("origin", isOrigin);

        return placeQueryBuilder.join(legQueryBuilder).prepare();
    }

    private PreparedQuery<Place> makeTripEndPlaceQueryBuilder() throws SQLException {
        // Joins the tables to an inner join and queries on the leg table and the place table based on the where statement
        // Then takes the latest leg and returns the correct place for that leg
        QueryBuilder<Place, Long> placeQueryBuilder = mHafasTripDatabaseHelper.getPlaceDao().queryBuilder();
        QueryBuilder<Leg, Long> legQueryBuilder = mHafasTripDatabaseHelper.getLegDao().queryBuilder();

        // This is a placeholder that will be filled in later on.
        SelectArg tripId = new SelectArg();
        legQueryBuilder.where().eq("trip_id", tripId);
        // A literal false is inlined rather than bound, so this query has a single argument holder
        // at index 0.
        placeQueryBuilder.where().eq("origin", false);
        // The second arg defines if we should order it ascending or not, we want it descending.
        legQueryBuilder.orderBy("idx", false);

        return placeQueryBuilder.join(legQueryBuilder).prepare();
    }

    private Date getDateFromTimeAndDateStrings(String date, String time) throws ParseException {
        // Joins the two strings with the same T literal the pattern expects; parse reads from the
        // start of the text and uses the formatter's default lenient setting.
        return mSimpleDateFormat.parse(date + 'T' + time);
    }
}
