/*
 * Marks customizable data kept in a file, declaring the same save and restore methods again.
 */
package com.ibm.hwmca.base.saverest;

import java.io.Serializable;

public interface CustomizableFileData extends CustomizableData {
    public Serializable getSaveableData();
    public void restoreData(Serializable savedObject);
}
