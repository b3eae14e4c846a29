package com.ibm.hwmca.base.vseclogs;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Message text vector for message boxes.
 * This MessageText joins all texts in the array with line breaks.
 */
public class E4MessageText extends MessageText{

    /* standard trace masks */

    private static final String TRACE_MASKT = "VE4LMT T";
    private static final String TRACE_MASKF = "VE4LMT F";
    private static final String TRACE_MASKD = "VE4LMT D";


    LocalizableText[] ltArray = null;


    /**
     * Creates a message text vector.
     */
    public E4MessageText(LocalizableText[] _ltArray) {

	// The superclass gets no values; type, id and text come from the overrides below.
	super(null, null, null);

	ltArray = _ltArray;
    }



    public MsgType getMsgType() {

	return MsgType.INFORMATION_MESSAGE;
    }


    public String getMsgId() {

	return "";
    }


    public String getMsgText() {

	StringBuffer sb = new StringBuffer();

	// Entries are joined with "<br>" and none follows the last, e.g. "a","b","c" give
	// "a<br>b<br>c". An empty array gives "", and ltArray must not be null.
	for (int i=0; i<ltArray.length; i++) {
	    sb.append(ltArray[i]);
	    if (i<ltArray.length-1) {
		sb.append("<br>");
	    }
	}

	Trace.trace(TRACE_MASKD, "msgText is "+sb);

	return sb.toString();
    }

}
