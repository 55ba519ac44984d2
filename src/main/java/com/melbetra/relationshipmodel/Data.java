/*
 * Holds the incoming and outgoing relationship status strings; SearchTagActivity checks whether
 * the outgoing one equals "none".
 */
package com.melbetra.relationshipmodel;

public class Data {

	private String incoming_status;
	private String outgoing_status;
	
	public String getOutgoingStatus() {
		return outgoing_status;
	}
	
	public void setOutgoingStatus(String outgoing_status) {
		this.outgoing_status = outgoing_status;
	}
	
	public String getIncomingStatus() {
		return incoming_status;
	}
	
	public void setIncomingStatus(String incoming_status) {
		this.incoming_status = incoming_status;
	}
}
