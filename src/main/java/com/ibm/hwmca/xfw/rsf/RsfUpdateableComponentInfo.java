/*
 * Captures a component's name, part number and EC number, plus its staged, applied and committed
 * levels with their dates. It renders them as an <MI> XML fragment for transfer or for the asset
 * file. One constructor reads an UpdateableComponent, taking the part number only when it is an
 * ECStream. The other takes explicit values. Both require a non-null name and EC number and turn a
 * level of -1 into 0. Dates go through a shared formatter, equality covers every field, and the
 * hash comes from the asset-file string.
 */
package com.ibm.hwmca.xfw.rsf;

import com.ibm.hwmca.base.updates.ECStream;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

public class RsfUpdateableComponentInfo implements PersistentData {

    private final int version = 0;

    private static final long serialVersionUID = 1L;

    private String id;
    private String partNumber;
    private String ecNumber;
    private int stagedLevel;
    private Date stagedDate;
    private int appliedLevel;
    private Date appliedDate;
    private int committedLevel;
    private Date committedDate;

    /**
     * Static formatters pad to two, three and four digits. Only the four-digit one has grouping
     * turned off, so a four-digit year prints with no separator.
     */
    private static NumberFormat nf2 = NumberFormat.getInstance();
    private static NumberFormat nf3 = NumberFormat.getInstance();
    private static NumberFormat nf4 = NumberFormat.getInstance();
    static {
        nf2.setMinimumIntegerDigits(2);
        nf3.setMinimumIntegerDigits(3);
        nf4.setMinimumIntegerDigits(4);
        nf4.setGroupingUsed(false);
    }

    /**
     * uComponent must be non-null, because it is dereferenced immediately. The checks below only
     * cover a null name or a null EC number.
     */
    public RsfUpdateableComponentInfo(UpdateableComponent uComponent)
            throws IllegalArgumentException {

        this.id = uComponent.getName();

        // the EC number is only fetched once a name is present
        if ( this.id == null ||
             (this.ecNumber = uComponent.getECNumber()) == null) {
            // Thrown with no message. Because of short-circuit evaluation, getECNumber is never
            // called when the name is null.
            throw new IllegalArgumentException();
        }

        // Dates are stored as returned, even when the matching level is -1 and is replaced by 0
        // below.
        this.stagedDate = uComponent.getStagedDate();
        this.appliedDate = uComponent.getAppliedDate();
        this.committedDate = uComponent.getCommittedDate();
        this.stagedLevel = uComponent.getStagedLevel();
        // -1 == no staged date/level returned from ucf
        if ( this.stagedLevel == -1 ) {
            this.stagedLevel = 0;
        }

        this.appliedLevel = uComponent.getAppliedLevel();
        // -1 == no applied date/level returned from ucf
        if ( this.appliedLevel == -1  ) {
            this.appliedLevel = 0;
        }

        this.committedLevel = uComponent.getCommittedLevel();
        // -1 == no committed date/level returned from ucf
        if ( this.committedLevel == -1 ) {
            this.committedLevel = 0;
        }

        // Only an ECStream supplies a part number. Any other component gets "0", the same default
        // the other constructor uses for a null part number.
        if ( uComponent instanceof ECStream ) {
            //  Get the part number for this e-stream
            this.partNumber = ((ECStream) uComponent).getPartNumber();
        } else {
            this.partNumber = "0";
        }

    }


    /**
     * mcid becomes the id, ec the EC number and pn the part number. stm, apl and com become the
     * staged, applied and committed levels, paired with std, apd and cod, which may be null.
     */
    public RsfUpdateableComponentInfo(
        String mcid,
        String ec,
        String pn,
        int stm,
        Date std,
        int apl,
        Date apd,
        int com,
        Date cod) throws IllegalArgumentException {

        if ( mcid == null ||
             ec == null ) {
            throw new IllegalArgumentException();
        }

        this.id = mcid;
        this.partNumber = pn;
        // A null part number is replaced with "0" so the output tags always hold a value.
        if ( this.partNumber == null ) {
            this.partNumber = "0";
        }

        this.ecNumber = ec;
        // A -1 becomes 0, matching the other constructor, so both paths give the same output for
        // the same component.
        if ( stm == -1 ) {
            this.stagedLevel = 0;
        } else {
            this.stagedLevel = stm;
        }

        this.stagedDate = std;

        if ( apl == -1 ) {
            this.appliedLevel = 0;
        } else {
            this.appliedLevel = apl;
        }

        this.appliedDate = apd;

        if ( com == -1 ) {
            this.committedLevel = 0;
        } else {
            this.committedLevel = com;
        }
        this.committedDate = cod;

    }


    public int getVersion() {
        return (this.version);
    }

    public String getId() {
        return (this.id);
    }

    public String getEcNumber() {
        return (this.ecNumber);
    }

    public String getPartNumber() {
        return (this.partNumber);
    }


    public int getStagedLevel() {
        return this.stagedLevel;
    }

    public Date getStagedDate() {
        return this.stagedDate;
    }

    public int getAppliedLevel() {
        return this.appliedLevel;
    }

    public Date getAppliedDate() {
        return appliedDate;
    }

    public int getCommittedLevel() {
        return this.committedLevel;
    }

    public Date getCommittedDate() {
        return committedDate;
    }


