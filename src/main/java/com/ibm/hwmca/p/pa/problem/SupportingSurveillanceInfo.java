package com.ibm.hwmca.p.pa.problem;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

import org.w3c.dom.Node;

/**************************************************************************
 * This class will be used to store PNR SS functional errors for a particular problem. This may be used to determine "other side"
 * information for a problem. Initially, endpointa = reportingremote. endpoint B is whatever system is down stream. Conversly,
 * endpoint B could be the reportingRM and End pointA could be a partner. The problem refers to this class for any problems PNR
 * may issue.
 *************************************************************************/

public class SupportingSurveillanceInfo implements XMLEncodeable, Serializable {

    private static final String TRACE_MASKT = "PPASSI T";

    private static final String TRACE_MASKF = "PPASSI F";

    private static final String TRACE_MASKD = "PPASSI D";

    /**
     * Either endpoint may be the reporting remote machine, depending on which side saw the error.
     * Both stay null until set.
     */
    protected PASystem endPointA = null;
    protected PASystem endPointB = null;
    /**
     * This holds the refcode reported for the surveillance error, separate from the problem's own
     * refcode.
     */
    protected String refcode=null;
    /**
     * All fields stay null until the setters fill them.
     */
    public SupportingSurveillanceInfo() {
        Trace.trace(TRACE_MASKD, "<-> ctor()");

    }

    public void setEndPointA(PASystem A) {
        endPointA = A;
    }

    public PASystem getEndPointA() {
        return endPointA;
    }

    public void setEndPointB(PASystem B) {
        endPointB = B;
    }

    public PASystem getEndPointB() {
        return endPointB;
    }

    /**
     * used to convert this bean into an xml string.
     * 
     * @param sb
     *            the string buffer to populate
     */

    public void toXML(StringBuffer sb) {
        StringBuffer probBuffer = new StringBuffer();

        // use the invoke on the XML Helper to dump the bean as XML.

        XMLHelper.outToXML(this, probBuffer, this.getClass());

        // The XML is built in its own buffer and then appended, so anything already in sb stays in
        // front of it.
        sb.append(probBuffer.toString());

    }

    /**
     * method used to build this object from XML coming in
     */

    public void fromXML(Node node) {

        // call the XMLHelper to put all this stuff together

        XMLHelper.rebuildObject(this, node);

    }

	/**
	 * @return Returns the refcode.
	 */
	public String getRefcode() {
		return refcode;
	}
	/**
	 * @param refcode The refcode to set.
	 */
	public void setRefcode(String refcode) {
		this.refcode = refcode;
	}
}
