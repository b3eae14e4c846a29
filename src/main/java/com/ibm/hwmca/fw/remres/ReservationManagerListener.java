package com.ibm.hwmca.fw.remres;

/**
 * interface for listeners of reservation changes
 */
public interface ReservationManagerListener {
	/**
	 * Fired when a named reservation has been obtained.
	 *
	 * @param event the event describing the reservation.
	 */
	public void obtained(ReservationManagerEvent event);

	/**
	 * Fired when a named reservation has been released.
	 *
	 * @param event the event describing the reservation.
	 */
	public void released(ReservationManagerEvent event);

	/**
	 * Fired when a named reservation has been forced out of the tables
	 *
	 * @param event the event describing the reservation.
	 */
	public void forced(ReservationManagerEvent event);
}
