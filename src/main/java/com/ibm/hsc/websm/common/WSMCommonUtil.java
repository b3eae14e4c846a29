package com.ibm.hsc.websm.common;

import com.ibm.hsc.websm.cec.CECMObject;
import com.ibm.websm.diagnostics.IDebug;

import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Static helpers for looking up namespaces and splitting '~'-separated object keys. The namespace
 * lookups read the shared CECMObject.ID_NAMESPACE table and return whatever it holds for the key
 * they build.
 */
public class WSMCommonUtil 
{
    public static final String R4_NAMESPACE = "root/ibmhscV3_2";
    public static final String R5_NAMESPACE = "root/ibmhscS1_0";	
    /**
     * This is the property key from WsmConstants, not a CIM namespace path like R4_NAMESPACE or
     * R5_NAMESPACE.
     */
    public static final String NAME_SPACE = WsmConstants.NAME_SPACE;
    public static final String ERROR_PREFIX = "@@@@@@@ERROR: ";
    public static final String DEBUG_PREFIX = "#######Info: ";
    public static final String STAR = "*";
    public static final String SLASH =  "/";
    public static final String CEC_MO_CLASS_NAME = "com.ibm.hsc.websm.cec.CECMObject";
    public static final String FRAME_MO_CLASS_NAME = "com.ibm.hsc.websm.frame.FrameMObject";
    public static final String LPAR_MO_CLASS_NAME = "com.ibm.hsc.websm.lpar.LPARMObject";
    private static final String DB_STRING = "com.ibm.hsc.websm.common.WSMCommonUtil>>";

    
    /**
     * Only R5 is listed here, although isR4 still recognises R4_NAMESPACE.
     */
    public static String[] getSupportedNameSpaces() {
        return new String[] {R5_NAMESPACE};                
    }

	/**
	 * Determine whether namespace is the R5 namespace.
	 */
	 public static boolean isR5(String nameSpace) {
		 boolean result = false;
		 // A null namespace gives false instead of throwing.
		 if (nameSpace != null && nameSpace.equals(R5_NAMESPACE)) {
		 	result = true;
		 }
		 return result;
	 }	

	/**
	 * Determine whether namespace is the R4 namespace.
	 */
	 public static boolean isR4(String nameSpace) {
		boolean result = false;
		if (nameSpace != null && nameSpace.equals(R4_NAMESPACE)) {
			result = true;
		}
		return result;
	}
	
	/**
	 *  Gets the CEC NameSpace for a partition.
	 *  The namespace is looked up in CECMObject.ID_NAMESPACE
	 *  using the key of the hosting CEC.
	 */
    public static String getLparNameSpace(String lparId) 
    {                         
 	   // A null lparId throws NullPointerException here.
 	   int tildeIndex = lparId.indexOf("~");
 	   String lparPart;
 	   // A tilde at index 0 is treated like no tilde, so the whole id is kept.
 	   if (tildeIndex > 0) {
 	   	lparPart = lparId.substring(0, tildeIndex);  //take own key
 	   } else {
 	   	lparPart = lparId;
 	   }
 	   // The CEC part is the text after the first '*'. With no '*', indexOf gives -1 and the whole
 	   // part is kept. Example: "ab*12~x" gives lparPart "ab*12" and cecName
 	   // "12~IBMHSC_ComputerSystem~".
 	   String cecPrefix = lparPart.substring(lparPart.indexOf("*")+1);
 	   // build the CEC key used for the namespace lookup
 	   String cecName = cecPrefix + "~" + "IBMHSC_ComputerSystem" + "~";
      if (IDebug.enabled()) {
        System.err.println("com.ibm.hsc.websm.common.WSMCommonUtil>>getLparNameSpace: ");
        System.err.println("lparId = " + lparPart + " cecName = " + cecName);
        System.err.println("CECMObject Hashtable contents are: ");
        System.err.println(CECMObject.ID_NAMESPACE.toString());
      }
   	  return (String)CECMObject.ID_NAMESPACE.get(cecName);
    }  
    
    
    /**
	 *  Gets the CEC NameSpace for the specified CEC key
	 *  from CECMObject.ID_NAMESPACE.
	 */
    public static String getCecNameSpace(String cecKey)
    {    	
        if (IDebug.enabled()) {
            System.err.println("com.ibm.hsc.websm.common.WSMCommonUtil>>getCecNameSpace()" +
            		                              ">>>>> cecKey : " + cecKey);
            System.err.println("CECMObject ID_NAMESPACE : \n" + CECMObject.ID_NAMESPACE.toString());
        }
        
        return (String)CECMObject.ID_NAMESPACE.get(cecKey);
    }

