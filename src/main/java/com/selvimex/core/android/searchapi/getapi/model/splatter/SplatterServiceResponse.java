/*
 * Gson model for a full response, holding a displ object and a search object. Both fields carry
 * @Expose, so an expose-only Gson instance still fills them.
 */
package com.selvimex.core.android.searchapi.getapi.model.splatter;

import com.google.gson.annotations.Expose;

public class SplatterServiceResponse {

	@Expose
	private Displ displ;
	
	@Expose
	private Search search;

	public Displ getDispl() {
		return displ;
	}

	public void setDispl(Displ displ) {
		this.displ = displ;
	}

	public Search getSearch() {
		return search;
	}

	public void setSearch(Search search) {
		this.search = search;
	}
}
