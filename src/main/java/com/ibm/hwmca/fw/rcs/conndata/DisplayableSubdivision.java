package com.ibm.hwmca.fw.rcs.conndata;

import java.io.Serializable;

/**
 * This class represets a localised (compound resource) subdivision (ISO
 * subdivision code) and is used to retrieve subdivision information for display
 * on panels.
 */
public class DisplayableSubdivision implements Serializable {

    /**
     * ISO subdivision code for the subdivision
     */
    private String isoCode;

    /**
     * Description (localised) for the subdivision
     */
    private String description;



    /**
     * Constructor
     * 
     * @param isoCode Non-null, one to three character ISO subdivision code for
     *            the subdivision
     * @param description Non-null localised description for the subdivision
     */
    public DisplayableSubdivision(String isoCode, String description) {
        // Both fields end up non-null, which equals() and hashCode() rely on.
        // ConnectionInfoManager passes the part of a region key after the separator, such as "CA"
        // from "US-CA".
        if (isoCode == null) {
            throw new IllegalArgumentException("Null ISO code specified");
        }
        if ( (isoCode.length() < 1) &&
             (isoCode.length() > 3) ) {
            throw new IllegalArgumentException("Non 1-3 character ISO code specified");
        }
        if (description == null) {
            throw new IllegalArgumentException("Null description specified");
        }

        this.isoCode = isoCode;
        this.description = description;
    }

    /**
     * Get ISO subdivision code
     * 
     * @return ISO subdivision code for the subdivision
     */
    public String getIsoCode() {
        return isoCode;
    }

    /**
     * Get subdivision description
     * 
     * @return Localised description for the subdivision
     */
    public String getDescription() {
        return description;
    }

    /**
     * Check equality. Calculation is based on both the ISO code and the
     * description being equal
     * 
     * @param obj Object to test equality against
     * @return true if equal
     */
    public boolean equals(Object obj) {
        if ( (obj instanceof DisplayableSubdivision) == false ) {
            return false;
        }

        DisplayableSubdivision subdiv = (DisplayableSubdivision)obj;
        // This object does not hold its country code. Subdivisions from different countries with
        // the same code and description therefore compare equal.
        return isoCode.equals(subdiv.isoCode) &&
               description.equals(subdiv.description);
    }

    /**
     * Hash code calculated from ISO and description hash codes
     * 
     * @return Hash code for the object
     */
    public int hashCode() {
        // Equal objects have equal codes and descriptions, so the summed hash stays consistent
        // with equals().
        return isoCode.hashCode() + description.hashCode();
    }

}
