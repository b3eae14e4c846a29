package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.help.WJavaHelpEmbeddedTipAction;

import java.util.Hashtable;
import java.util.Vector;

public class HscHelpUtil {
    // Retrieve a help tip string from the HscHelpTipBundle resource bundle
    public static String getTipString (String bundleKey, String defaultString) {
        String tip = HSCResourceBundleUtil.getMessage(
            "HscHelpTipBundle", bundleKey, defaultString);
        return tip; 
    }
    
    // Generate a list of embedded tips from the specified Hashtable.
    public static Vector setTips(Hashtable aTipHashTable, WPlugin plugin) {
        Vector aTipList = null;
        
        if (aTipHashTable != null && plugin != null) {
            // Retrieve the keys from the tips table
            Object[] aPartNumbers = aTipHashTable.keySet().toArray();
            aTipList = new Vector();
            for (int i = 0; i < aTipHashTable.size(); i++) {
                WJavaHelpEmbeddedTipAction aTip= new WJavaHelpEmbeddedTipAction(
                    (String) aTipHashTable.get(aPartNumbers[i]),
                    (String) aPartNumbers[i], 
                    plugin);
                aTipList.addElement(aTip);
            }
        }
        return aTipList;
    }
}
