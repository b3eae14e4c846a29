package com.ibm.hwmca.xfw.panel;

import java.io.Serializable;

/**
 * PanelValue is the data type for the value in a caption/value pairing associated with the Panel
 * class.
 */
public interface PanelValue extends Serializable {
    /**
     * Redeclared so that every panel value supplies the text shown on the panel.
     */
    public abstract String toString();
}
