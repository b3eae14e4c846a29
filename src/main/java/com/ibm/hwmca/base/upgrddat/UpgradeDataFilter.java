package com.ibm.hwmca.base.upgrddat;

import java.io.File;
import java.io.FilenameFilter;

/**
 * FileFilter for file names of the form "UpgradeDataxxxxx"
 *   - used to find upgrade data  files on HMC
 */
public class UpgradeDataFilter implements FilenameFilter {
    /**
     * Case-sensitive prefix test only; dir is ignored, so directories can match.
     */
    public boolean accept(File dir, String name) {
        return name.startsWith("UpgradeData");
    }
}
