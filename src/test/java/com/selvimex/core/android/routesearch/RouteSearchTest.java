package com.selvimex.core.android.routesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import backend.StandInBackend;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.geocoding.GetAPIGeocodeURLParser;
import com.selvimex.core.android.searchapi.getapi.geocoding.GetAPIGeocodingParser;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.getapi.route.GetAPIRouteParser;
import com.selvimex.core.android.searchapi.getapi.route.GetAPIRouteURLParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Car routes (J34) and their web link (J35): places geocoded by name, the route between them with
 * and without a stop, through the app's URL parsers and response parsers, against the stand-in
 * back-end.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private RouteWaypoint geocode(String name) throws Exception {
        String url = new GetAPIGeocodeURLParser(backend.settings, "pl").getURL(name, 5, 1);
        Location[] found = new GetAPIGeocodingParser().parse(StandInBackend.fetch(url)).getLocations();
        assertTrue("no place for " + name, found.length > 0);
        return found[0].getWaypoint();
    }

    private GetAPISearchResultWrapper route(RouteWaypoint start, RouteWaypoint via, RouteWaypoint end) throws Exception {
        String url = new GetAPIRouteURLParser(backend.settings, "pl", "pl").getURL(start, via, end, false, false, false, false);
        return new GetAPIRouteParser().parse(StandInBackend.fetch(url));
    }

    @Test
    public void routeWithAStopIsTheSumOfItsLegs() throws Exception {
        RouteWaypoint market = geocode("Rynek Główny");
        RouteWaypoint station = geocode("Dworzec");
        RouteWaypoint castle = geocode("Wawel");

        GetAPISearchResultWrapper direct = route(market, null, castle);
        GetAPISearchResultWrapper viaStation = route(market, station, castle);
        double firstLeg = route(market, null, station).getDistanceInKm();
        double secondLeg = route(station, null, castle).getDistanceInKm();

        assertEquals(firstLeg + secondLeg, viaStation.getDistanceInKm(), 0.002);
        assertTrue(viaStation.getDistanceInKm() > direct.getDistanceInKm());
        assertEquals(station, viaStation.getViaCoordinate());
        assertEquals(2 * direct.getConcatinatedInstructionFeatures().length,
                viaStation.getConcatinatedInstructionFeatures().length);
        assertEquals(castle, direct.getConcatinatedCoordinates().get(direct.getConcatinatedCoordinates().size() - 1));
    }

    @Test
    public void noRouteAcrossTheSeaAndNoPlaceForAnUnknownName() throws Exception {
        String url = new GetAPIGeocodeURLParser(backend.settings, "pl").getURL("Atlantyda", 5, 1);
        assertEquals(0, new GetAPIGeocodingParser().parse(StandInBackend.fetch(url)).getLocations().length);
        try {
            route(geocode("Rynek Główny"), null, new RouteWaypoint(18.0649, 59.3326));
            fail("a route to Stockholm by road");
        } catch (APINoHitsException expected) {
        }
    }

    @Test
    public void sharedRouteLinkOpensTheRoute() throws Exception {
        RouteWaypoint market = geocode("Rynek Główny");
        RouteWaypoint castle = geocode("Wawel");
        String url = new RouteUrlParser(backend.settings, "pl").buildRouteUrl("Rynek Główny", "Wawel", market, castle);

        assertTrue(url, url.startsWith(backend.server.getBaseUrl() + "/web/route/"));
        String page = new String(StandInBackend.fetch(url), "UTF-8");
        assertTrue(page, page.contains("Route from Rynek Główny to Wawel, 0.9 km"));
    }
}
