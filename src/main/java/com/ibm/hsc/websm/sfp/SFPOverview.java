package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

/**
    Managed object for the Service Focal Point overview.
*/
public class SFPOverview extends MObjectImpl {
    
    //key for the overview objects - String set at construction
    private String _keyId;

    /**
     * The key is held both in _keyId and through setKey, so the two always hold the same string.
     */
    public SFPOverview(String keyStr) throws Throwable {
        _keyId = keyStr;
        setKey(keyStr);
    }
    
    /*
     * Returns the ResourceBundle version of this class name
     */
    public static String getClassName() {
        return HSCResourceBundleUtil.getMessage("SFPResourceBundle", "SERVICE_FOCAL_POINT", "Service Focal Point"); 
    }
    
    /**
     * Each call makes a new overview whose key is the reference's key, unchanged.
     */
    public static MObjectImpl getInstance( MOXReference keyRef ) throws Throwable {
        String targetName = keyRef.getKey();  
        MObjectImpl sfpOverview = new SFPOverview(targetName);
        return sfpOverview;
    }

}
