/*
 * Managed-object class for the microcode update overview, plus two static probes of the local
 * console that the action display info calls by name through MOClass.invokeStaticMethod.
 * getInstance builds an instance from a reference's key, and the constructor only stores that key.
 * Both probes return the strings "Y" or "N" rather than booleans, because the callers cast the
 * result to String and compare it with "Y".
 */
package com.ibm.hsc.websm.launch.ucode;

import com.ibm.hsc.auiml.databeans.ucode.UcodeSurveyException;
import com.ibm.hsc.auiml.databeans.ucode.UcodeSurveyProperties;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.io.File;
import java.util.Properties;

public class UcodeSurveyOverview extends MObjectImpl {
    private static final String TRACE_MASKD = "JUCODEID";
    private static final String TRACE_MASKF = "JUCODEIF";
    private static final String TRACE_MASKT = "JUCODEIT";
    private static final String FRAME_CLASS_NAME_KEY = "FrameOv.classname";
    
    public UcodeSurveyOverview (String key) throws Throwable {       
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,"-> UcodeSurveyOverview.UcodeSurveyOverview()");
        }
        setKey(key);
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyOverview.UcodeSurveyOverview()");
        }
    }
    
    public static String getClassName(){
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,"-> UcodeSurveyOverview.getClassName()");
        }
        // A fixed display title, not a Java class name, so renaming this class does not change
        // what is returned.
        String overView = "Update Microcode";
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,"<- UcodeSurveyOverview.getClassName()");
        }
        return overView;
    }
    
    public static MObjectImpl getInstance(MOXReference r) throws Throwable {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyOverview.getInstance()");
        }
        // The new object carries the same key as the reference it was resolved from; getKey is
        // called on r directly, so r must not be null.
        String key = r.getKey();
        MObjectImpl instance = new UcodeSurveyOverview(key);
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,"<- UcodeSurveyOverview.getInstance()");
        }
        return instance;
    }
    /**********************************************************************************
     * developmentOnlyCheck
     *********************************************************************************/
    public static String developmentOnlyCheck() throws UcodeSurveyException {
        // Development mode is detected only by whether this marker file exists; its contents are
        // never read.
        final String DEVEMGE_FILE="/opt/hsc/data/devonly.dat";
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyOverview.developmentOnlyCheck()");
        }
        
        File inputFile = null;
        
        String resultString = "N";
        
        inputFile = new File(DEVEMGE_FILE);
        
        // exists() does not tell files from directories, so a directory at this path also produces
        // "Y".
        if (inputFile.exists() ) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKD, "File "+DEVEMGE_FILE+ "exists, return true");
            }
            resultString = "Y";
        } else {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKD, "File "+DEVEMGE_FILE+ "does not exist, return false");
            }
            resultString = "N";
        }
        
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyOverview.developmentOnlyCheck()");
        }
        return resultString;
    }//end developmentOnlyCheck------------------------------------------------
    
    // Reads the HMC type from the properties file; returns "Y" when it names
    // an ESS HMC, "N" otherwise or when the file cannot be read.
    
    public static String megamouthHMCCheck() throws UcodeSurveyException {
        // UcodeSurveyProperties is initialized with this path on every call, just before the
        // HMCTYPE lookup.
        final String HMCTYPE_FILE="/opt/hsc/data/hmcType.properties";
        final String MM_HMC_VALUE = "ipHMC";
        // Only this value gives "Y". The match is case-sensitive after trimming: " essHMC " trims
        // to "essHMC" and gives "Y", while "ipHMC" or "ESSHMC" gives "N".
        final String NWI_MM_HMC_VALUE = "essHMC";
        final String MM_HMC_KEY="HMCTYPE";
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyOverview.megamouthHMCCheck()");
        }
        
        String resultString = "N";
       
        String hmcType = "";
        
        Properties hmcProps = null;
        
        try {
            UcodeSurveyProperties.initialize(HMCTYPE_FILE,null);
            hmcType = UcodeSurveyProperties.getProperty(MM_HMC_KEY," ");
        } catch (Exception e) {
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT,"Exception getting hmcType properties " + e);
            }
            // An exception from either the initialization or the lookup skips the value trace and
            // the comparison, and returns "N" at once.
            return resultString;
        }
        
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,"HMCType in properties file is "+hmcType);
        }
        
        // The value is trimmed before the exact comparison, so surrounding whitespace in the file
        // does not affect the result.
        if (hmcType.trim().equals(NWI_MM_HMC_VALUE)) {
            resultString = "Y";
        }
        
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyOverview.megamouthHMCCheck()");
        }
        return resultString;
    }//end megamouthHMCCheck------------------------------------------------
  
    
}
