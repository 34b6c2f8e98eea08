package com.selvimex.core.android.intent.deeplink;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvimex.core.android.testutil.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.BackendServer;

/**
 * J51: a company link (on the info page host) and a person link (on the app's person host) open
 * that company's or person's page.
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkControllerTest {

    private BackendServer backend;

    /** The back-end's data with a company and a person under record ids of the form links carry. */
    @Before
    public void setUp() throws Exception {
        ObjectMapper json = new ObjectMapper();
        ObjectNode data = (ObjectNode) json.readTree(new File(BackendServer.DEFAULT_DATA));
        ArrayNode companies = (ArrayNode) data.get("companies");
        companies.add(((ObjectNode) companies.get(0).deepCopy()).put("id", "e1"));
        ArrayNode persons = (ArrayNode) data.get("persons");
        persons.add(((ObjectNode) persons.get(0).deepCopy()).put("id", "r1"));
        File dataFile = File.createTempFile("backend-data", ".json");
        dataFile.deleteOnExit();
        json.writeValue(dataFile, data);
        backend = BackendServer.start(BackendServer.DEFAULT_PORT, dataFile);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void companyLinkOpensThatPage() throws Exception {
        AppHost app = AppHost.open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("selvimex://127.0.0.1/web/company/e1/Pizzeria")));
        assertTrue(app.runUntil(() -> "Pizzeria Bella Nonna".equals(
                pageName(app, "COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT"))));
    }

    @Test
    public void personLinkOpensThatPage() throws Exception {
        AppHost app = AppHost.open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("panorama://person/web/person/Jan%20Nowak/r1")));
        assertTrue(app.runUntil(() -> "Jan Nowak".equals(
                pageName(app, "com.selvimex.core.android.detail.fragment.PersonDetailFragment.SLIDING_FRAGMENT"))));
    }

    private static String pageName(AppHost app, String tag) {
        Fragment page = app.activity().getSupportFragmentManager().findFragmentByTag(tag);
        TextView name = page == null || page.getView() == null ? null
                : (TextView) page.getView().findViewById(IdResources.company_name);
        return name == null ? null : name.getText().toString();
    }
}
