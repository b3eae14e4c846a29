package com.ibm.hsc.auiml.databeans.sfp.data;

import com.ibm.rsct.util.CtStructuredData;

import java.util.Date;
import java.util.Locale;

/**
 * One managed object a serviceable event affects: when it reported the event first and last, the
 * machine type(s) and serial(s) of its system, and where its local extended error data lies.
 */
public class ManagedObject extends StructuredData {

    // positions of the members in the ManagedObjects structured data
    private static final int ID_ORIG_TIMESTAMP = 0;
    private static final int ID_LAST_TIMESTAMP = 1;
    private static final int ID_CEC_MT = 2;
    private static final int ID_CEC_MS = 3;
    private static final int ID_PTR_LOCAL_EED1 = 4;
    private static final int ID_PTR_LOCAL_EED2 = 5;

    private Locale hmcLocale = null;

    public ManagedObject(CtStructuredData structuredData, Locale hmcLocale) {
        super(structuredData);
        this.hmcLocale = hmcLocale;
    }

    /**
     * @return the time the object first reported the event ("MM/dd/yyyy HH:mm:ss")
     */
    public String getOrigTimestamp() {
        return getStringMember(ID_ORIG_TIMESTAMP);
    }

    public Date getOrigTimestampDate() {
        return getTimestampMember(ID_ORIG_TIMESTAMP);
    }

    /**
     * @return the time the object last reported the event, "" when only once
     */
    public String getLastTimestamp() {
        return getStringMember(ID_LAST_TIMESTAMP);
    }

    public Date getLastTimestampDate() {
        return getTimestampMember(ID_LAST_TIMESTAMP);
    }

    /**
     * @return the machine types (type-model) of the systems of this object
     */
    public String[] getCecMT() {
        return getStringArrayMember(ID_CEC_MT);
    }

    /**
     * @return the machine serials, parallel to getCecMT()
     */
    public String[] getCecMS() {
        return getStringArrayMember(ID_CEC_MS);
    }

    public String getPtrLocalEED1() {
        return getStringMember(ID_PTR_LOCAL_EED1);
    }

    public String getPtrLocalEED2() {
        return getStringMember(ID_PTR_LOCAL_EED2);
    }
}
