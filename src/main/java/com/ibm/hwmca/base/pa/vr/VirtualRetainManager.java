package com.ibm.hwmca.base.pa.vr;

import com.ibm.hwmca.base.util.zipdir.ZipDirManager;
import com.ibm.hwmca.fw.HException;

/**
 * The Virtual Retain Manager stores and retrieves local copies of Virtual
 * Retain (VR) code information in its own zip partition.
 */

public class VirtualRetainManager extends ZipDirManager{
    
    private static final String TRACE_MASKT = "XPAVRM T";
    private static final String TRACE_MASKF = "XPAVRM F";
    private static final String TRACE_MASKD = "XPAVRM D";
      
    // zip info
    private static final String ZIP_PARTITION = "com.ibm.hwmca.base.pa.vr";
    
    
    /** 
     * The one single instance of the Virtual Retain Manager. 
     */
    private static VirtualRetainManager vrm = null;  
    
    public VirtualRetainManager() throws HException {
        super(ZIP_PARTITION);
    }
    
    /**
     * Single instance of the Virtual Retain Manager is returned
     * 
     * @return singular instance of the Virtual Retain Manager.
     */    
    public static VirtualRetainManager getVirtualRetainManager() throws HException{
        // Created lazily on the first call, and every later call returns the same instance, so all
        // callers share one manager for the zip partition. If the constructor throws HException,
        // vrm stays null and the next call tries again.
        if(vrm == null){
            vrm = new VirtualRetainManager();
        }
        return vrm;
    }   
}