    /**
     *  Gets the CEC Name Space for the specified System Profile
     *  from CECMObject.ID_NAMESPACE.
     */
    public static String getSysProfNameSpace(String profKey) 
    {                         
        if (IDebug.enabled()) {
            System.err.println("com.ibm.hsc.websm.common.WSMCommonUtil>>getSysProfNameSpace()" +
                                                        ">>>>> profKey : " + profKey);
            System.err.println("CECMObject ID_NAMESPACE : \n" + CECMObject.ID_NAMESPACE.toString());
        }
        
        String cecKey = "";
        // A null profKey throws inside this try. The throwable is caught and cecKey stays empty.
        try {		
            // Tokens include the '~' delimiters; everything except the
            // last four tokens (delim, field, delim, field) forms the CEC key.
            StringTokenizer st = new StringTokenizer(profKey,"~",true);
            if (st != null) {
                // Example: "A~B~C~D" yields the seven tokens A,~,B,~,C,~,D. The loop takes A,~,B
                // and stops with four left, giving "A~B". Adjacent delimiters produce no empty
                // tokens, so "A~B~~" gives "A". A key with fewer than five tokens leaves cecKey
                // empty.
                while (st.countTokens() > 4) {
                    cecKey = cecKey + st.nextToken();
                }        
            }
        } catch (Throwable t)
        {
            if (IDebug.enabled()) {
                System.err.println("com.ibm.hsc.websm.common.WSMCommonUtil>>getSysProfNameSpace()" +
                                              ">>> : Throwable caught...");
                t.printStackTrace();
            }
        } 
        
        return (String)CECMObject.ID_NAMESPACE.get(cecKey);
    }      

    /**
     * The following code is used to convert an unsigned int8, 16, or 32
     * value from the CIM client to a java Short, Integer or Long object.  
     */
    public static Short convertUint(UnsignedInt8 unsignedInt)
    {
        // Each result type is one size wider than the CIM type so the full unsigned range fits:
        // 255 needs a Short, 65535 an Integer and 4294967295 a Long. A null argument gives null.
        Short shortValue = (Short) null;

        if ( unsignedInt != null )
        {
            shortValue = new Short( unsignedInt.shortValue() );
        }
        return shortValue;
    }
    public static Integer convertUint(UnsignedInt16 unsignedInt)
    {
        Integer intValue = (Integer) null;

        if ( unsignedInt != null )
        {
            intValue = new Integer( unsignedInt.intValue() );
        }
        return intValue;
    }    
    public static Long convertUint(UnsignedInt32 unsignedInt)
    {
        Long longValue = (Long) null;

        if ( unsignedInt != null )
        {
            longValue = new Long( unsignedInt.longValue() );
        }
        return longValue;
    }
    /**
     * The array length is kept and null elements map to null. A null array gives null.
     */
    public static Integer[] convertUint(UnsignedInt16[] unsignedInts)
    {
        Integer[] intValues = (Integer[]) null;

        if ( unsignedInts != null )
        {
            intValues = new Integer[ unsignedInts.length ];

            for ( int x = 0; x < unsignedInts.length; x++ )
            {
                intValues[ x ] = convertUint( unsignedInts[ x ] );
            }
        }
        return intValues;
    }
    public static Short[] convertUint(UnsignedInt8[] unsignedInts)
    {
        Short[] shortValues = (Short[]) null;

        if ( unsignedInts != null )
        {
            shortValues = new Short[ unsignedInts.length ];

            for ( int x = 0; x < unsignedInts.length; x++ )
            {
                shortValues[ x ] = convertUint( unsignedInts[ x ] );
            }
        }
        return shortValues;
    } 
    public static Long[] convertUint(UnsignedInt32[] unsignedInts)
    {
        Long[] longValues = (Long[]) null;

        if ( unsignedInts != null )
        {
            longValues = new Long[ unsignedInts.length ];

            for ( int x = 0; x < unsignedInts.length; x++ )
            {
                longValues[ x ] = convertUint( unsignedInts[ x ] );
            }
        }
        return longValues;
    } 
    
