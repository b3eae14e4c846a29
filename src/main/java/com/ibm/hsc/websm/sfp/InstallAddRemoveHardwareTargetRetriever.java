package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.ccfw.mom.PIFrame;
import com.ibm.hsc.ccfw.mom.PISwitchNetwork;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.target.TargetActionListener;
import com.ibm.hwmca.fw.target.TargetRetriever;
import com.ibm.hwmca.fw.target.TaskletTargetActionListener;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/*
 * Retrieve managed objects from the MOM and returns an array of
 * InstallAddRemoveHardwareTargets
 */
public class InstallAddRemoveHardwareTargetRetriever implements TargetRetriever {

    /* Trace constants */
    private static final String TRACE_MASKT = "JIARHDWT";
    private static final String TRACE_MASKF = "JIARHDWF";
    private static final String TRACE_MASKD = "JIARHDWD";

    /**
     * LocalizableText - The text above the target panel.
     */
    private final static LocalizableText COMMON_TARGET_PANEL_MSG =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "COMMON_TARGET_PANEL_MSG");

    /**
     * LocalizableText - The title of the panel.
     */
    private final static LocalizableText INSTALL_ADD_REMOVE_HARDWARE =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "INSTALL_ADD_REMOVE_HARDWARE");

    /**
     * LocalizableText - The title of the add enclosure action.
     */
    private final static LocalizableText ADD_ENCLOSURE =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "ADD_ENCLOSURE");

    /**
     * LocalizableText - The title of the add FRU action.
     */
    private final static LocalizableText ADD_FRU =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "ADD_FRU");

    /**
     * LocalizableText - The title of the remove enclosure action.
     */
    private final static LocalizableText REMOVE_ENCLOSURE =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "REMOVE_ENCLOSURE");

    /**
     * LocalizableText - The title of the remove FRU action.
     */
    private final static LocalizableText REMOVE_FRU =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "REMOVE_FRU");

    /**
     * LocalizableText - The title of the description column in the target panel.
     */
    private final static LocalizableText DESCRIPTION =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "DESCRIPTION");

    /**
     * LocalizableText - The title of the system-mtm column in the target panel.
     */
    private final static LocalizableText SYSTEM_MTMS =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SYSTEM_MTMS");

    /**
     * ClassId - The ClassId of the inventory object to be retrieved
     */
    private static final ClassId cecClass =
            new ClassId("com.ibm.hsc.ccfw.mom.PICec");

    /**
     * ClassId - The ClassId of the inventory object to be retrieved
     */
    private static final ClassId frameClass =
            new ClassId("com.ibm.hsc.ccfw.mom.PIFrame");

    /**
     * ClassId - The ClassId of the inventory object to be retrieved
     */
    private static final ClassId switchClass =
            new ClassId("com.ibm.hsc.ccfw.mom.PISwitchNetwork");

    /**
     * Constructor for InstallAddRemoveHardwareTargetRetriever.
     */
    public InstallAddRemoveHardwareTargetRetriever() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> InstallAddRemoveHardwareTargetRetriever ctor");

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- InstallAddRemoveHardwareTargetRetriever ctor");
    }

    /**
     * This method will return the list of targets to be displayed in the Install/Add/Remove Hardware task panel.
     *
     * @param panelName String - The name of the panel the Targets will be displayed in
     * @param targets   - Array of previously selected targets, if any
     * @return Target[] - The array of targets to be displayed in the Install/Add/Remove Hardware task panel for this panel name.
     * @see com.ibm.hwmca.fw.target.TargetRetriever#getTargets(String, Target[])
     */
    public Target[] getTargets(String panelName, Target[] targets) {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> InstallAddRemoveHardwareTargetRetriever.getTargets()");

        ArrayList arrayList = new ArrayList();
        // count runs across all three inventories, so the CEC and frame keys stay unique within
        // one call. Example: 2 CECs and 1 frame give keys "0", "1" and "2".
        int count = 0;

        // One try covers all three lookups. A failure in any of them skips the remaining ones, and
        // the targets collected so far are still returned. Example: an error on frames returns
        // only the CEC targets.
        try {
            ManagedObjectManager moManager = ManagedObjectManager.getManagedObjectManager();

            Set OSSet = null;
            Iterator iterator = null;

            //
            //  Process the CEC objects for this task.
            //
            ClassId inventoryClass = new ClassId(PICec.class);
            // Keys follow the returned Set's iteration order, so the same object may get a
            // different key on another call.
            OSSet = moManager.getInventory(inventoryClass);

            // Go through the all the Picec objects found and build Targets
            for (iterator = OSSet.iterator(); iterator.hasNext(); ) {

                // The cast assumes this inventory holds only PICec objects. Anything else throws
                // ClassCastException, which ends retrieval in the catch below.
                PICec objectRef = (PICec) iterator.next();

                if (Trace.LEVEL >= 3)
                    Trace.trace(TRACE_MASKD, "-- CEC found, MTMS is: " + objectRef.getName());

                // The target carries the static cecClass, the same ClassId listed for each action
                // in getActions.
                arrayList.add(new InstallAddRemoveHardwareTarget(cecClass, objectRef.getName(),
                        new Integer(count).toString(), objectRef));      // Create the object argument

                ++count;
            }    // End of for loop


            //
            //  Process the Frame objects for this task.
            //
            inventoryClass = new ClassId(PIFrame.class);
            OSSet = moManager.getInventory(inventoryClass);

            // Go through the all the PIFrame objects found and build Targets
            for (iterator = OSSet.iterator(); iterator.hasNext(); ) {

                PIFrame objectRef = (PIFrame) iterator.next();

                if (Trace.LEVEL >= 3)
                    Trace.trace(TRACE_MASKD, "-- Frame found, MTMS is: " + objectRef.getName());

                arrayList.add(new InstallAddRemoveHardwareTarget(frameClass, objectRef.getName(),
                        new Integer(count).toString(), objectRef));      // Create the object argument

                ++count;
            }    // End of for loop


            //
            //  Process the Switch objects for this task.
            //
            inventoryClass = new ClassId(PISwitchNetwork.class);
            OSSet = moManager.getInventory(inventoryClass);

            // Go through the all the PISwitchNetwork objects found and build Targets
            for (iterator = OSSet.iterator(); iterator.hasNext(); ) {

                PISwitchNetwork objectRef = (PISwitchNetwork) iterator.next();

                // Switch networks are identified by their numeric id rather than a name.
                Integer id = new Integer(objectRef.getId());

                if (Trace.LEVEL >= 3)
                    Trace.trace(TRACE_MASKD, "-- Switch Network found, Id is: " + id.toString());

                ObjectId objId = new ObjectId(objectRef);
                // The "name" key property carries the id string, which is also the target's label.
                objId.setKeyProperty("name", id.toString());

                // A switch becomes a plain Target keyed "switch", not an
                // InstallAddRemoveHardwareTarget, and getActions lists no switch class.
                arrayList.add(new Target(objId, new LocalizableText(id.toString()), "switch"));

                // count still increases for switches, so the traced total includes them even
                // though their keys do not use it.
                ++count;
            }    // End of for loop

            if (Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, "-- total objects retrieved is: " + count);

        } catch (Throwable t) {        // Catch the exception from getInventory
            // The exception goes to standard error and standard output, not to the trace.
            t.printStackTrace();
            System.out.println("Exception thrown, is: " + t);
        }

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- InstallAddRemoveHardwareTargetRetriever.getTargets()");

        // Sized to the collected list, so an empty inventory or a failure on the first lookup
        // gives an empty array, never null.
        return (Target[]) arrayList.toArray(new Target[arrayList.size()]);
    }

    /**
     * This method will return the column headers to be displayed in the Install/Add/Remove Hardware task panel.
     *
     * @param panelName String - The name of the panel the columns will be displayed in
     * @return LocalizableText[] - The array of headers for the target panel
     * @see com.ibm.hwmca.fw.target.TargetRetriever#getColumnHeaders(String)
     */
    public LocalizableText[] getColumnHeaders(String panelName) {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> InstallAddRemoveHardwareTargetRetriever.getColumnHeaders()");

        LocalizableText[] columnHeaders = null;

        // The order must match InstallAddRemoveHardwareTarget.getColumnData: description first,
        // then the name.
        columnHeaders = new LocalizableText[2];

        columnHeaders[0] = DESCRIPTION;
        columnHeaders[1] = SYSTEM_MTMS;

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- InstallAddRemoveHardwareTargetRetriever.getColumnHeaders()");

        return columnHeaders;
    }

    /**
     * This method will return the list of actions in the Target panel.
     *
     * @param panelName String - The name of the panel the actions will be displayed in
     * @return TargetActionListener[] - The array of actions to tasks/tasklets
     * @see com.ibm.hwmca.fw.target.TargetRetriever#getActions(String)
     */
    public TargetActionListener[] getActions(String panelName) {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> InstallAddRemoveHardwareTargetRetriever.getActions()");

        // The runtime array type is TaskletTargetActionListener[], so storing any other listener
        // type throws ArrayStoreException.
        TargetActionListener[] actions = new TaskletTargetActionListener[4];

        // Each action names its tasklet class by string and applies only to CEC and frame targets.
        actions[0] = new TaskletTargetActionListener("com.ibm.hsc.websm.sfp.addremove.AddEnclosureTasklet",
                ADD_ENCLOSURE,
                new ClassId[]{cecClass, frameClass},
                2);

        actions[1] = new TaskletTargetActionListener("com.ibm.hsc.websm.sfp.addremove.AddFRUTasklet",
                ADD_FRU,
                new ClassId[]{cecClass, frameClass},
                2);

        actions[2] = new TaskletTargetActionListener("com.ibm.hsc.websm.sfp.addremove.RemoveEnclosureTasklet",
                REMOVE_ENCLOSURE,
                new ClassId[]{cecClass, frameClass},
                2);

        actions[3] = new TaskletTargetActionListener("com.ibm.hsc.websm.sfp.addremove.RemoveFRUTasklet",
                REMOVE_FRU,
                new ClassId[]{cecClass, frameClass},
                2);

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- InstallAddRemoveHardwareTargetRetriever.getActions()");

        return actions;
    }

    /**
     * This method will return the title of the panel.
     *
     * @param panelKey String - The name of the panel this title will be displayed in
     * @return LocalizableText - The title of the target panel
     * @see com.ibm.hwmca.fw.target.TargetRetriever#getPanelTitle(String)
     */
    public LocalizableText getPanelTitle(String panelKey) {
        // The same title is returned for every panel key.
        return INSTALL_ADD_REMOVE_HARDWARE;
    }

    /**
     * This method will return the text to go in the panel above the columns.
     *
     * @param panelKey String - The name of the panel this text will be displayed in
     * @return LocalizableText - The text to display above the columns in the target panel
     * @see com.ibm.hwmca.fw.target.TargetRetriever#getPanelText(String)
     */
    public LocalizableText getPanelText(String panelKey) {
        // The same text is returned for every panel key.
        return COMMON_TARGET_PANEL_MSG;
    }

    /**
     * This method will return the help information for this part of the panel.
     *
     * @return null, no help is provided for this panel.
     * @see com.ibm.hwmca.fw.target.TargetRetriever#getPanelHelpInfo(String)
     */
    public String getPanelHelpInfo(String panelKey) {
        return null;
    }
}
