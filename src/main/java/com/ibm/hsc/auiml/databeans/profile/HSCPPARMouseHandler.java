/*
 * On each mouse press over the component it listens to, registers its panel manager with the PPAR
 * I/O bean supplied at construction; all other mouse events are ignored.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class HSCPPARMouseHandler extends EventHandler implements MouseListener
{
    private PanelManager _pm;
    private HSCPPARActivationProfileIO  _ioBean;

    public HSCPPARMouseHandler(PanelManager panelMgr, HSCPPARActivationProfileIO bean)
    {
        super(panelMgr);
        _pm = panelMgr;
        _ioBean = bean;
    }

    public void mouseClicked(MouseEvent e)
    {

    }

    /**
     * Uses press rather than click, so registration happens as soon as the button goes down.
     */
    public void mousePressed(MouseEvent e)
    {
        _ioBean.addPanelManager(_pm);
    }

    public void mouseReleased(MouseEvent e)
    {

    }

    public void mouseEntered(MouseEvent e)
    {

    }

    public void mouseExited(MouseEvent e)
    {

    }
}
