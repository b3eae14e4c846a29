package com.ibm.hwmca.xfw.panel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a named grouping of caption/value pairings.
 */ 
public class PanelGrouping implements Serializable {	
	// Name of this group of caption value pairs
	private String name;
	private List pairings = new ArrayList();
	
	public PanelGrouping(String name) {
		this.name = name;
	}
	
	public PanelGrouping(String name, List pairings) {
		this(name);
		setPairings(pairings);
	}
	
	/**
	 * Each element is checked as it is reached. A bad element throws after the earlier ones have
	 * already been added.
	 */
	public void addPairings(List pairings) {
		Iterator iterator = pairings.iterator();
		while (iterator.hasNext()) {
			Object nextOne = iterator.next();
			if (!(nextOne instanceof CaptionValuePairing)) {
				throw new IllegalArgumentException ("Invalid object in pairings list");
			}
			addPairing((CaptionValuePairing) nextOne);				
		}
	}
	/**
	 * @param pairings The pairings to set.
	 */
	public synchronized void setPairings(List pairings) {
		// Stores the caller's list itself, so later changes to it show here. A null list makes
		// addPairing fail.
		this.pairings = pairings;
	}
	/**
	 * @param pairing The pairing to add.
	 */
	public synchronized void addPairing(CaptionValuePairing pairing) {
		pairings.add(pairing);
	}
	/**
	 * @return Returns the pairings.
	 */
	public List getPairings() {
		// Returns the live list rather than a copy.
		return pairings;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
}
