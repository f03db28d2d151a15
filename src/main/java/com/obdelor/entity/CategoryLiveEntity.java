/*
 * Keeps a category's id and name as strings, filled from one JSON object or set one at a time.
 */
package com.obdelor.entity;

import com.obdelor.libs.Utilities;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A live TV or VOD category: its "id" and "name".
 */
public class CategoryLiveEntity implements Serializable {
	private String sIdCate = "";
	private String sNameCate = "";

	public String getsIdCate() {
		return sIdCate;
	}

	public void setsIdCate(String sIdCate) {
		this.sIdCate = sIdCate;
	}

	public String getsNameCate() {
		return sNameCate;
	}

	public void setsNameCate(String sNameCate) {
		this.sNameCate = sNameCate;
	}

	/**
	 * A missing or null field becomes "" through Utilities.getDataString, so neither getter
	 * returns null after this call.
	 */
	public void setData(JSONObject jSonInfo) {
		sIdCate = Utilities.getDataString(jSonInfo, "id");
		sNameCate = Utilities.getDataString(jSonInfo, "name");
	}
}
