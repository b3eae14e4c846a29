/*
 * Gathers the SaveRestoreData implementation exposed by each Tower in the managed-object
 * inventory, so that chosen customizable data items can be saved to a file with Java serialization
 * and restored from it later. The constructor builds implList and a parallel list saveableItems
 * holding each implementation's CustomizableData array. getItemDescriptorRawData turns these into
 * "implIndex_itemIndex" ids with titles, and saveItems, restoreItems and restoreItemsWarningCheck
 * parse those same ids back to reach an item. The file holds one Map from custom data key to item
 * value. When the path belongs to a media device, each file access is wrapped in a lock, mount,
 * unmount and unlock sequence.
 */
package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SaveRestoreUtil implements SaveRestoreErrorIds,
        SaveRestoreConstants {

    /**
     * Trace mask for method entry, exit and general flow; TRACE_MASKF below tags the file and
     * media-device steps and the per-key restore results.
     */
    private final static String TRACE_MASKT = "XSRDUTLT";

    private final static String TRACE_MASKF = "XSRDUTLF";

    private final static String TRACE_MASKD = "XSRDUTLD";

    /**
     * Shared data repository application, consulted only by restoreItemsWarningCheck.
     */
    private static DataRepApp dataRepApp = DataRepApp.getDataRepApp();

    /**
     * Loaded with Class.forName in the constructor to ask each Tower for its implementation of
     * this interface.
     */
    final static String INTERFACE_NAME = "com.ibm.hwmca.base.saverest.SaveRestoreData";

    /**
     * Used to log an HException at info level, with id 2, before saveItems or restoreItems
     * rethrows it.
     */
    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo(
            (byte) 85,
            "SaveRestCustData");

    /**
     * Holds SaveRestoreData implementations; index i here always matches index i in saveableItems,
     * and that alignment is what makes the "i_k" ids work.
     */
    protected List implList = null;

    /**
     * Each element is the CustomizableData[] returned by the implementation at the same index in
     * implList.
     */
    protected List saveableItems = null;

    /**
     * Total count of items across all arrays in saveableItems; sizes the columns of rawData.
     */
    protected int numItems;

    /**
     * Built lazily by getItemDescriptorRawData and then reused, so later changes to the item lists
     * are not reflected.
     */
    protected String[][] rawData;

    public SaveRestoreUtil() {
        implList = new ArrayList();
        ClassId towers = new ClassId("com.ibm.hwmca.fw.managed", "Tower");
        Set inventory = ManagedObjectManager.getManagedObjectManager()
                .getInventory(towers);
        Trace.trace(TRACE_MASKT, "inventory size: " + inventory.size());
        Iterator inventoryIterator = inventory.iterator();
        while (inventoryIterator.hasNext()) {
            HwmcaObject obj = (HwmcaObject) inventoryIterator.next();
            if (obj instanceof Tower) {
                Trace.trace(TRACE_MASKT, "found a tower");
                try {
                    // Class.forName or getInterfaceImpl may throw; any exception only skips this
                    // tower, and a null result is also skipped.
                    Object impl = ((Tower) obj)
                            .getInterfaceImpl(Class.forName(INTERFACE_NAME));
                    if (null != impl) {
                        Trace.trace(TRACE_MASKT, "adding an impl");
                        implList.add(impl);
                    }
                } catch (Exception e) {
                    // do nothing - obj does not have this
                    // interface implementation or it comes from unknown class
                }
            }
        }

        // Go down through the implList to try and find
        // the Item Descriptors
        saveableItems = new ArrayList();
        // Implementations that return null or an empty array are collected here and removed below;
        // otherwise implList would be longer than saveableItems and the index-based lookups would
        // go out of step.
        List badImpls = new ArrayList();
        numItems = 0;
        Iterator implIterator = implList.iterator();
        while (implIterator.hasNext()) {
            SaveRestoreData implClass = (SaveRestoreData) implIterator.next();
            // prepare is called on each implementation before its saveable items are requested.
            implClass.prepare();
            CustomizableData[] items = implClass.getSaveableItems();
            if ((null != items) && (items.length != 0)) {
                saveableItems.add(items);
                numItems += items.length;
            } else {
                badImpls.add(implClass);
            }
        }
        // Go through our bad list and remove the impls that
        // caused problems
        Iterator badIterator = badImpls.iterator();
        while (badIterator.hasNext()) {
            Trace.trace(TRACE_MASKT, "Bad impl! Bad impl!");
            SaveRestoreData emptyImpl = (SaveRestoreData) badIterator.next();
            implList.remove(emptyImpl);
        }
        badImpls = null; // Prepare for gc

        Trace.trace(TRACE_MASKT, "We will have " + numItems
                + " entries in the list");
    }

    /**
     * Returns a 2 x numItems array: row 0 holds ids and row 1 holds UI titles. For example, impl 0
     * with two items and impl 1 with one give numItems 3 and ids "0_0", "0_1", "1_0", where the
     * number before the underscore indexes implList and the one after indexes that
     * implementation's item array.
     */
    public String[][] getItemDescriptorRawData() {
        if (null == rawData) {
            rawData = new String[2][numItems];
            int j = 0;
            for (int i = 0; i < implList.size(); i++) {
                CustomizableData[] itemArray = ((CustomizableData[]) saveableItems
                        .get(i));
                for (int k = 0; k < itemArray.length; k++) {
                    rawData[0][j] = String.valueOf(i) + "_"
                            + String.valueOf(k);
                    rawData[1][j] = itemArray[k].getUIInfo().getTitle();
                    Trace.trace(TRACE_MASKT, itemArray[k]);
                    j++;
                }
            }
        }
        return rawData;
    }

    /**
     * Saves the items indexed in the string array into the given filename
     * 
     * @param selectedStrings
     *            The array of strings representing items to be saved.
     * @exception HException
     */
    void saveItems(String[] selectedStrings, String filename)
            throws HException {
        Trace.trace(TRACE_MASKT, "-> SaveRestoreUtil.getSaveItems()");

        try {
            // Keyed by custom data key, so if a key is selected twice, the later value replaces
            // the earlier one.
            Map saveItems = new HashMap();

            // parse string for which item to save
            for (int i = 0; i < selectedStrings.length; i++) {
                // "1_0" gives underscore 1, impl 1 and item 0. A string without '_' or with
                // non-numeric parts throws an unchecked exception, which the HException handler
                // does not catch.
                int underscore = selectedStrings[i].indexOf('_');
                int impl = Integer.parseInt(selectedStrings[i].substring(0,
                        underscore));
                int item = Integer.parseInt(selectedStrings[i]
                        .substring(underscore + 1));

                SaveRestoreData implClass = (SaveRestoreData) implList
                        .get(impl);
                // The value to save is fetched from the owning implementation using the item's
                // custom data key.
                Object obj = implClass
                        .getItem(((CustomizableData[]) saveableItems.get(impl))[item]
                                .getCustomDataKey());

                saveItems.put(
                        ((CustomizableData[]) saveableItems.get(impl))[item]
                                .getCustomDataKey(), obj);
            }
            // Everything selected is written as a single map in one serialization call.
            saveDataToDisk(filename, saveItems);
        } catch (HException he) {
            new FrameworkLog(_logInfo, (short) 2, he)
                    .log(FrameworkLogAttributes.INFO_LOG);
            throw he;
        }

        Trace.trace(TRACE_MASKT, "<- SaveRestoreUtil.getSaveItems()");
    }

    /**
     * Restores the items from the given filename
     * 
     * @param selectedStrings
     *            The list of items to be restored, based on the strings in this
     *            string array
     * @exception HException
     */
    void restoreItems(String[] selectedStrings, String filename)
            throws HException {
        Trace.trace(TRACE_MASKT, "-> SaveRestoreUtil.restoreItems()");
        try {
            // The keys come from the file, so the loop below is driven by what was saved, not by
            // what was selected.
            Map map = restoreDataFromDisk(filename);
            SaveRestoreData implClass = null;

            // Restore that data
            Iterator keysIterator = map.keySet().iterator();
            while (keysIterator.hasNext()) {
                String objId = (String) keysIterator.next();
                Serializable obj = (Serializable) map.get(objId);

                boolean found = false;
                for (int j = 0; j < selectedStrings.length; j++) {
                    int underscore = selectedStrings[j].indexOf('_');
                    int impl = Integer.parseInt(selectedStrings[j].substring(0,
                            underscore));
                    int item = Integer.parseInt(selectedStrings[j]
                            .substring(underscore + 1));
                    // implClass is reassigned for each id tried; because the loop stops on a
                    // match, it is left pointing at the implementation that owns the matching key.
                    implClass = (SaveRestoreData) implList.get(impl);
                    if (((CustomizableData[]) saveableItems.get(impl))[item]
                            .getCustomDataKey().equals(objId)) {
                        found = true;
                        // Forces the loop to end after the first match.
                        j = selectedStrings.length;
                    }
                }
                // A saved key that is not among the selected items, or not known to any
                // implementation, is only traced and left untouched.
                if (found) {
                    Trace.trace(TRACE_MASKF, "Found: " + objId + ", " + obj);
                    implClass.setItem(objId, obj);
                } else {
                    Trace.trace(TRACE_MASKF, "Couldn't find: " + objId);
                }
            }
        } catch (HException he) {
            new FrameworkLog(_logInfo, (short) 2, he)
                    .log(FrameworkLogAttributes.INFO_LOG);
            throw he;
        }
        Trace.trace(TRACE_MASKT, "<- SaveRestoreUtil.restoreItems()");
    }

    /**
     * Saves data to the selected file name
     * 
     * @param filename
     *            The file name (pathname)
     * @param map
     *            The map to be written out to disk
     * @throws HException
     */
    private void saveDataToDisk(String filename, Map map) throws HException {
        Trace.trace(TRACE_MASKT, "<> SaveRestoreUtil.saveDataToDisk");
        MediaServices mediaServices = null;
        MediaDeviceIdentifier mediaDeviceIdentifier = null;
        MediaDevice mediaDevice = null;

        try {
            mediaServices = MediaServices.getMediaServices();
            Trace.trace(TRACE_MASKF, "got media services");
            // A null identifier means the path is not on a media device; the file is then written
            // directly, with no lock or mount, and the finally block does nothing.
            mediaDeviceIdentifier = mediaServices.queryMediaDevicePath(filename);
            Trace.trace(TRACE_MASKF, "got media deviceIdentifier: "
                    + mediaDeviceIdentifier);

            if (null != mediaDeviceIdentifier) {
                // request a filesystem lock
                Trace.trace(TRACE_MASKF, "requesting media lock");
                // The lock is requested before mounting; the finally block releases in reverse
                // order, unmounting and then unlocking.
                mediaDevice = mediaServices.requestLock(new LocalizableText(
                        "SaveRestoreUtil"), mediaDeviceIdentifier);

                Trace.trace(TRACE_MASKF, "mounting");
                mediaDevice.mountReadWrite();
            }
            Trace.trace(TRACE_MASKF, "writing out file");
            // FileOutputStream creates the file or truncates an existing one.
            ObjectOutputStream oos = new ObjectOutputStream(
                    new FileOutputStream(new File(filename)));
            try {
                oos.writeObject(map);
                oos.flush();
            } finally {
                // Closed in finally so the stream is released even when writeObject fails.
                oos.close();
            }

            try {
                // Two-second pause before the finally block unmounts; an interrupt only cuts the
                // pause short and is swallowed.
                Thread.sleep(2000);
            } catch (InterruptedException ie) {
                // do nothing
            }
        } catch (MediaDeviceLockException mdle) {
            Trace.trace(TRACE_MASKF, "MediaDeviceLockException");
            Trace.trace(TRACE_MASKF, mdle);
            throw new HException(mdle);
        } catch (MediaDeviceException mde) {
            Trace.trace(TRACE_MASKF, "MediaDeviceException");
            Trace.trace(TRACE_MASKF, mde);
            throw new HException(mde);
        } catch (IOException ioe) {
            Trace.trace(TRACE_MASKF, ioe);
            throw new HException(ioe);
        } finally {
            // Runs only when a device was locked; each step has its own catch, so a failed unmount
            // still lets unlock run.
            if (null != mediaDevice) {
                try {
                    mediaDevice.unmount();
                } catch (Exception ex) {
                    Trace.trace(TRACE_MASKF, ex);
                }
                try {
                    mediaDevice.unlock();
                } catch (Exception ex) {
                    Trace.trace(TRACE_MASKF, ex);
                }
            }
        }
    }

    /**
     * Restores data from the selected file name
     * 
     * @param filename
     *            The file name (pathname)
     * @return The map that was retrieved from disk
     * @throws HException
     */
    private Map restoreDataFromDisk(String filename) throws HException {
        Trace.trace(TRACE_MASKT, "SaveRestoreUtil.restoreDataFromDisk()");
        Map map = null;
        MediaServices mediaServices = null;
        MediaDeviceIdentifier mediaDeviceIdentifier = null;
        MediaDevice mediaDevice = null;

        try {
            mediaServices = MediaServices.getMediaServices();
            Trace.trace(TRACE_MASKF, "got media services");
            mediaDeviceIdentifier = mediaServices.queryMediaDevicePath(filename);
            Trace.trace(TRACE_MASKF, "got media deviceIdentifier: "
                    + mediaDeviceIdentifier);

            if (null != mediaDeviceIdentifier) {
                // request a filesystem lock
                Trace.trace(TRACE_MASKF, "requesting media lock");
                mediaDevice = mediaServices.requestLock(new LocalizableText(
                        "SaveRestoreUtil"), mediaDeviceIdentifier);

                Trace.trace(TRACE_MASKF, "mounting");
                // Restore only needs read access, so the device is mounted read-only.
                mediaDevice.mountReadOnly();
            }
            Trace.trace(TRACE_MASKF, "reading in file");
            ObjectInputStream ois = new ObjectInputStream(
                    new FileInputStream(new File(filename)));
            // The filter built from DATA_FILTER must be set before readObject so it applies to
            // every class in the stream. A rejected class surfaces as an InvalidClassException,
            // which is an IOException and so becomes an HException below.
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(DATA_FILTER));
            Object readObject;
            try {
                readObject = ois.readObject();
            } finally {
                ois.close();
            }
            // Checked after the stream is closed; any non-Map result is reported as an HException.
            if (readObject instanceof Map) {
                map = (Map) readObject;
            } else {
                throw new HException("Object read from disk was not a map!");
            }

            try {
                Thread.sleep(2000);
            } catch (InterruptedException ie) {
                // do nothing
            }
        } catch (MediaDeviceLockException mdle) {
            Trace.trace(TRACE_MASKF, "MediaDeviceLockException");
            Trace.trace(TRACE_MASKF, mdle);
            throw new HException(mdle);
        } catch (MediaDeviceException mde) {
            Trace.trace(TRACE_MASKF, "MediaDeviceException");
            Trace.trace(TRACE_MASKF, mde);
            throw new HException(mde);
        } catch (IOException ioe) {
            throw new HException(ioe);
        } catch (ClassNotFoundException cnfe) {
            throw new HException(cnfe);
        } finally {
            if (null != mediaDevice) {
                try {
                    mediaDevice.unmount();
                } catch (Exception ex) {
                    Trace.trace(TRACE_MASKF, ex);
                }
                try {
                    mediaDevice.unlock();
                } catch (Exception ex) {
                    Trace.trace(TRACE_MASKF, ex);
                }
            }
        }
        // On normal return this is always the non-null map read from the file.
        return map;
    }

    /**
     * Attempts to validate the file name string.
     * 
     * <pre>
     *  0 = does not exist, could be created but cannot write
     *  1 = exists, can read
     *  2 = does not exist, can write
     *  3 = exists, can write
     *  4 = does not exist or cannot read
     *  5 = exists and cannot write, or cannot be created
     * </pre>
     * 
     * @return The status (0-5) for valid file name or not
     */
    int validFileName(String fileName, boolean writeMode) {
        // Stays 0 only when the probe file was created but is not writable.
        int returnval = 0;

        File f = new File(fileName);
        if (writeMode) {
            if (f.exists()) {
                if (f.canWrite()) {
                    return 3;
                } else {
                    return 5;
                }

            }
            // try to create a file
            try {
                // The boolean result of createNewFile is ignored; only an IOException counts as
                // failure, and it gives 5.
                f.createNewFile();
            } catch (IOException ioe) {
                Trace
                        .trace(
                                TRACE_MASKT,
                                "Save/Restore Customizable Data Bean --\nException with test while trying to create filename ["
                                        + fileName + "]");
                return 5;
            }
            // For example, a new path in a writable directory is created, reports writable and
            // yields 2. The probe file is then deleted whatever the result, so validation leaves
            // no file behind.
            if (f.canWrite()) {
                returnval = 2;
            }
            // delete the file if we had created one.
            f.delete();
            return returnval;
        } else {
            // Read mode returns 1 only for an existing, readable file; a missing file and an
            // unreadable one both give 4.
            if (f.exists()) {
                if (f.canRead()) {
                    return 1;
                } else {
                    return 4;
                }
            } else {
                return 4;
            }
        }
    }

    /**
     * Checks whether the restore operations about to be done are going to
     * overwrite configuration information that has already been configured via
     * the data repository
     */
    boolean restoreItemsWarningCheck(String[] selectedStrings) {
        Trace.trace(TRACE_MASKT,
                "-> SaveRestoreUtil.restoreItemsWarningCheck()");
        // go through and see if anything in selectedStrings is in
        // the data repository
        boolean found = false;
        // When the repository is disabled, no ids are parsed and the result is false.
        if (dataRepApp.isDataRepEnabled()) {
            for (int j = 0; j < selectedStrings.length; j++) {
                int underscore = selectedStrings[j].indexOf('_');
                int impl = Integer.parseInt(selectedStrings[j].substring(0,
                        underscore));
                int item = Integer.parseInt(selectedStrings[j]
                        .substring(underscore + 1));
                // Uses the same "impl_item" parsing as saveItems, with the same unchecked
                // exceptions on malformed ids.
                String customDataKey = ((CustomizableData[]) saveableItems
                        .get(impl))[item].getCustomDataKey();
                // Stops at the first selected key that is already configured in the repository,
                // since one match is enough to warn.
                if (dataRepApp.isCustomDataConfigured(customDataKey)) {
                    found = true;
                    j = selectedStrings.length;
                }
            }
        }

        Trace.trace(TRACE_MASKT,
                "<- SaveRestoreUtil.restoreItemsWarningCheck(" + found + ")");
        return found;
    }
}
