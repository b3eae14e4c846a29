package com.ibm.hwmca.fw.rcs.conndata;

import java.io.Serializable;

/**
 * This class represets a localised (compound resource) country (ISO country
 * code) and is used to retrieve country information for display on panels.
 */
public class DisplayableCountry implements Serializable {

    /**
     * ISO country code for the country
     */
    private String isoCode;

    /**
     * Description (localised) for the country
     */
    private String description;



    /**
     * Constructor
     * 
     * @param isoCode Non-null, two character ISO country code for the country
     * @param description Non-null localised description for the country
     */
    public DisplayableCountry(String isoCode, String description) {
        // These checks guarantee both fields are non-null, which equals() and hashCode() rely on.
        // ConnectionInfoManager passes only two-character keys, so the length check never rejects
        // its input.
        if (isoCode == null) {
            throw new IllegalArgumentException("Null ISO code specified");
        }
        if (isoCode.length() != 2) {
            throw new IllegalArgumentException("Non 2-character ISO code specified");
        }
        if (description == null) {
            throw new IllegalArgumentException("Null description specified");
        }

        this.isoCode = isoCode;
        this.description = description;
    }

    /**
     * Get ISO country code
     * 
     * @return Two character ISO country code for the country
     */
    public String getIsoCode() {
        return isoCode;
    }

    /**
     * Get country description
     * 
     * @return Localised description for the country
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
        if ( (obj instanceof DisplayableCountry) == false ) {
            return false;
        }

        DisplayableCountry country = (DisplayableCountry)obj;
        // The same code with a different localised name is not equal.
        return isoCode.equals(country.isoCode) &&
               description.equals(country.description);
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
