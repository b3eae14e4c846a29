package com.ibm.hwmca.base.pa.fedc;

import com.ibm.hwmca.fw.pa.fedc.FEDCKey;
import com.ibm.hwmca.fw.persist.PersistentData;

/**
 * The class that encapsulates the data needed to resolve a Console FEDC.
 */
public class ConsoleFEDCKey implements FEDCKey, PersistentData {
    /**
     * The FRU location.
     */
    private String _location = null;
    /**
     * The FEDC log class.
     */
    private String _logClass = null;
    /**
     * The FEDC reference code.
     */
    private String _refcode = null;
    /**
     * The FEDC residual reference code.
     */
    private String _extension = null;
    /**
     * ConsoleFedcKey constructor.  The ConsoleFedcKey can be constructed with or
     * without an extension as if included in the refcode.
     * 
     * @param location - The FRU location.
     * @param logClass - The FEDC log class.
     * @param refcode - The FEDC reference code.
     * @param extension - The FEDC residual reference code.
     */
    public ConsoleFEDCKey(String location, String logClass, String refcode, String extension) {
        // Values are stored exactly as passed, with no checks. Equality is object identity, since
        // equals and hashCode are not overridden, so two keys holding the same strings are not
        // equal.
        _location = location;
        _logClass = logClass;
        _refcode = refcode;
        _extension = extension;
    }
    
    /**
     * Return the FRU location.
     * 
     * @return The FRU location.
     */
    public String getLocation() {
        // Each getter hands back its field unchanged, null included.
        return _location;
    }
    
    /**
     * Return the FEDC log class.
     * 
     * @return The FEDC log class.
     */
    public String getLogClass() {
        return _logClass;
    }
    
    /**
     * Return the FEDC reference code.
     * 
     * @return The FEDC reference code.
     */
    public String getRefcode() {
        return _refcode;
    }
    
    /**
     * Return the FEDC residual reference code.
     * 
     * @return The FEDC residual reference code.
     */
    public String getExtension() {
        // Null whenever the key was constructed with a null extension, so callers must handle that
        // case.
        return _extension;
    }
    
  }
