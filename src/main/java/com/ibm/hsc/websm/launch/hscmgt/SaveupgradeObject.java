package com.ibm.hsc.websm.launch.hscmgt;

import java.util.Vector;

/**
 * A set of files (paths, String) to save across a console upgrade.
 */
public abstract class SaveupgradeObject
{
    /** The paths of the files, as added. */
    protected Vector _files;

    /** The paths to save now. */
    public abstract String[] getSaveupgradeList();
}
