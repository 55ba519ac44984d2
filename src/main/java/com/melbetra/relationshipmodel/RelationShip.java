/*
 * Gson wrapper of a relationship answer, whose content sits under the data key.
 */
package com.melbetra.relationshipmodel;

public class RelationShip {

	private Data data;

	public Data getData() {
		return data;
	}
}
