/*
 * Click listener that keeps an adapter, a location and a person, and on each click passes them
 * with the clicked view to the static SearchAdapter.onPersonClicked. The constructor is private,
 * so instances come only from create.
 */
package com.selvimex.core.android.search.adapter;

import android.location.Location;
import android.view.View;

import com.selvimex.core.android.searchapi.generic.model.person.Person;

final class PersonClickListener implements View.OnClickListener {

    private final SearchAdapter adapter;
    private final Location location;
    private final Person person;

    private PersonClickListener(SearchAdapter adapter, Location location, Person person) {
        this.adapter = adapter;
        this.location = location;
        this.person = person;
    }

    public static View.OnClickListener create(SearchAdapter adapter, Location location, Person person) {
        return new PersonClickListener(adapter, location, person);
    }

    @Override
    public void onClick(View v) {
        SearchAdapter.onPersonClicked(adapter, location, person, v);
    }
}
