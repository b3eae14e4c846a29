package com.ibm.hwmca.fw.rcs.sas;

import com.ibm.hwmca.fw.util.Trace;

/**
 * This class contains common utility methods used by the SAS implementation.
 */
public class SasUtil
{
    private static final String TRACE_MASKT = "XSASUTLT";
    private static final String TRACE_MASKF = "XSASUTLD";
    private static final String TRACE_MASKD = "XSASUTLF";

    /**
     * Converts specified String to have XML special characters translated
     * from "<" , ">" , "\"" , "'" , and "&" to their associated XML entity references.
     *
     * @param   value   -   XML String to be translated.
     *
     * @return  String  -   Translated XML String, or null if value is null.
     *
     */
    public static String convert4Xml( String value ) {
        // Stays null for null input; callers that append the result then write the text null.
        String result = null;
        Trace.trace( TRACE_MASKT, "-> SasUtil.convert4Xml(" + value + ")" );

        if ( value != null ) {
            StringBuffer sb = new StringBuffer( value );
            int i = 0;
            // sb.length() is re-read on each pass because every replacement lengthens the buffer.
            // After a replacement, i jumps past the whole entity so that its own '&' is not
            // escaped again. For example, a<b becomes a&lt;b and i moves from 1 to 5.
            while ( i < sb.length() ) {
                switch ( sb.charAt( i ) ) {
                case '<':
                    sb.replace( i, i+1, "&lt;" );
                    i += 4;
                    break;
                case '>':
                    sb.replace( i, i+1, "&gt;" );
                    i += 4;
                    break;
                case '"':
                    sb.replace( i, i+1, "&quot;" );
                    i += 6;
                    break;
                case '\'':
                    sb.replace( i, i+1, "&apos;" );
                    i += 6;
                    break;
                case '&':
                    sb.replace( i, i+1, "&amp;" );
                    i += 5;
                    break;
                default:
                    ++i;
                    break;
                }
            }
            result = sb.toString();
        }

        Trace.trace( TRACE_MASKT, "<- SasUtil.convert4Xml()" );
        return result;
    }
}
