package com.selvimex.core.android.searchapi.getapi.model.splatter;

import com.google.a.a.a_2;

/**
 * Plain holder. yp is null until something sets it.
 */
public class Search {
	
	@a_2
    private Yp yp;

	public Yp getYp() {
		return yp;
	}

	public void setYp(Yp yp) {
		this.yp = yp;
	}

}
