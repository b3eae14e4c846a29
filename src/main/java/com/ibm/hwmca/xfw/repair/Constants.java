/*
 * Shared string keys and the "true"/"false" flag values used by repair-action code. RESOURCE_PATH
 * ends with a dot so that a bundle name can be appended to form a full resource name.
 */
package com.ibm.hwmca.xfw.repair;

/**
 * This class provides constants across
 * all repair-action system specific tasks.
 */
public class Constants
{
    public final static  String DELAYED = "delayed";
    public final static  String NOT_FIXED = "not_fixed";
    public final static  String EXCHANGED_FRUS = "exchanged_frus";
    public final static  String FIX_DESCRIPTION = "fix_description";
    public final static  String CONTAINER = "container";
    public final static  String LISTENER = "listener";
    public final static  String PANEL_HANDLER = "panel_handler";
    public final static  String TRUE = "true";
    public final static  String FALSE = "false";

    public final static  String RESOURCE_PATH = "com.ibm.hwmca.xfw.panel.repair.res.";
}
