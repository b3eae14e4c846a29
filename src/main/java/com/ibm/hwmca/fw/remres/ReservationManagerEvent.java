/*
 * Names the reservation that was obtained, released or forced, and keeps the firing manager as its
 * event source.
 */
package com.ibm.hwmca.fw.remres;

import java.util.EventObject;

public class ReservationManagerEvent extends EventObject {

	/** The reservation name that is of interest */
	private String reservationName;

	ReservationManagerEvent(Object source, String reservationName) {
		super(source);
		this.reservationName = reservationName;
	}

	public String getReservationName() {
		return reservationName;
	}
}
