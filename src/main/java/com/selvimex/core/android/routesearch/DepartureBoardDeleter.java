/*
 * Removes a stored departure board and its rows from the HAFAS database. The geometry and
 * journey-detail references of each departure are deleted first, then the departure itself, and
 * finally the board. The board lookup and every delete go through the DAOs of the helper from
 * HafasDatabaseController.
 */
package com.selvimex.core.android.routesearch;

import android.content.Context;

import com.selvimex.core.android.searchapi.hafas.model.GeometryRef;
import com.selvimex.core.android.searchapi.hafas.model.JourneyDetailRef;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoard;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

public class DepartureBoardDeleter extends HafasDatabaseController {
    public DepartureBoardDeleter(Context context) {
        super(context);
    }

    public int deleteDepartureBoard(long id) throws SQLException {
        DepartureBoard departureBoard = getHafasHelper().getDepartureBoardDao().queryForId(id);
        if (departureBoard != null) {
            Collection<Departure> departures = departureBoard.getDepartures();
            if (departures != null) {
                Iterator<Departure> iterator = departures.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Departure departure = iterator.next();
                        deleteDeparture(departure);
                    }
                }
            }
        }
        // Returns the board DAO's delete count. The departures are deleted earlier, so they are
        // gone before the board row.
        return getHafasHelper().getDepartureBoardDao().delete(departureBoard);
    }

    /**
     * Either reference may be null and is then skipped. The result is the count from deleting the
     * departure row itself.
     */
    public int deleteDeparture(Departure departure) throws SQLException {
        GeometryRef geometryRef = departure.getGeometryRef();
        if (geometryRef != null) {
            getHafasHelper().getGeometryRefDao().delete(geometryRef);
        }
        JourneyDetailRef journeyDetailRef = departure.getJourneyDetailRef();
        if (journeyDetailRef != null) {
            getHafasHelper().getJourneyDetailRefDao().delete(journeyDetailRef);
        }
        return getHafasHelper().getDepartureDao().delete(departure);
    }
}
