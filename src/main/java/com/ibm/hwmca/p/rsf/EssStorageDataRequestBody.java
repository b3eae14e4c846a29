/*
 * Builds the fixed-layout character data for an RSF request that wraps a file, taking the file
 * name from the Filename attribute. isValid adds a non-empty Filename check on top of the parent's
 * checks. buildData joins blanks, null characters, literal codes, the name field and 272 trailing
 * null characters, then traces a hex dump of everything except that trailing padding. For
 * persistence, the parent's persistent data is nested in a private record and handed back to the
 * parent constructor on restore.
 */
package com.ibm.hwmca.p.rsf;

import com.ibm.hwmca.base.rsf.handlers.RetainUtils;
import com.ibm.hwmca.base.rsf.requests.FormattedRequestData;
import com.ibm.hwmca.base.rsf.util.RsfHexadecimal;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

import java.io.UnsupportedEncodingException;

/**
 * Class holds data for adding to wrapper of file sent by RSF.
 */
public class EssStorageDataRequestBody extends XFrameRsfRequestBody implements FormattedRequestData {

    private static final String TRACE_MASKT = "XRSFMM T";
    private static final String TRACE_MASKF = "XRSFMM F";
    private static final String TRACE_MASKD = "XRSFMM D";

    private static String blanks = "                                ";
    private static String EBCDIC = "Cp500";
    private static int neg = 0xFFFFFF00;
    private static byte[] nulls = { 0, 0, 0, 0, 0, 0, 0, 0 };
    private static String nullBytes = new String(nulls);
    private static char nullByte = nullBytes.charAt(0);
    private static int REMAINDER = 272;

    // Attribute Field names
    public static String ESS_FILENAME = "Filename";

    static {
        // blanks begins as 32 spaces, so six copies give 192.
        blanks = blanks + blanks + blanks + blanks + blanks + blanks;
        // nullBytes begins as 8 characters, and the three lines multiply it by 4 each time, 8 to
        // 32 to 128 to 512, which leaves enough for the 272-character substring taken in
        // buildData.
        nullBytes = nullBytes + nullBytes + nullBytes + nullBytes;
        nullBytes = nullBytes + nullBytes + nullBytes + nullBytes;
        nullBytes = nullBytes + nullBytes + nullBytes + nullBytes;
    }

    // ------------------------- Persistence --------------------------
    private static class Persistent implements PersistentData {
        PersistentData parentData;
        int version = 0;
        private static final long serialVersionUID = 1L;
    }

    public EssStorageDataRequestBody() {
    }

    public EssStorageDataRequestBody(PersistentData data) {
        // data must be this class's Persistent record, otherwise the cast throws
        // ClassCastException.
        super(((Persistent)data).parentData);
    }

    public PersistentData getPersistentData() {
        Persistent result = new Persistent();
        // The parent's data is nested so the restoring constructor can pass it back to the parent.
        result.parentData = super.getPersistentData();
        return result;
    }

    // --------------------- End Persistence ---------------------------

    /*
     * @see com.ibm.hwmca.base.rsf.requests.FormattedRequestData#isValid()
     */
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        
        String filename = getAttribute(ESS_FILENAME);
        if ((filename == null) || (filename.length() == 0)) {
            // The reason is stored for callers to read after isValid returns false.
            invalidMessage = "Filename is undefined in attribute list";
            return false;
        }
        return true;
    }

    /*
     * @see com.ibm.hwmca.base.rsf.requests.FormattedRequestData#buildData()
     */
    public String buildData() {

        StringBuffer data = new StringBuffer(blanks.substring(0, 31));
        // Each header is two null characters followed by two spaces, four characters in all.
        String headerString = new StringBuffer().append(nullBytes.substring(0, 2)).append("  ").toString();
        data.append(nullBytes.substring(0, 2));
        data.append(headerString);
        
        data.append("05");
        data.append(headerString);
        
        data.append("01");
        // Each of the five repeats is a header followed by eight zero digits, 12 characters,
        // adding 60 in total.
        String dateString = new StringBuffer().append(headerString).append("00000000").toString();
        for (int i = 0; i < 5; i++) {
            data.append(dateString);
        }
        data.append(headerString);
        
        byte[] fc = { 0, 1 };
        // If Cp500 is not supported the exception is swallowed and these two characters are left
        // out, shifting every later field.
        try {            data.append(new String(fc, EBCDIC));
        }
        catch (UnsupportedEncodingException uee) {
        }
        
        data.append(headerString);
        
        data.append(RetainUtils.fixedLengthTextString(getAttribute(ESS_FILENAME), 64));
        data.append(nullBytes.substring(0, REMAINDER));

        String stringData = data.toString();
        // Subtracting REMAINDER leaves only the length up to the end of the name field, so the
        // trace omits the padding.
        int printLength = stringData.length() - REMAINDER;
        
        try {
            // Any failure while encoding or formatting the trace is ignored, and the data is still
            // returned.
            Trace.trace(TRACE_MASKD, "Data:\n" + 
                RsfHexadecimal.buildHexadecimalString(stringData.getBytes(EBCDIC), 0, printLength) + 
                "\n" +
                stringData.substring(0,printLength));
        } catch (Exception e) {
            //do nothing, just won't print the hex
        }
            
        return stringData;
    }

    /*
     * Returns the parent's description unchanged.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer(super.toString());
        return buffer.toString();
    }

    // Converts an int to a signed byte, sign-extending values above 127.

    private static byte assignByte(int i) {
        if (i <= 127) {
            return (byte)i;
        } else {
            return (byte)(i | neg);
        }
    }
    
    // Splits a length into two bytes, high byte first.
    private static byte[] calcLength( int length ) {
        byte[] byteLength = new byte[2];
        byteLength[0] = (byte)(length / 256);
        byteLength[1] = (byte)(length % 256);
        return byteLength;
    }

}