    /**
     * The following code returns a "parsed" Vector containing the
     * following profile elements:
     *    [0] = first '~'-separated token (CEC name)
     *    [1] = part of the CEC name before '*'
     *    [2] = part of the CEC name after '*' (serial number)
     *    [3] = third '~'-separated token
     * If the CEC name contains no '*' after its first character,
     * only the third token is added.
     */
    public static Vector parseProfileKey( String profileKey )
    {     
    	// Delimiters are not returned and a run of '~' counts as one, so "a~~b" has two tokens. A
    	// key with fewer than three tokens throws NoSuchElementException, which is not caught.
    	StringTokenizer st = new StringTokenizer( profileKey, "~", false );      
    	Vector tokensVec = new Vector(0); 
    	
    	String firstTok = st.nextToken();   	
        int serialNumStart = firstTok.indexOf("*");   
        // If the '*' is at index 0 or missing, nothing is added here, so the third token ends up
        // at index 0. Example: "ab*12~x~p" gives ["ab*12", "ab", "12", "p"], while "ab~x~p" gives
        // ["p"].
        if (serialNumStart > 0) {
        	tokensVec.add(firstTok);
        	tokensVec.add(firstTok.substring(0, serialNumStart));
        	tokensVec.add(firstTok.substring(serialNumStart + 1)); 
        }
        
        st.nextToken();  //skip the second token
        
        tokensVec.add(st.nextToken()); 
        return tokensVec;
    }         
    
    /**
     * The following code takes a profileKey and converts it to 
     * an LPAR (IBMHSC_Partition) key.
     */
    public static String getLparKey( String profileKey ){
    	String lparKey = "";
    	// Element 0 is the CEC name only when it has a '*' after its first character; otherwise it
    	// is the third token. Example: "ab*12~x~p" gives "ab*12~IBMHSC_Partition~".
    	String cecName = (String)parseProfileKey(profileKey).elementAt(0);   
		
		// append the CIM_Class (ie. IBMHSC_Partition)
		lparKey = lparKey + cecName + "~" + "IBMHSC_Partition" + "~";

        return lparKey;		
    }
    
    /**
     * Returns the last '~'-separated token of the given profile key,
     * or null if the key cannot be parsed.
     */
    public static String getSysProfId(String profileKey)
    {
    	String profId = null;
        try {		
            StringTokenizer st = new StringTokenizer(profileKey,"~",false);
            if (st != null) {
                // This skips to the last token. A trailing '~' adds no token, so "a~b~" gives "b".
                while (st.countTokens() > 1) {
                    st.nextToken();
                }                        
                // For an empty or all-'~' key, nextToken throws NoSuchElementException. It is
                // caught, so null is returned, just as for a null key.
                return st.nextToken();
            }
        } catch (Throwable t)
        {
            if (IDebug.enabled()) {
                System.err.println("com.ibm.hsc.websm.common.WSMCommonUtil>>getSysProfId()" +
                                                                 ">>>>> : Throwable caught.....");
                t.printStackTrace();
            }
        }
		return profId;		
    }
}