    public boolean equals(Object o) {
        // Each date pair matches when both are the same reference, including both null, or when
        // this side is non-null and equal to the other. The levels compare as plain integers.
        if ( null != o &&
             ( o instanceof RsfUpdateableComponentInfo ) &&
             this.id.equals(((RsfUpdateableComponentInfo) o).id) &&
             this.partNumber.equals(((RsfUpdateableComponentInfo) o).partNumber) &&
             this.ecNumber.equals(((RsfUpdateableComponentInfo) o).ecNumber) &&
             this.stagedLevel ==
             ((RsfUpdateableComponentInfo) o).stagedLevel &&
             (
                 ( this.stagedDate != null &&
                   this.stagedDate.equals(((RsfUpdateableComponentInfo) o).
                                          stagedDate) ) ||
                 ( this.stagedDate ==
                   ((RsfUpdateableComponentInfo) o).stagedDate)
             ) &&
             this.appliedLevel ==
             ((RsfUpdateableComponentInfo) o).appliedLevel &&
             (
                 ( this.appliedDate ==
                   ( (RsfUpdateableComponentInfo) o).
                   appliedDate ) ||
                 ( this.appliedDate != null &&
                   this.appliedDate.equals(((RsfUpdateableComponentInfo) o).
                                           appliedDate) )
             ) &&
             this.committedLevel ==
             ( (RsfUpdateableComponentInfo) o).committedLevel &&
             (
                 ( this.committedDate ==
                   ( (RsfUpdateableComponentInfo) o).
                   committedDate ) ||
                 ( this.committedDate != null &&
                   this.committedDate.equals(((RsfUpdateableComponentInfo) o).
                                             committedDate) )
             ) ) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Derived from toString, so equal objects hash alike. A null date and an epoch-zero date
        // print identically and therefore hash alike, yet equals treats them as different.
        return (this.toString().hashCode());
    }


    private static String buildDate(Date inDate) {
        // Null and epoch-zero dates both render as this all-zero placeholder, keeping the field's
        // width and layout fixed.
        if (inDate == null || inDate.getTime() == 0) {
            return ("00-00-0000 00:00:00:000");
        }


        // Calendar.getInstance uses the host's default time zone and locale, so the printed fields
        // depend on those settings.
        Calendar d = Calendar.getInstance();
        d.setTime(inDate);
        StringBuffer date = new StringBuffer();
        // Calendar months are zero-based, hence the +1. For example, MONTH 2 prints as 03.
        date.append(nf2.format(d.get(Calendar.MONTH) + 1));
        date.append("-");
        date.append(nf2.format(d.get(Calendar.DAY_OF_MONTH)));
        date.append("-");
        date.append(nf4.format(d.get(Calendar.YEAR)));
        date.append(" ");
        // HOUR_OF_DAY is the 24-hour clock, so 3 PM prints as 15.
        date.append(nf2.format(d.get(Calendar.HOUR_OF_DAY)));
        date.append(":");

        date.append(nf2.format(d.get(Calendar.MINUTE)));
        date.append(":");

        date.append(nf2.format(d.get(Calendar.SECOND)));
        date.append(":");


        // Milliseconds pad to three digits, so 7 becomes 007. The full result has the form
        // MM-DD-YYYY HH:MM:SS:mmm.
        date.append(nf3.format(d.get(Calendar.MILLISECOND)));
        return (date.toString());

    }

    /**
     * Get the xml string representation of the
     * component information. This does not contain the header information.
     * Does contain <MI> tags
     *
     * @return String Character string version of the component information
     */

    public String toXmlTransferFormat() {
        // The levels below are appended as plain integers with no padding, unlike the date fields.
        StringBuffer st = new StringBuffer("<MI><ID>");
        st.append(this.id);
        st.append("</ID><PN>");

        // An empty <PN></PN> is written when partNumber is null.
        if (this.partNumber != null) {
            st.append(this.partNumber);
        }

        st.append("</PN><EC>");
        st.append(this.ecNumber);
        st.append("</EC>");

        st.append("<STM>");
        st.append(this.stagedLevel);
        st.append("</STM>");

        st.append("<STD>");
        st.append(buildDate(this.stagedDate));
        st.append("</STD>");

        st.append("<APM>");
        st.append(this.appliedLevel);
        st.append("</APM>");

        st.append("<APD>");
        st.append(buildDate(this.appliedDate));
        st.append("</APD>");

        st.append("<COM>");
        st.append(this.committedLevel);
        st.append("</COM>");

        st.append("<COD>");
        st.append(buildDate(this.committedDate));
        st.append("</COD>");

        st.append("</MI>");
        return (st.toString());
    }


    /**
     *  Creates the string version of this component info
     *  in the asset file format
     */

    public String toString() {
        // Same tags and values as toXmlTransferFormat, with a leading space and a trailing newline
        // so that each component forms one line.
        StringBuffer st = new StringBuffer(" <MI><ID>");
        st.append(this.id);
        st.append("</ID><PN>");

        if (this.partNumber != null) {
            st.append(this.partNumber);
        }

        st.append("</PN><EC>");
        st.append(this.ecNumber);
        st.append("</EC><STM>");
        st.append(this.stagedLevel);
        st.append("</STM><STD>");
        st.append(buildDate(this.stagedDate));
        st.append("</STD><APM>");
        st.append(this.appliedLevel);
        st.append("</APM><APD>");
        st.append(buildDate(this.appliedDate));
        st.append("</APD><COM>");
        st.append(this.committedLevel);
        st.append("</COM><COD>");
        st.append(buildDate(this.committedDate));
        st.append("</COD>");

        st.append("</MI>\n");
        return (st.toString());
    }
}
