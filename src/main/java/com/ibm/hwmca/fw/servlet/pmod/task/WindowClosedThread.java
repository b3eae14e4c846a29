/*
 * Delivers a window-closed notice to one panel model on its own named thread, so the portal's
 * caller is not held while the model handles it.
 */
package com.ibm.hwmca.fw.servlet.pmod.task;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;

class WindowClosedThread extends Thread {
    private final PanelModel model;
    private final PanelModelTaskPortal portal;

    WindowClosedThread(PanelModelTaskPortal portal, String name, PanelModel model) {
        super(name);
        this.portal = portal;
        this.model = model;
    }
    
    public void run() {
        model.getImplAccess().windowClosed();
    }
    
}
