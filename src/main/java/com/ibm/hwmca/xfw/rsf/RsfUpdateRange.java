/*
 * Holds one component's EC identifier with a current level and a requested level, and renders them
 * as an <MC> XML fragment for transfer or for the asset file. Two constructors take the values
 * directly. The third converts an UpdateRange: it checks the bounds and stores one below the
 * range's first level as the current level. A requested level of -1 means open-ended and is
 * written as ALL. Equality compares all three fields, and the hash code comes from the asset-file
 * string, so equal objects hash alike.
 */
package com.ibm.hwmca.xfw.rsf;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.xfw.updates.UpdateRange;

import java.text.NumberFormat;

public class RsfUpdateRange implements PersistentData {

    private final int version = 0;

    private static final long serialVersionUID = 1L;

    /**
     * One formatter shared by every instance pads levels to at least three digits, so level 7
     * prints as 007.
     */
    private static NumberFormat nf3 = null;

    static {
        nf3 = NumberFormat.getInstance();
        nf3.setMinimumIntegerDigits(3);
    }

    private String ecIdentifier;

    private int requestedLevel;

    private int currentLevel;

    /**
     * ccl becomes the current level and rl the requested level, with no range check; only a null
     * ec_id is rejected.
     */
    public RsfUpdateRange(String ec_id,
                          int ccl,
                          int rl) throws IllegalArgumentException {
        if (null == ec_id) {
            throw new IllegalArgumentException("ec_id is null");
        }

        this.requestedLevel = rl;
        this.ecIdentifier = ec_id;
        this.currentLevel = ccl;
    }

    public RsfUpdateRange(UpdateRange ur) throws IllegalArgumentException {
        if (null == ur) {
            throw new IllegalArgumentException("input UpdateRange is null");
        }

        // The range's last level becomes the requested level, and -1 is accepted below as the
        // open-ended marker.
        this.requestedLevel = ur.getLastLevel();
        this.ecIdentifier = ur.getUpdateableComponentECNumber();
        this.currentLevel = ur.getFirstLevel();

        // Rejects a first level below 1, or a last level below the first unless it is -1. For
        // example, first 0 fails, first 5 with last 3 fails, and first 5 with last -1 passes.
        if ( (this.currentLevel < 1) ||
             ( (this.requestedLevel < this.currentLevel) &&
                (this.requestedLevel != -1) ) ) {


            throw new IllegalArgumentException(
                "invalid range: low = [" + this.currentLevel + "] high = [" +
                this.requestedLevel + "]");
        }
        else {
            // Stores the level just before the first one to apply, so first level 5 gives current
            // level 4, printed as 004.
            this.currentLevel--;
        }
    }

    public RsfUpdateRange(String ec_id,
                          int ccl) throws IllegalArgumentException {
        if (null == ec_id) {
            throw new IllegalArgumentException("ec_id is null");
        }

        // -1 marks an open-ended request and is printed as ALL by both output methods.
        this.requestedLevel = -1;
        this.ecIdentifier = ec_id;
        this.currentLevel = ccl;
    }

    public int getVersion() {
        return (this.version);
    }

    public String getEcIdentifier() {
        return (this.ecIdentifier);
    }

    public int getCurrentLevel() {
        return (this.currentLevel);
    }

    public int getLastLevel() {
        return (this.requestedLevel);
    }

    public boolean equals(Object o) {
        // The identity test matches when both identifiers are the same reference, including both
        // null. Otherwise equals is called on this side's identifier.
        if ( (null != o) && (o instanceof RsfUpdateRange)  &&
              ( (this.ecIdentifier == ((RsfUpdateRange)o).ecIdentifier) ||
                (this.ecIdentifier.equals(((RsfUpdateRange)o).ecIdentifier)) )&&
               this.currentLevel == ((RsfUpdateRange)o).currentLevel &&
               this.requestedLevel == ((RsfUpdateRange)o).requestedLevel ) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Derived from toString, which includes every compared field, so objects that are equal
        // always produce the same hash.
        return (toString().hashCode());
    }

    /**
     *  Get the xml string representation of the xu range. Does not
     *  contain xml header information. Does contain <MC> tags
     *
     * @return String Character string versioin of the updaterange
     */
    public String toXmlTransferFormat() {
        // Produces, for example, <MC><ID>id</ID><CL>004</CL><RL>ALL</RL></MC> with no header and
        // no surrounding whitespace.
        StringBuffer st = new StringBuffer("<MC><ID>");
        st.append(this.ecIdentifier);
        st.append("</ID><CL>");
        st.append(nf3.format(this.currentLevel));
        st.append("</CL><RL>");

        if (this.requestedLevel == -1) {
            st.append("ALL");
        }
        else {
            st.append(nf3.format(this.requestedLevel));
        }

        st.append("</RL></MC>");
        return (st.toString());
    }

    /**
     *  Creates the string version of this UpdateRange
     *  in the asset file format
     */
    public String toString() {
        // Same tags and values as toXmlTransferFormat, plus a leading space and a trailing newline
        // so that each range forms one line.
        StringBuffer st = new StringBuffer(" <MC><ID>");
        st.append(this.ecIdentifier);
        st.append("</ID><CL>");
        st.append(nf3.format(this.currentLevel));
        st.append("</CL><RL>");

        if (this.requestedLevel == -1) {
            st.append("ALL");
        }
        else {
            st.append(nf3.format(this.requestedLevel));
        }

        st.append("</RL></MC>\n");
        return (st.toString());
    }
}
