package com.ibm.hsc.websm.launch.hscmgt;

/**
 * A subsystem whose data is kept across a console upgrade. SaveUpgradeData runs every class
 * listed in the SaveUpgradeFileClasses data file (each needs a public no-argument constructor)
 * and saves the files of its save upgrade objects.
 */
public interface Saveupgrade
{
    /** The objects whose files are to be saved. */
    SaveupgradeObject[] getSaveupgradeObjects() throws SaveUpgradeException;

    /** The version of the subsystem's saved data. */
    String getVersion();

    /** Called when the save has finished. */
    void saveupgradeComplete();

    /** Called when the data saved at the given version has been restored. */
    void restoreComplete(String version);
}
