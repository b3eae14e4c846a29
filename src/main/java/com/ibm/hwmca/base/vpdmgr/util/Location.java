package com.ibm.hwmca.base.vpdmgr.util;

/**
 * The Location class contains methods for parsing location fields.
 */

public class Location {

    /**
     * Gets the rack label (first character) from the location string.
     *
     * @param location location string
     * @return rack label, '\0' if location is null
     */

    static public char getRackLabel(String location) {

	// Only null is guarded: an empty string still throws StringIndexOutOfBoundsException.
	return ((location == null) ? 0 : location.charAt(0));
    }

    /**
     * Gets the horizontal offset (fourth character) from the location string.
     *
     * @param location location string
     * @return horizontal offset, '\0' if location is null
     */

    static public char getHorizontalOffset(String location) {

	// Needs at least four characters; index 3 is the fourth, so shorter strings throw.
	return ((location == null) ? 0 : location.charAt(3));
    }
}
