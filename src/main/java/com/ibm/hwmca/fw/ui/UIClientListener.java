/*
 * Receives callbacks from UIClient's event thread: inventory shortId arrays through add and
 * remove, acceptable-state changes as a boolean, and other property changes through
 * propertyChange.
 */
package com.ibm.hwmca.fw.ui;

import java.beans.PropertyChangeListener;

public interface UIClientListener 
        extends PropertyChangeListener {
    /**
     * Also called with null when an inventory event has neither a new nor an old value.
     */
    public void add(String shortId[]);
    public void remove(String shortId[]);
    public void acceptableStateChanged(boolean acceptable);
}
