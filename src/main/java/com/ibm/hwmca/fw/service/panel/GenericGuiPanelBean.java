package com.ibm.hwmca.fw.service.panel;

/**
 * A panel bean that a GenericGui can display: the type replace() and update() take and
 * return.
 */
public interface GenericGuiPanelBean
{
}
