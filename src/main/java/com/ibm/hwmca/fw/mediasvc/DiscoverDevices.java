package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The DiscoverDevices class detects the media devices on the system and 
 * exposes the keys and objects representing the discovered devices through
 * the getHashMapOfDevices() method.
 *
 */

class DiscoverDevices
    implements MediaServicesErrorIds, MediaServicesParameterKeys {
    /* Constants */
    private static final String TRACE_MASKT = "XMDADMDT";
    private static final String TRACE_MASKF = "XMDADMDF";
    private static final String TRACE_MASKD = "XMDADMDD";
    private static final String HD_PREFIX = "hd.";
    private static final String HD_PARTITION_PREFIX = "hd.partition.";
    private static final String NAME_SUFFIX = ".name";
    private static final String DESCRIPTION_SUFFIX = ".description";
    private static final String HDPROPERTIES =
        "media.hd.partition.info";
    private static final String DEVPROPERTIES =
        "media.device.properties";

    /* Class variables */
    private MediaServicesParameters mediaServicesParameters = null;
    private HashMap deviceProperties = null;
    private HashMap devices = null;

    // The folder holding ide/hd[a-d]/media and model, found through the console's name-to-folder
    // table.
    private String procDirName = "/proc/";
    private HashMap deviceIds = null;

    /**
     *  The DiscoverDevices constructor creates the instance variables that manage information
     *  about the media devices.
     */
    DiscoverDevices() {
        Trace.trace(TRACE_MASKT, "-> DiscoverDevices.DiscoverDevices()");
        mediaServicesParameters = MediaServicesParameters.getMediaServicesParameters();
        deviceProperties = new HashMap();
        devices = new HashMap();
        deviceIds = new HashMap();
        Trace.trace(TRACE_MASKT, "<- DiscoverDevices.DiscoverDevices()");
    }

    /**
     *  The getHashMapOfDevices method reads the device class properties, detects the
     *  media devices on the system and returns their identifiers keyed by internal name.
     */
    HashMap getHashMapOfDevices() throws MediaDeviceException {
        Trace.trace(TRACE_MASKT, "-> DiscoverDevices.getHashMapOfDevices()");
        // Obtain the path and file name of the device class properties directory.
        String devicePropertiesDirName = "";
        try {
            // The directory is the device-properties parameter placed after its own file path. If
            // building it throws, the name stays empty and the failure is only traced.
            devicePropertiesDirName =
                            new StringBuffer().append(BaseFileControl.getFilePath(
                            mediaServicesParameters.getParm(DEVPROPERTIES))).append(
                            mediaServicesParameters.getParm(DEVPROPERTIES)).toString();
            procDirName = BaseFileControl.getFilePath("proc");
             Trace.trace(TRACE_MASKD,
                    "DiscoverDevices.getHashMapOfDevices(): " +
                    "devicePropertiesDirName = " +
                    devicePropertiesDirName);
         } catch (Exception exc) { // bad file and path name
            Trace.trace(TRACE_MASKF, exc);
        }

        // Obtain the devices property files as a list for processing.
        File devicePropertiesDir = new File(devicePropertiesDirName);
        FilenameFilter devicePropertiesFilenameFilter =
            new DevicePropertiesFilenameFilter();
        String[] devicePropertyFiles =
            devicePropertiesDir.list(devicePropertiesFilenameFilter);
        if (devicePropertyFiles == null) {
            MediaDeviceException mdexc = new MediaDeviceException(
                new IOException(devicePropertiesDirName));
            Trace.trace(TRACE_MASKF, mdexc);
            throw(mdexc);
        }

        // Process each of the listed device property files
        for (int i=0; i<devicePropertyFiles.length; i++) {
            DeviceClassProperties deviceClassProperties = null;
            try {
                // The directory name is joined to the file name with no separator, so it must
                // already end in one.
                deviceClassProperties = new DeviceClassProperties(
                    devicePropertiesDirName + devicePropertyFiles[i]);
                // Classes are keyed by device type. A later file declaring the same type replaces
                // the earlier entry, and which one wins depends on the order list() returns.
                deviceProperties.put(deviceClassProperties.getDeviceType(),
                                     deviceClassProperties);
            } catch (Exception exc) { // Bad file name; bad file; or a property is missing.
                // Any bad property file aborts the whole discovery. It is logged with id 610 and
                // rethrown, so no device of any class gets instantiated.
                MediaDeviceException mdexc = new MediaDeviceException(exc);
                Trace.trace(TRACE_MASKF, mdexc);
                new FrameworkLog(_logInfo, GET_HASHMAP_OF_DEVICES_ERROR,
                    mdexc).log();
                // If a device file is no good, then the discovery process fails
                // and the creation of the Media Service fails.
                throw(mdexc);
            }
        }

        // Auto detect the devices and enumerate what was found
        instantiateNonHdDevices();
        // HD partitions are added only after the non-HD pass. That pass's description and
        // preferred-device step walks every entry in devices, and at that point devices holds no
        // HD entries, so the names, descriptions and preferred flags set in instantiateHdDevices
        // are left untouched.
        instantiateHdDevices();

        // Display number of devices found
        Trace.trace(TRACE_MASKF, "DiscoverDevices.getHashMapOfDevices(): " +
                    "Discovered " + deviceIds.size() + " devices");

        Trace.trace(TRACE_MASKT, "-> DiscoverDevices.getHashMapOfDevices()");

        // The caller gets this instance's own map, keyed by internal name.
        return deviceIds;
    }

    /**
     *  The instantiateHdDevices method reads a file containing information about hard
     *  drive partitions. A HdDeviceProperties object is instantiated
     *  for each hard drive partition found and added to the instance variable <code>devices</code>
     *  HashMap for later query by an external control program.
     *  The discovered device information is saved in the following format:
     *  hd.1= mount point
     *  hd.partition.1.name=partition name
     *  hd.partition.1.description=optional partition description
     */
    private void instantiateHdDevices() throws MediaDeviceException {
        Trace.trace(TRACE_MASKT, "-> DiscoverDevices.instantiateHdDevices()");
        String hdFile = null;
        FileInputStream fileInputStream = null;
        Properties properties = new Properties();

        try {
            hdFile = new StringBuffer().append(BaseFileControl.getFilePath("data")).append(
                        mediaServicesParameters.getParm(DEVPROPERTIES)).append(
                        mediaServicesParameters.getParm(HDPROPERTIES)).toString();
            Trace.trace(TRACE_MASKD, "DiscoverDevices.instantiateHdDevices(): hdFile = " +
                        hdFile);
            fileInputStream = new FileInputStream(hdFile);
            try {
                properties.load(fileInputStream);
            } finally {
                fileInputStream.close();
            }

            // Loop through the file obtaining the mount points and the displayable names
            // and descriptions of the hard drive partitions.
            for (int i = 0; i < countMountPoints(properties); i++) {
                Trace.trace(TRACE_MASKF, "DiscoverDevices.instantiateHdDevices(): " +
                            "Getting the device class properties for the new device.");
                // HD devices need a class loaded under the type "HD". Without one, deviceClass is
                // null, the next call throws and no partition is added.
                DeviceClassProperties deviceClass = (DeviceClassProperties)
                    deviceProperties.get("HD");
                Trace.trace(TRACE_MASKF, "DiscoverDevices.instantiateHdDevices(): " +
                            "Incrementing the number of devices.");
                deviceClass.incrementNumberOfDevices();
                Trace.trace(TRACE_MASKF, "DiscoverDevices.instantiateHdDevices(): " +
                            "The number of devices = " +
                            deviceClass.getNumberOfDevices());
                Trace.trace(TRACE_MASKF, "DiscoverDevices.instantiateHdDevices(): " +
                            "Creating the new device.");
                HdDeviceProperties device = new HdDeviceProperties(deviceClass);
                Trace.trace(TRACE_MASKF, "DiscoverDevices.instantiateHdDevices(): " +
                            "Setting the mount point for the new device.");
                String index = new Integer(i + 1).toString();
                String mountPointKey = new StringBuffer().append(HD_PREFIX).append(
                            index).toString();
                device.setMountPoint(properties.getProperty(mountPointKey));
                Trace.trace(TRACE_MASKF, "DiscoverDevices.instantiateHdDevices(): " +
                            "The mount point for the hard drive = " +
                            device.getMountPoint());
                Trace.trace(TRACE_MASKF, "DiscoverDevices.instantiateHdDevices(): " +
                            "Setting the displayable name for the new device.");
                String displayableNameKey = new StringBuffer().append(HD_PARTITION_PREFIX).append(
                            index).append(NAME_SUFFIX).toString();
                device.setDisplayableName(
                            new LocalizableText(properties.getProperty(displayableNameKey)));
                Trace.trace(TRACE_MASKF, "The displayable name for the hard drive device = " +
                            device.getDisplayableName());
                Trace.trace(TRACE_MASKF, "DiscoverDevices.instantiateHdDevices(): " +
                            "Setting the displayable description for the new device.");
                String displayableDescriptionKey = new StringBuffer().append(HD_PARTITION_PREFIX).append(
                            index).append(DESCRIPTION_SUFFIX).toString();
                device.setDisplayableDescription(
                            new LocalizableText(properties.getProperty(displayableDescriptionKey)));
                Trace.trace(TRACE_MASKF,
                            "DiscoverDevices.instantiateHdDevices(): " +
                            "The displayable description for the hard drive device = " +
                            device.getDisplayableDescription());
                // A partition whose mount point contains "upgrade" is marked preferred, so more
                // than one HD partition can be preferred. If the hd.N key is absent, getProperty
                // returns null and this throws. The catch then logs 613 and the remaining
                // partitions are not read, while those already added stay in both maps.
                if (properties.getProperty(mountPointKey).indexOf("upgrade") != -1) {
                    device.setPreferred(true);
                } else {
                    device.setPreferred(false);
                }
                Trace.trace(TRACE_MASKF, "DiscoverDevices.instantiateHdDevices(): " +
                            "Adding the new device to the device hash map.");
                // Both maps are keyed by internal name, so a device whose internal name is already
                // present replaces the earlier entry.
                devices.put(device.getInternalName(), device);
                Trace.trace(TRACE_MASKF, "DiscoverDevices.instantiateHdDevices(): " +
                            "Adding the new device id to the device id hash map.");
                deviceIds.put(device.getInternalName(),
                              new MediaDeviceIdentifier(device));
            } // end loop
        } catch (Exception exc) {
            // Bad file name; bad file; or a property is missing.
            MediaDeviceException mdexc = new MediaDeviceException(exc);
            // Failures here are logged with id 613 but not rethrown, so discovery still returns
            // the non-HD devices. A bad device property file is handled differently: it aborts
            // with 610.
            Trace.trace(TRACE_MASKF, mdexc);
            new FrameworkLog(_logInfo, INSTANTIATE_HD_DEVICES_ERROR,
                             mdexc).log();
        }
        Trace.trace(TRACE_MASKT, "DiscoverDevices.instantiateHdDevices()");
    } // end instantiateHdDevices()

    /**
     *  Counts the hd.N mount point keys in the partition properties.
     */
    private int countMountPoints(Properties properties) {
        int count = 0;
        Iterator iterator = properties.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key.startsWith(HD_PREFIX) && !key.startsWith(HD_PARTITION_PREFIX)) {
                count++;
            }
        }
        return count;
    }

    /**
     *  The instantiateNonHdDevices method instantiates a NonHdDeviceProperties object
     *  for each non-hard drive device found and adds the object to the instance variable
     *  <code>devices</code> HashMap for later query by an external control program. It
     *  reads the /proc/ide entries to identify the CD and DVD drives.
     *  Information about these devices are also saved in the instance variable
     *  <code>devices</code> HashMap for query by an external control program.
     */
    private void instantiateNonHdDevices() throws MediaDeviceException {
        Trace.trace(TRACE_MASKT, "-> DiscoverDevices.instantiateNonHdDevices()");

        // only support one floppy drive, named fd0
        Trace.trace(TRACE_MASKD, "DiscoverDevices.instantiateNonHdDevices(): " +
                    "Detecting the floppy drive(s)...");
        String deviceType = "DD";
        Trace.trace(TRACE_MASKD, "DiscoverDevices.instantiateNonHdDevices(): " +
                    "device type = " + deviceType);
        // At most one floppy is registered, always with device file fd0, and only if a class of
        // type DD was loaded. It is added without checking the hardware.
        String deviceFile = "fd0";
        Trace.trace(TRACE_MASKD, "DiscoverDevices.instantiateNonHdDevices(): " +
                    "device file = " + deviceFile);
        DeviceClassProperties deviceClassProperties = (DeviceClassProperties)
            deviceProperties.get(deviceType);
        if (deviceClassProperties != null) {
            deviceClassProperties.incrementNumberOfDevices();
            NonHdDeviceProperties nonHdDeviceProperties = new NonHdDeviceProperties(deviceClassProperties);
            nonHdDeviceProperties.setDeviceFile(deviceFile);
            setDisplayableName(nonHdDeviceProperties);
            devices.put(nonHdDeviceProperties.getInternalName(),
                        nonHdDeviceProperties);
            deviceIds.put(nonHdDeviceProperties.getInternalName(),
                          new MediaDeviceIdentifier(nonHdDeviceProperties));
        }

        Trace.trace(TRACE_MASKD, "DiscoverDevices.discoverDevices(): " +
                    "Detecting IDE drive(s)...");
        // Only the four IDE names hda to hdd are probed, in that order.
        char[] driveLetters = new char[] {'a','b','c','d'};
        for (int i=0; i<driveLetters.length; i++) {
            String[] deviceInfo = readIde(driveLetters[i]);
            deviceType = deviceInfo[0];
            Trace.trace(TRACE_MASKF, "DiscoverDevices.instantiateNonHdDevices(): " +
                    "device type = " + deviceType);
            deviceFile = deviceInfo[1];
            Trace.trace(TRACE_MASKF, "DiscoverDevices.instantiateNonHdDevices(): " +
                    "device file = " + deviceFile);
            // readIde returns empty strings for an absent drive or a non-cdrom medium, so those
            // slots are skipped here. A type with no loaded class is skipped below.
            if (deviceType == null || deviceType.equals("")) { continue; } // IDE drive not detected
            if (deviceFile == null || deviceFile.equals("")) { continue; } // device file not detected
            deviceClassProperties = (DeviceClassProperties)
                deviceProperties.get(deviceType);
            if (deviceClassProperties != null) {
                deviceClassProperties.incrementNumberOfDevices();
                NonHdDeviceProperties nonHdDeviceProperties = new
                        NonHdDeviceProperties(deviceClassProperties);
                nonHdDeviceProperties.setDeviceFile(deviceFile);
                setDisplayableName(nonHdDeviceProperties);
                devices.put(nonHdDeviceProperties.getInternalName(),
                        nonHdDeviceProperties);
                deviceIds.put(nonHdDeviceProperties.getInternalName(),
                        new MediaDeviceIdentifier(nonHdDeviceProperties));
            }
        }

        // Set displayable descriptions and the preferred device based on device type
        Set set = deviceProperties.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry)iterator.next();
            DeviceClassProperties dcp = (DeviceClassProperties)mapEntry.getValue();
            // Only classes with at least one counted device get descriptions and a preferred
            // device. At this point devices holds only the floppy and IDE entries.
            if (dcp.getNumberOfDevices() > 0) {
                setDisplayableDescription(dcp);
                setPreferred(dcp);
            }
        } // end while
        Trace.trace(TRACE_MASKT, "<- DiscoverDevices.instantiateNonHdDevices()");
    } // end instantiateNonHdDevices()


    /**
     * The setDisplayableName method sets the face-name type displayable names of
     * the devices.
     */
    private void setDisplayableName(MediaDeviceProperties mediaDeviceProperties) {
        Trace.trace(TRACE_MASKT, "-> DiscoverDevices.setDisplayableName(" + mediaDeviceProperties + ")");
        // Types other than DD, DV and CD keep whatever displayable name they already have.
        if (mediaDeviceProperties.getDeviceType().equals("DD")) {
            mediaDeviceProperties.setDisplayableName(
                new LocalizableText(MediaServicesResourceBundle.getString(
                    "com/ibm/hwmca/fw/mediasvc/res/mediares", Locale.getDefault(), "media.device.diskette")));
        }
        else if (mediaDeviceProperties.getDeviceType().equals("DV")) {
            mediaDeviceProperties.setDisplayableName(
                new LocalizableText(MediaServicesResourceBundle.getString(
                    "com/ibm/hwmca/fw/mediasvc/res/mediares", Locale.getDefault(), "media.device.dvdram")));
        }
        else if (mediaDeviceProperties.getDeviceType().equals("CD")) {
            mediaDeviceProperties.setDisplayableName(
                new LocalizableText(MediaServicesResourceBundle.getString(
                    "com/ibm/hwmca/fw/mediasvc/res/mediares", Locale.getDefault(), "media.device.cdrom")));
        }
        Trace.trace(TRACE_MASKT,"<- DiscoverDevices.setDisplayableName()");
    } // end setDisplayableName()

    /**
     * The setDisplayableDescription method sets the displayable descriptions of
     * the individual devices of a device class. With more than one device, the description
     * appends a numbered text from the resource bundle to the device name.
     */
    private void setDisplayableDescription(DeviceClassProperties deviceClassProperties) {
        Trace.trace(TRACE_MASKT, "-> DiscoverDevices.setDisplayableDescription(" + deviceClassProperties + ")");
        // The caller only passes classes with a count above zero, so the else branch handles two
        // or more devices. With exactly one, the description is the name itself and only the first
        // matching device is changed.
        if (deviceClassProperties.getNumberOfDevices() == 1) {
            // find the individual device and set it
            Set set = devices.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry mapEntry = (Map.Entry)iterator.next();
                MediaDeviceProperties mediaDeviceProperties = (MediaDeviceProperties)mapEntry.getValue();
                if (mediaDeviceProperties.getDeviceType().equals(deviceClassProperties.getDeviceType())) {
                    mediaDeviceProperties.setDisplayableDescription(mediaDeviceProperties.getDisplayableName());
                    break;
                }
            } // end while
        }
        else {
            // set each individual device
            Set set = devices.entrySet();
            Iterator iterator = set.iterator();
            int nmbrMatches = 0;
            while (iterator.hasNext()) {
                Map.Entry mapEntry = (Map.Entry)iterator.next();
                MediaDeviceProperties mediaDeviceProperties = (MediaDeviceProperties)mapEntry.getValue();
                if (mediaDeviceProperties.getDeviceType().equals(deviceClassProperties.getDeviceType())) {
                    // Bind entry key to value to get resource bundle text
                    String numberOfDevicesKey =  MediaServicesResourceBundle.NumberOfDevices(++nmbrMatches);
                    String numberOfDevicesValue = MediaServicesResourceBundle.getString(
                        "com/ibm/hwmca/fw/mediasvc/res/mediares", Locale.getDefault(), numberOfDevicesKey);
                    // Add the text to the underlying value
                    mediaDeviceProperties.setDisplayableDescription(new LocalizableText(
                        mediaDeviceProperties.getDisplayableName().toString() + " " + numberOfDevicesValue));
                } // end if
            } // end while
        }
        Trace.trace(TRACE_MASKT,"<- DiscoverDevices.setDisplayableDescription()");
    } // end setDisplayableDescriptions()

    /**
     * Marks exactly one device of the class preferred: the one with the smallest device file by
     * String.compareTo. Ties keep the device met first in HashMap iteration order, as with two
     * drives that both have device file cdrom. Flags already set on the other devices are not
     * cleared.
     */
    private void setPreferred(DeviceClassProperties deviceClassProperties) {
        Trace.trace(TRACE_MASKT, "-> DiscoverDevices.setPreferred(" + deviceClassProperties + ")");
        Set set = devices.entrySet();
        Iterator iterator = set.iterator();
        MediaDeviceProperties preferredDevice = null;
        while (iterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry)iterator.next();
            MediaDeviceProperties mediaDeviceProperties = (MediaDeviceProperties)mapEntry.getValue();
            if (mediaDeviceProperties.getDeviceType().equals(deviceClassProperties.getDeviceType())) {
                if (preferredDevice == null) {
                    preferredDevice = mediaDeviceProperties;
                    continue;
                }
                // the device with the lowest device file name is preferred
                if (mediaDeviceProperties.getDeviceFile().compareTo(preferredDevice.getDeviceFile()) < 0) {
                    preferredDevice = mediaDeviceProperties;
                }
            }
        } // end while
        if (preferredDevice != null) { preferredDevice.setPreferred(true); }
        Trace.trace(TRACE_MASKT, "<- DiscoverDevices.setPreferred()");
    } // end setPreferred()

    /**
     *  The readIde method uses the /proc filesystem to read the contents of the
     *  <code>media</code> file for the specified IDE device. If this file contains the
     *  value <code>cdrom</code> then the device is identified to be a CD or DVD drive,
     *  and the <code>model</code> file is read to determine whether the device type
     *  is CD or DVD.
     */
    private String[] readIde(char abcd) {
        Trace.trace(TRACE_MASKT, "-> DiscoverDevices.readIde(" + abcd + ")");
        String[] returnValues = new String[2];
        String deviceType = "";
        String deviceFile = "";
        String mediaType = "";
        String proc_ide_media = "ide/hdx/media";
        // replace changes every 'x' in the path. The template holds only the one in hdx, so 'b'
        // gives /proc/ide/hdb/media.
        String mediaTemp = procDirName + proc_ide_media.replace('x',abcd);

        String modelType = "";
        String proc_ide_model = "ide/hdx/model";
        String modelTemp = procDirName + proc_ide_model.replace('x',abcd);

        String stdout;
        String stderr;

        String[] outputStreams = executeCommand("cat " + mediaTemp);
        stdout = outputStreams[0];
        stderr = outputStreams[1];
        // Both failure cases leave deviceType and deviceFile empty. The "No such" test only
        // chooses the trace text.
        if (stderr.length() != 0) { // found an error
            // Error situation where no such device at all hd[abcd]
            int index = stderr.indexOf("No such");
            if (index != -1) {
                // not an error, also a blank stdout
                Trace.trace(TRACE_MASKF, "DiscoverDevices.readIde(): " +
                            "IDE device hd" + abcd + " not found.");
            }
            else {
                // real error
                Trace.trace(TRACE_MASKF, "DiscoverDevices.readIde(): " +
                            "Error performing cat " + mediaTemp + "; " +
                            stderr + "\n");
            }
        }
        else {
            mediaType = stdout.trim();
                Trace.trace(TRACE_MASKF, "DiscoverDevices.readIde(): " +
                            "cat " + mediaTemp + ", found hd" + abcd + " = [" +
                            mediaType + "]");
            if (!mediaType.equals("")) {
                // Only a cdrom medium is classified. Any other medium, such as a hard disk,
                // returns empty strings.
                if (mediaType.equals("cdrom")) {
                    outputStreams = executeCommand("cat " + modelTemp);
                    stdout = outputStreams[0];
                    stderr = outputStreams[1];
                    if (stderr.length() != 0) { // found an error
                        Trace.trace(TRACE_MASKF, "DiscoverDevices.readIde(): " +
                            "Error performing cat " + modelTemp + "; " +
                            stderr + "\n");
                    }
                    else {
                        modelType = stdout.trim();
                        Trace.trace(TRACE_MASKF, "DiscoverDevices.readIde(): " +
                            "cat " + modelTemp + ", found hd" + abcd + " = [" +
                            modelType + "]");
                        // The model is matched case-insensitively, so a model containing "dvd"
                        // becomes DV and any other cdrom becomes CD. Both use the device file
                        // cdrom.
                        int index = modelType.toUpperCase().indexOf("DVD");
                        if (index != -1) {
                            deviceType = "DV";
                            deviceFile = "cdrom";
                        }
                        else {
                            deviceType = "CD";
                            deviceFile = "cdrom";
                        }
                    }
                }
                else {
                Trace.trace(TRACE_MASKF, "DiscoverDevices.readIde(): " +
                            "An unknown media type = " + mediaType + " was found.");
                }
            }
        }
        // The result always has two non-null entries, which the caller reads as type and device
        // file.
        returnValues[0] = deviceType;
        returnValues[1] = deviceFile;
        Trace.trace(TRACE_MASKD, "DiscoverDevices.readIde(): " +
                    "deviceType = " + returnValues[0]);
        Trace.trace(TRACE_MASKD, "DiscoverDevices.readIde(): " +
                    "deviceFile = " + returnValues[1]);
        Trace.trace(TRACE_MASKT, "<- DiscoverDevices.readIde()");
        return returnValues;
    } // end readIde()

    /**
     *  The executeCommand method executes a command, capturing the contents of
     *  stdout and stderr.
     */
    private String[] executeCommand(String command) {
        Trace.trace(TRACE_MASKT,
                    "-> DiscoverDevices.executeCommand(" + command + ")");
        String commandResults = new String("");
        String errorResults = new String("");
        String[] results = new String[2];
        // If running or reading fails, whatever was collected so far is returned, so neither
        // result is ever null. readIde relies on that when it calls length().
        try {
            String[] commandArray = getCommandArray(command);
            for (int i=0; i<commandArray.length; i++) {
                Trace.trace(TRACE_MASKD, "DiscoverDevices.executeCommand(): " +
                    "commandArray[" + i + "] = " + commandArray[i]);
            }
            Process process = Runtime.getRuntime().exec(commandArray);
            BufferedReader stdout =
                new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Each line is stored with a trailing "\n", so any output is non-empty and callers
            // trim it.
            while (true) {
                String line = stdout.readLine();
                if (line != null) {
                    commandResults = commandResults + line + "\n";
                }
                else {
                    break;
                }
            }
            // Get anything from the standard error stream
            BufferedReader stderr =
                new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // Standard error is read only after standard output reaches end of stream.
            while (true) {
                String line = stderr.readLine();
                if (line != null) {
                    errorResults = errorResults + line + "\n";
                }
                else {
                    break;
                }
            }
        }
        catch (IOException ioexc) {
            Trace.trace(TRACE_MASKF,ioexc);
        }
        results[0] = commandResults;
        results[1] = errorResults;
        Trace.trace(TRACE_MASKT, "<- DiscoverDevices.executeCommand()");
        return results;
    }  // end executeCommand()

    /**
     *  The getCommandArray method takes String command and converts it to a
     *  String[] command array.
     */
    private String[] getCommandArray(String command) {
        Trace.trace(TRACE_MASKT,
                    "-> DiscoverDevices.getCommandArray(" + command + ")");
        String[] commandArray = new String[3];
        // The whole command goes to bash as one -c argument, so the shell splits and expands it.
        // Runtime.exec(String), by contrast, splits on whitespace only.
        commandArray[0]="bash";
        commandArray[1]="-c";
        commandArray[2]=command;
        Trace.trace(TRACE_MASKT, "<- DiscoverDevices.getCommandArray()");
        return commandArray;
    }  // end getCommandArray()
} // end class DiscoverDevices
