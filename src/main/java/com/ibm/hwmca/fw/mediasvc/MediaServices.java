package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class must be a singleton because the concept of locking a device can
 * only be implemented properly when the same MediaServices instance is shared
 * between the clients who are all attempting to acquire a lock on the device.
 * 
 * This class wraps up a MediaServicesParameters object and provides public
 * accessors to the media devices in the system.
 *  
 */
public class MediaServices implements MediaServicesErrorIds,
        MediaServicesParameterKeys {

    /**
     * MediaServices entry/exit Trace Mask String
     */
    private static final String TRACE_MASKT = "XMDASRVT";

    /**
     * MediaServices Trace Mask String
     */
    private static final String TRACE_MASKF = "XMDASRVF";

    /**
     * MediaServices Trace Mask String
     */
    private static final String TRACE_MASKD = "XMDASRVD";

    /**
     * A reference to the only instance of this class.
     */
    private static MediaServices mediaServices;

    /**
     * Media type constants which are used by the public accessors in
     * MediaServices.
     */
    public static final int MEDIA_DISKETTE = 1;

    /**
     * MEDIA_CDROM and MEDIA_DVDRAM are distinct media types, but both are handed out as a CdDvd by
     * requestLock.
     */
    public static final int MEDIA_CDROM = 2;

    public static final int MEDIA_DVDRAM = 3;

    public static final int MEDIA_HDPARTITION = 4;

    public static final int MEDIA_WRITABLE_MASS = 6;

    /**
     * The range checks in getPreferredDevice and getMediaDeviceIdentifiers(int) assume
     * MEDIA_DISKETTE is the lowest constant and MEDIA_READONLY_MASS the highest. A new constant
     * outside 1..7 needs those checks changed as well as the switches.
     */
    public static final int MEDIA_READONLY_MASS = 7;

    /**
     * MediaDevice type descriptors for use by MediaServices internals only.
     * These are specific to MediaServices and cannot be used by other classes.
     * This is why the access attribute is "package level".
     */
    final static String DEVICE_DISKETTE = "DD";

    /**
     * requestLock compares these codes with getDeviceType() to choose which MediaDevice subclass
     * to create.
     */
    final static String DEVICE_CDROM = "CD";

    /**
     * DV is mapped to CdDvd, the same class as CD.
     */
    final static String DEVICE_DVDRAM = "DV";

    /**
     * HD is the only code that yields an HdPartition.
     */
    final static String DEVICE_HDPARTITION = "HD";

    /**
     * This is a hash map containing all the media devices in the system. Each
     * value is a reference to a MediaDeviceIdentifier.
     *  
     */
    private HashMap mediaDeviceIdentifiers;

    /**
     * this is the MediaServicesParameters object, which contains all the media
     * services parameters.
     *  
     */
    private MediaServicesParameters mediaServicesParameters;

    /**
     * This is the private constructor instantiates the singleton referenced by
     * the mediaServices attribute. Within the constructor the
     * DiscoverDevices().getHashMapOfDevices() method is used to return a
     * reference to a hash map containing all the media devices in the system.
     * It also obtains the MediaServicesParameters object which wraps up the
     * Media Services Parameters.
     *  
     */
    private MediaServices() throws MediaDeviceException {

        Trace.trace(TRACE_MASKT, "-> MediaServices.MediaServices()");

        /*
         * Obtain the MediaServicesParameters object which wraps up the
         * Media Services Parameters.
         */
        mediaServicesParameters = MediaServicesParameters
                .getMediaServicesParameters();

        /*
         * When MediaServices is instantiated make sure that the default
         * temporary directory exists.
         */
        try {
            // The parameter value is used as given. queryMediaDevicePath appends "symlink.out" to
            // it without a separator, so the configured value must end with one.
            File tempDir = new File(mediaServicesParameters
                    .getParm("media.temp.dir"));

            //Make sure the temp data location is a directory.
            if ((tempDir.exists()) && (tempDir.isDirectory() == false)) {
                //Delete the temp directory.
                if (tempDir.delete()) {
                    //If deletion is successful, then create a new directory.
                    if (tempDir.mkdir()) {
                        Trace
                                .trace(
                                        TRACE_MASKF,
                                        "MediaServices.MediaServices(): Created new Media Services temp directory "
                                                + tempDir.toString());
                    } else {
                        Trace
                                .trace(
                                        TRACE_MASKF,
                                        "MediaServices.MediaServices(): Failed to create new Media Services temp directory "
                                                + tempDir.toString());
                    }
                }
            }//end if

            //Make sure the temp directory exists, if not make it.
            if (tempDir.exists() == false) {
                // mkdir creates only the last path component, so the parent directory must already
                // exist. A failure here is only traced, and construction carries on without a temp
                // directory.
                if (tempDir.mkdir()) {
                    Trace
                            .trace(
                                    TRACE_MASKF,
                                    "MediaServices.MediaServices(): Created new Media Services temp directory "
                                            + tempDir.toString());
                } else {
                    Trace
                            .trace(
                                    TRACE_MASKF,
                                    "MediaServices.MediaServices(): Failed to create new Media Services temp directory "
                                            + tempDir.toString());

                }
            }//end if

            //Delete the media services log file.
            File logFile = new File(mediaServicesParameters
                    .getParm("media.log.dir")
                    + mediaServicesParameters.getParm("media.log"));

            // The log file is deleted each time the singleton is built, so every process starts
            // with an empty Media Services log. The name is the log directory and file name joined
            // with no separator added. A failed delete is traced only.
            if (logFile.exists()) {
                if (logFile.delete()) {
                    Trace
                            .trace(
                                    TRACE_MASKF,
                                    "MediaServices.MediaServices(): Deleted old Media Services log file "
                                            + logFile.toString());
                } else {
                    Trace
                            .trace(
                                    TRACE_MASKF,
                                    "MediaServices.MediaServices(): Failed to delete old Media Services log file "
                                            + logFile.toString());

                }
            }//end if
        } catch (Exception exc) {
            // Any exception while preparing the temp directory or log file is wrapped, logged once
            // and rethrown. getMediaServices then leaves the singleton unset.
            Trace.trace(TRACE_MASKF, exc);
            MediaDeviceException mdexc = new MediaDeviceException(exc);
            //Log the exception and stack trace.
            new FrameworkLog(_logInfo, MEDIA_SERVICES_TEMP_DIR_ERROR, mdexc)
                    .log();
            throw mdexc;
        }

        //Obtain the hash map of devices. A return of null means
        //no devices were returned.
        mediaDeviceIdentifiers = new DiscoverDevices().getHashMapOfDevices();
        // Only a null map is treated as an error. An empty map is accepted, and every lookup then
        // finds nothing.
        if (mediaDeviceIdentifiers == null) {
            MediaDeviceException mdexc = new MediaDeviceException(
                    "no devices returned");
            Trace.trace(TRACE_MASKF, mdexc);
            //Log the exception and stack trace.
            new FrameworkLog(_logInfo, MEDIA_SERVICES_NO_DEVICES_ERROR, mdexc)
                    .log();
            throw mdexc;
        }

        Trace.trace(TRACE_MASKT, "<- MediaServices.MediaServices()");

    }//end MediaServices() throws MediaDeviceException

    /**
     * This synchronized method enforces that the singleton pattern will be
     * satisfied. Anyone can call this static method to obtain the handle to the
     * singleton instance. It also initializes the singleton instance if it has
     * not yet been initialized.
     * 
     * @return MediaServices reference to the singleton instance.
     * @exception MediaDeviceException
     *                thrown if the singleton instance cannot be created.
     */

    public static synchronized MediaServices getMediaServices()
            throws MediaDeviceException {

        Trace.trace(TRACE_MASKT, "-> MediaServices.getMediaServices()");

        //Check to see if we haven't instantiated the singleton instance.
        if (mediaServices == null) {
            // If the constructor throws, mediaServices stays null, so the next call tries the
            // whole construction again. Because this method is synchronized, at most one instance
            // is ever created.
            mediaServices = new MediaServices();
        }//end if

        Trace.trace(TRACE_MASKT, "<- MediaServices.getMediaServices()");
        return mediaServices;

    }//end getMediaServices() throws MediaDeviceException

    /**
     * This public method returns a LocalizableText which contains a String
     * identifying the media type that was passed in.
     * 
     * @param mediaType
     *            one of MediaServices.MEDIA_DISKETTE, MEDIA_CDROM,
     *            MEDIA_DVDRAM, MEDIA_HDPARTITION, MEDIA_WRITABLE_MASS, and
     *            MEDIA_READONLY_MASS
     * @return LocalizableText object that contains a String object containing a
     *         String identifier for the media type passed in.
     * @exception IllegalArgumentException
     *                thrown if incorrect media type.
     */
    public LocalizableText getMediaDisplayableName(int mediaType)
            throws IllegalArgumentException {

        Trace.trace(TRACE_MASKT,
                "-> MediaServices.getMediaDisplayableName(mediaType = "
                        + mediaType + ")");
        LocalizableText displayableName = null;
        // Each call reads the text fresh from the same bundle using the JVM default locale at that
        // moment. A change of default locale therefore shows up on the next call.
        switch (mediaType) {
            case MEDIA_DISKETTE:
                displayableName = new LocalizableText(MediaServicesResourceBundle
                        .getString(
                                "com/ibm/hwmca/fw/mediasvc/res/mediares",
                                Locale.getDefault(),
                                "media.diskette.name"));
                break;
            case MEDIA_CDROM:
                displayableName = new LocalizableText(MediaServicesResourceBundle
                        .getString(
                                "com/ibm/hwmca/fw/mediasvc/res/mediares",
                                Locale.getDefault(),
                                "media.cd.name"));
                break;
            case MEDIA_DVDRAM:
                displayableName = new LocalizableText(MediaServicesResourceBundle
                        .getString(
                                "com/ibm/hwmca/fw/mediasvc/res/mediares",
                                Locale.getDefault(),
                                "media.dvdram.name"));
                break;
            case MEDIA_HDPARTITION:
                displayableName = new LocalizableText(MediaServicesResourceBundle
                        .getString(
                                "com/ibm/hwmca/fw/mediasvc/res/mediares",
                                Locale.getDefault(),
                                "media.hd.name"));
                break;
            case MEDIA_WRITABLE_MASS:
                displayableName = new LocalizableText(MediaServicesResourceBundle
                        .getString("com/ibm/hwmca/fw/mediasvc/res/mediares",
                                Locale.getDefault(), "media.mass.w.name"));
                break;
            case MEDIA_READONLY_MASS:
                displayableName = new LocalizableText(MediaServicesResourceBundle
                        .getString("com/ibm/hwmca/fw/mediasvc/res/mediares",
                                Locale.getDefault(), "media.mass.r.name"));
                break;
            // Every other int, including 0 and 5, is rejected here, so displayableName is never
            // null after the switch.
            default:
                throw new IllegalArgumentException(
                        "Invalid or Unsupported Media Type Specified.");
        }//end switch

        Trace.trace(TRACE_MASKT,
                "<- MediaServices.getMediaDisplayableName(): returns "
                        + displayableName);
        return displayableName;

    }//end getMediaDisplayableName(int mediaType) throws
    // IllegalArgumentException

    /**
     * This public method returns a LocalizableText which contains a String
     * identifying the media type that was passed in as a String suitable for
     * display as a Panel or Panels title.
     * 
     * @param mediaType
     *            one of MediaServices.MEDIA_DISKETTE, MEDIA_CDROM,
     *            MEDIA_DVDRAM, MEDIA_HDPARTITION, MEDIA_WRITABLE_MASS, and
     *            MEDIA_READONLY_MASS
     * @return LocalizableText object that contains a String object containing a
     *         String identifier for the media type passed in.
     * @exception IllegalArgumentException
     *                thrown if incorrect media type.
     */
    public LocalizableText getMediaDisplayableTitle(int mediaType)
            throws IllegalArgumentException {

        Trace.trace(TRACE_MASKT,
                "-> MediaServices.getMediaDisplayableTitle(mediaType = "
                        + mediaType + ")");
        LocalizableText displayableTitle = null;
        // Same keys as getMediaDisplayableName, with a ".title" suffix in place of ".name".
        switch (mediaType) {
            case MEDIA_DISKETTE:
                displayableTitle = new LocalizableText(MediaServicesResourceBundle
                        .getString(
                                "com/ibm/hwmca/fw/mediasvc/res/mediares",
                                Locale.getDefault(),
                                "media.diskette.title"));
                break;
            case MEDIA_CDROM:
                displayableTitle = new LocalizableText(MediaServicesResourceBundle
                        .getString(
                                "com/ibm/hwmca/fw/mediasvc/res/mediares",
                                Locale.getDefault(),
                                "media.cd.title"));
                break;
            case MEDIA_DVDRAM:
                displayableTitle = new LocalizableText(MediaServicesResourceBundle
                        .getString(
                                "com/ibm/hwmca/fw/mediasvc/res/mediares",
                                Locale.getDefault(),
                                "media.dvdram.title"));
                break;
            case MEDIA_HDPARTITION:
                displayableTitle = new LocalizableText(MediaServicesResourceBundle
                        .getString(
                                "com/ibm/hwmca/fw/mediasvc/res/mediares",
                                Locale.getDefault(),
                                "media.hd.title"));
                break;
            case MEDIA_WRITABLE_MASS:
                displayableTitle = new LocalizableText(MediaServicesResourceBundle
                        .getString("com/ibm/hwmca/fw/mediasvc/res/mediares",
                                Locale.getDefault(), "media.mass.w.title"));
                break;
            case MEDIA_READONLY_MASS:
                displayableTitle = new LocalizableText(MediaServicesResourceBundle
                        .getString("com/ibm/hwmca/fw/mediasvc/res/mediares",
                                Locale.getDefault(), "media.mass.r.title"));
                break;
            default:
                throw new IllegalArgumentException(
                        "Invalid or Unsupported Media Type Specified.");
        }//end switch

        // displayableTitle cannot be null here, because the default case throws.
        Trace.trace(TRACE_MASKT,
                "<- MediaServices.getMediaDisplayableTitle(): returns "
                        + displayableTitle.toString());
        return displayableTitle;

    }//end getMediaDisplayableTitle(int mediaType) throws
    // IllegalArgumentException

    /**
     * This public method returns a preferred MediaDeviceIdentifier associated
     * with the specified media type using the hash map containing all the
     * MediaDeviceIdentifier instances, each representing a particular media
     * device in the system.
     * 
     * @param mediaType
     *            one of MediaServices.MEDIA_DISKETTE, MEDIA_CDROM,
     *            MEDIA_DVDRAM, MEDIA_HDPARTITION, MEDIA_WRITABLE_MASS, and
     *            MEDIA_READONLY_MASS
     * @return MediaDeviceIdentifier that represent a preferred device for the
     *         media type passed in. If there is no device for the media type,
     *         then a null is returned.
     * @exception IllegalArgumentException
     *                thrown if incorrect media type.
     */
    public MediaDeviceIdentifier getPreferredDevice(int mediaType)
            throws IllegalArgumentException {

        Trace.trace(TRACE_MASKT, "-> MediaServices.getPreferredDevice(mediaType = "
                + mediaType + ")");

        //Check for valid mediaType.
        if ((mediaType < MEDIA_DISKETTE) || (mediaType > MEDIA_READONLY_MASS)) {
            // Only the bounds are checked. A value inside 1..7 that no device supports just
            // returns null.
            throw new IllegalArgumentException(
                    "invalid media type specified");
        }

        //Get the set of entries and iterate, looking for the first
        //MediaDeviceIdentifier that is preferred and also supports the
        //passed in mediaType.
        Set deviceIdSet = mediaDeviceIdentifiers.entrySet();
        // HashMap iteration order is unspecified. When several preferred devices support the type,
        // which one is returned is not fixed by this code. Non-preferred devices are never
        // returned, even if no preferred device exists.
        Iterator iterator = deviceIdSet.iterator();
        MediaDeviceIdentifier preferredDeviceId = null;
        //Use a map entry.
        Map.Entry me;
        //Use a MediaDeviceIdentifer.
        MediaDeviceIdentifier deviceId;

        //Iterate across the entire set.
        while (iterator.hasNext()) {
            //Get a map entry.
            me = (Map.Entry) iterator.next();
            //Get the MediaDeviceIdentifer from the map entry.
            deviceId = (MediaDeviceIdentifier) me.getValue();
            //Only preferred devices are considered.
            if (deviceId.isPreferred()) {
                //If this Media Device Identifier supports the requested Media
                //Type, then this is the one we want to return.
                if (deviceId.isMediaSupported(mediaType)) {
                    Trace.trace(TRACE_MASKF,
                            "MediaServices.getPreferredDevice(): found preferred device");
                    preferredDeviceId = deviceId;
                    break;
                }//end if MediaDeviceIdentifer supports the media type
            } //end if this is a preferred MediaDeviceIdentifier
        } //end iterator.hasNext()

        Trace.trace(TRACE_MASKT, "<- MediaServices.getPreferredDevice()");
        // null means no preferred device supports this media type.
        return preferredDeviceId;

    }//end getPreferredDevice(int mediaType)

    /**
     * This public method returns an array containing all the
     * MediaDeviceIdentifier objects in the system.
     * 
     * Pre-conditions: none.
     * 
     * @return MediaDeviceIdentifier[] that contains all the devices objects.
     */

    public MediaDeviceIdentifier[] getMediaDeviceIdentifiers() {

        Trace.trace(TRACE_MASKT, "-> MediaServices.getMediaDeviceIdentifiers()");

        //Use an array list to collect the MediaDeviceIdentifier objects.
        ArrayList al = new ArrayList();

        //Get a set containing all the map entries, whose values are
        //MediaDeviceIdentifier objects.
        Set deviceSet = mediaDeviceIdentifiers.entrySet();
        //Obtain an iterator from the set.
        Iterator iterator = deviceSet.iterator();
        //Use a map entry to work with the iterator.
        Map.Entry me;

        //Iterate across the entire set, putting each mapped value (the
        //MediaDeviceIdentifier) into the ArrayList.
        while (iterator.hasNext()) {
            //Get next map entry.
            me = (Map.Entry) iterator.next();

            //Add the mapped value to the array list.
            al.add(me.getValue());

        }//end while

        //Convert the array list into an array containing all the
        //MediaDeviceIdentifier objects.
        Object[] ia = al.toArray();

        //Cast each element in ia[] into a MediaDeviceIdentifier and put them
        //into an array passed to the caller.
        MediaDeviceIdentifier[] ma = new MediaDeviceIdentifier[ia.length];
        // A new array is built on every call, so callers may reorder or overwrite it. The
        // MediaDeviceIdentifier objects themselves are shared. An empty map gives a zero-length
        // array, not null.
        for (int k = 0; k < ia.length; k++) {
            ma[k] = (MediaDeviceIdentifier) ia[k];
        }//end for

        Trace.trace(TRACE_MASKT, "<- MediaServices.getMediaDeviceIdentifiers()");
        return ma;

    }//end getMediaDeviceIdentifiers()

    /**
     * This public method returns an array of MediaDeviceIdentifier objects,
     * each supporting the specified media type. If none of the
     * MediaDeviceIdentifer objects match the media type, then null is returned.
     * 
     * Pre-conditions: MediaServices instantiated. Post-conditions: (a) If there
     * is a match on the media type, an MediaDeviceIdentifier[] will be returned
     * which contains all the MediaDeviceIdentifiers that match. (b) If there is
     * no match, a null is returned.
     * 
     * @param mediaType
     *            must be set to one of the following: (a) MEDIA_DISKETTE (b)
     *            MEDIA_HDPARTITION (c) MEDIA_CDROM (d) MEDIA_DVDRAM (e)
     *            MEDIA_WRITABLE_MASS (f) MEDIA_READONLY_MASS
     * @return MediaDeviceIdentifier[] contains MediaDeviceIdentifiers which
     *         support the passed in media type.
     * @exception IllegalArgumentException
     *                thrown if incorrect media type.
     */
    public MediaDeviceIdentifier[] getMediaDeviceIdentifiers(int mediaType)
            throws IllegalArgumentException {

        Trace.trace(TRACE_MASKT,
                "-> MediaServices.getMediaDeviceIdentifiers(mediaType = "
                        + mediaType + ")");

        //Check for valid mediaType.
        if ((mediaType < MEDIA_DISKETTE) || (mediaType > MEDIA_READONLY_MASS)) {
            // Same bounds check as getPreferredDevice.
            throw new IllegalArgumentException(
                    "invalid media type specified");
        }

        // Two passes are made: the first counts matches so that sma can be sized exactly, and the
        // second copies them.
        MediaDeviceIdentifier[] ma = getMediaDeviceIdentifiers(), sma;
        int k;
        int i;
        int supporters = 0;

        //Find out the size of the smaller array which soon will be created.
        for (i = 0; i < ma.length; i++)
            if (ma[i].isMediaSupported(mediaType)) supporters++;

        // No match gives null rather than an empty array. Callers must test for null before using
        // length.
        if (supporters == 0)
            return null;
        else {
            //Create an array of the proper size, that will only have those
            //MediaDeviceIdentifiers that support the requested media type.

            //k is used so we don't have a sparse array.
            sma = new MediaDeviceIdentifier[supporters];

            // This pass relies on isMediaSupported giving the same answer as in the counting pass,
            // so that k ends exactly at supporters.
            for (k = 0, i = 0; i < ma.length; i++)
                if (ma[i].isMediaSupported(mediaType)) sma[k++] = ma[i];

            Trace.trace(TRACE_MASKT, "<- MediaServices.getMediaDeviceIdentifiers()");
            return sma;
        }//end if there was an element

    }//end getMediaDeviceIdentifiers( int mediaType ) throws
    // IllegalArgumentException

    /**
     * Returns the MediaDeviceIdentifier whose mount point the given file path
     * starts with. If none matches directly, a symbolic link in the first
     * path components is resolved and the lookup is repeated.
     *
     * @param filePath the file path to look up.
     * @return the matching MediaDeviceIdentifier, or null if none was found.
     */
    public MediaDeviceIdentifier queryMediaDevicePath(String filePath) {

        // Matching is a plain string prefix test, not one on path components, and the first device
        // in array order that matches wins. A null filePath skips everything and returns null.
        Trace.trace(TRACE_MASKT, "-> MediaServices.queryMediaDevicePath("
                + filePath + ")");

        MediaDeviceIdentifier[] mediaDeviceIds;
        String mountPoint;

        MediaDeviceIdentifier mediaDeviceIdentifier = null;

        //Make sure there is a filePath.
        if (filePath != null) {

            //Get the MediaDevice to use.
            mediaDeviceIds = getMediaDeviceIdentifiers();
            //Iterate across all of them.
            for (int i = 0; i < mediaDeviceIds.length; i++) {

                //Get the mount point of each device.
                mountPoint = mediaDeviceIds[i].getMediaDeviceProperties()
                        .getMountPoint();
                Trace
                        .trace(
                                TRACE_MASKD,
                                "MediaServices.queryMediaDevicePath(): The mount point for the media device = "
                                        + mountPoint);

                //See if the filePath starts with the mount point of any of the devices
                //in the system.
                if ((mountPoint != null)
                        && (mountPoint.length() > 0)
                        && (filePath.startsWith(mountPoint))) {

                    Trace
                            .trace(
                                    TRACE_MASKF,
                                    "MediaServices.queryMediaDevicePath(): The media device with the mount point, "
                                            + mountPoint
                                            + " was found for the file path, "
                                            + filePath);

                    //Found it, no need to continue.
                    mediaDeviceIdentifier = mediaDeviceIds[i];
                    // Empty mount points are excluded above, because "" is a prefix of every path
                    // and would match everything.
                    break;
                }//end if it started with the same mount location
            }//end for
            if (mediaDeviceIdentifier == null) {
                Trace
                        .trace(
                                TRACE_MASKF,
                                "MediaServices.queryMediaDevicePath(): No media device was found for the given file path,  "
                                        + filePath);
                Trace
                        .trace(
                                TRACE_MASKF,
                                "MediaServices.queryMediaDevicePath(): Checking to see if the file path begins with a symbolic link to a media device mount point.");

                try {
                    //Can we resolve a symbolic link to a media device mount?
                    if (filePath.matches("/.*/.*/.*")) {
                        Trace
                                .trace(
                                        TRACE_MASKF,
                                        "MediaServices.queryMediaDevicePath(): The file path matches the regular expression.");
                        int index = 0;
                        int tempIndex = 0;
                        // This finds the third slash. For "/mnt/link/file.txt" the slashes are at
                        // 0, 4 and 9, so index ends at 9.
                        for (int i = 0; i < 3; i++) {
                            // tempIndex moves past each slash found so the next search does not
                            // return the same one.
                            index = filePath.indexOf("/", tempIndex);
                            //Make sure that we didn't reach the end of the line.
                            if (index == -1)
                                break;
                            else
                                tempIndex = index + 1;
                        }//end for
                        //index now holds the position of the third forward slash.
                        if (index != -1) {
                            // For the example above, symPath is "/mnt/link", the first two path
                            // components, which are the candidate symbolic link.
                            String symPath = filePath.substring(0, index);
                            Trace.trace(TRACE_MASKF,
                                    "MediaServices.queryMediaDevicePath(): symPath = "
                                            + symPath);
                            FileReader tfr;
                            BufferedReader tbr;
                            String buffer = null;
                            //Run the script that writes the symbolic link target into a temp file.
                            String token;
                            // No separator is inserted, so media.temp.dir must end with one. The
                            // same file name is reused on every call, so each run overwrites the
                            // previous output.
                            String tempFile = mediaServicesParameters
                                    .getParm("media.temp.dir")
                                    + "symlink.out";
                            // The arguments are the script name, the path to resolve, the output
                            // file to write, and the Media Services log file.
                            String[] scriptCmd = new String[4];
                            scriptCmd[0] = "findsymlink.sh";
                            scriptCmd[1] = symPath;
                            scriptCmd[2] = tempFile;
                            scriptCmd[3] = mediaServicesParameters
                                    .getParm("media.log.dir")
                                    + mediaServicesParameters.getParm("media.log");
                            Trace.trace(TRACE_MASKF,
                                    "MediaServices.queryMediaDevicePath(): scriptCmd[0] = "
                                            + scriptCmd[0]);
                            Trace.trace(TRACE_MASKF,
                                    "MediaServices.queryMediaDevicePath(): scriptCmd[1] = "
                                            + scriptCmd[1]);
                            Trace.trace(TRACE_MASKF,
                                    "MediaServices.queryMediaDevicePath(): scriptCmd[2] = "
                                            + scriptCmd[2]);
                            Trace.trace(TRACE_MASKF,
                                    "MediaServices.queryMediaDevicePath(): scriptCmd[3] = "
                                            + scriptCmd[3]);
                            // Only rc 0 leads to reading the output file. Any other code skips the
                            // second lookup and the method returns null.
                            int rc = RootProcess.executeProgram(scriptCmd);
                            Trace
                                    .trace(TRACE_MASKF,
                                            "MediaServices.queryMediaDevicePath(): rc = "
                                                    + rc);
                            if (rc == 0) {
                                /*
                                 * Open temp file and read and parse the results for filePath.
                                 */
                                tfr = new FileReader(tempFile);
                                try {
                                tbr = new BufferedReader(tfr);
                                // Only the first line of the output is examined.
                                buffer = tbr.readLine();
                                //Check to see if the temp file has received the results gracefully.
                                if (buffer != null) {
                                    Trace
                                            .trace(
                                                    TRACE_MASKF,
                                                    "MediaServices.queryMediaDevicePath(): The temp file "
                                                            + tempFile
                                                            + " was NOT empty.");
                                    StringTokenizer st = new StringTokenizer(
                                            buffer);
                                    // The count is taken before the loop because countTokens drops
                                    // as tokens are consumed.
                                    int numTokens = st.countTokens();
                                    for (int i = 0; i < numTokens; i++) {
                                        token = st.nextToken();
                                        Trace.trace(TRACE_MASKD,
                                                "token = " + token);
                                        // Tokens are split on whitespace. Everything up to and
                                        // including "->" is skipped, so the next token is the link
                                        // target. For example, for a line ending "/mnt/link ->
                                        // /media/cdrom", the target is "/media/cdrom".
                                        if (token.equals("->")) {
                                            break;
                                        }//end if
                                    }//end for
                                    // filePath becomes the link target alone; the rest of the
                                    // original path is dropped. If the line has no "->", this call
                                    // throws NoSuchElementException, and the catch below turns
                                    // that into a null result.
                                    filePath = st.nextToken();
                                    Trace
                                            .trace(
                                                    TRACE_MASKF,
                                                    "MediaServices.queryMediaDevicePath(): filePath = "
                                                            + filePath);

                                } else {
                                    Trace
                                            .trace(
                                                    TRACE_MASKF,
                                                    "MediaServices.queryMediaDevicePath(): The temp file, "
                                                            + tempFile
                                                            + " was empty.");
                                }//end if
                                // If the file was empty, filePath is unchanged and the second
                                // lookup repeats the first with the same path.
                                } finally {
                                    tfr.close();
                                }
                                //Start this all over again with the new filePath.
                                //With an attempt at a symbolic link resolved.
                                //Get the MediaDevice to use.
                                mediaDeviceIds = getMediaDeviceIdentifiers();
                                //Iterate across all of them.
                                for (int j = 0; j < mediaDeviceIds.length; j++) {
                                    //Get the mount point of each device.
                                    mountPoint = mediaDeviceIds[j]
                                            .getMediaDeviceProperties()
                                            .getMountPoint();
                                    Trace.trace(TRACE_MASKD,
                                            "MediaServices.queryMediaDevicePath(): The mount point for the media device = "
                                                    + mountPoint);
                                    //See if the filePath starts with the mount point of any of the devices
                                    //in the system.
                                    if ((mountPoint != null)
                                            && (mountPoint.length() > 0)
                                            && ((filePath.startsWith(mountPoint)) || (filePath
                                                    .equals(mountPoint)))) {

                                        Trace
                                                .trace(
                                                        TRACE_MASKF,
                                                        "MediaServices.queryMediaDevicePath(): "
                                                                + "The media device with the mount point, "
                                                                + mountPoint
                                                                + " was found for the file path, "
                                                                + filePath);

                                        //Found it, no need to continue.
                                        mediaDeviceIdentifier = mediaDeviceIds[j];
                                        break;
                                    }//end if it started with the same mount location
                                }//end for

                            }//end if rc = 0
                        }//end if a third forward slash was found
                    }//end if filePath matches regular expression
                } catch (Exception exc) {
                    // Every failure during link resolution, including a missing output file or I/O
                    // errors, is traced only. The caller simply gets null.
                    Trace.trace(TRACE_MASKF, exc);
                }//end catch
            }//end if mediaDeviceIdentifier not found.
        }//end if filePath != null
        Trace.trace(TRACE_MASKT, "<- MediaServices.queryMediaDevicePath()");

        return mediaDeviceIdentifier;

    }//end queryMediaDevicePath(String filePath)

    /**
     * The Media Services Client would call this method to attempt to get a lock on
     * the media device, specified by the MediaDeviceIdentifier passed in.
     * <p>
     * Pre-conditions: MediaServices instance must be already created and accessed
     * via the static method getMediaServices() method.
     * <p>
     * Post-conditions: This method returns a reference to a MediaDevice object if
     * that media device is not locked by some other Media Services Client. The
     * device is then locked and the caller is recorded as its lock owner.
     * <p>
     * The media device listeners are notified of the lock request before the
     * lock state is checked.
     * <p>
     * If the media device is currently locked by some other Media Services Client,
     * a MediaDeviceLockException is thrown.
     * <p>
     *
     * @throws MediaDeviceException
     *             The base MediaServices exception class which merely indicates
     *             that a problem occurred when accessing the device. The
     *             MediaDeviceLockException, which extends MediaDeviceException, is
     *             a more specific exception thrown to indicate that the device is
     *             locked.
     * @param callerName          The name of the method or class that is attempting
     *                            to lock the device.
     * @param deviceID            The MediaDeviceIdentifier representing the media
     *                            device the client would like to access.
     * @return MediaDevice This is a reference to the instantiated MediaDevice
     *         object.
     * @throws MediaDeviceLockException
     *             This extends MediaDeviceException and would only be thrown if
     *             the media device is currently locked.
     * @throws IllegalArgumentException
     *             Thrown if a null or blank caller name is used.
     */
    public synchronized MediaDevice requestLock(
            LocalizableText callerName, MediaDeviceIdentifier deviceID)
            throws MediaDeviceException, MediaDeviceLockException,
            IllegalArgumentException {

        // The method is synchronized on the singleton, so the locked test and the lock below form
        // one step with respect to other requestLock calls. That is why all clients must share the
        // instance from getMediaServices.
        Trace.trace(TRACE_MASKT,
                "-> MediaServices.requestLock(callerName = "
                        + callerName.toString() + ", "
                        + "deviceID= " + deviceID + ")");
        MediaDevice mediaDevice = null;

        String strCallerName = callerName.toString();

        if (strCallerName == null)
            throw new IllegalArgumentException(
                    "cannot use a caller name of null");

        boolean blankCallerName = true;

        // Only the space character counts as blank, so a name of tabs is accepted. An empty string
        // is rejected, because the loop never runs and blankCallerName stays true.
        for (int i = 0; i < strCallerName.length(); i++) {
            if (strCallerName.charAt(i) != ' ') {
                blankCallerName = false;
                break;
            }
        }
        if (blankCallerName)
            throw new IllegalArgumentException("cannot use a blank caller name");

        Trace.trace(TRACE_MASKF,
                "MediaServices.requestLock(): callerName = " + strCallerName);

        //Notify the media device listeners that a lock is being requested.
        deviceID.notifyListenersOfLockRequest();

        //See if the device is already locked. If not, then
        //lock the media device and record the lock owner.
        if (deviceID.isLocked()) {
            // The exception carries the current owner so callers can report who holds the device.
            throw new MediaDeviceLockException("The device is currently locked by "
                    + deviceID.getCurrentLockOwner().toString(),
                    deviceID.getCurrentLockOwner());
        } else {
            // The lock is taken before the owner is recorded. Both happen under this object's
            // monitor, so other requestLock callers never see one without the other.
            deviceID.lock();
            deviceID.setCurrentLockOwner(callerName);
            Trace.trace(TRACE_MASKF,
                    "MediaServices.requestLock(): The Media Device identifier "
                            + deviceID.getInternalDeviceName()
                            + " is now locked by "
                            + deviceID.getCurrentLockOwner() + ". "
                            + "Returning the appropriate MediaDevice object to the lock owner, "
                            + deviceID.getCurrentLockOwner() + ".");
        }//end if media device is already locked

        //Now return the appropriate MediaDevice object.
        if (deviceID.getDeviceType().equals(DEVICE_DISKETTE))
            mediaDevice = new Diskette(deviceID);
        // These tests are independent ifs on the type code. A code that matches none leaves
        // mediaDevice null, while the device stays locked under callerName.
        if (deviceID.getDeviceType().equals(DEVICE_CDROM))
            mediaDevice = new CdDvd(deviceID);
        if (deviceID.getDeviceType().equals(DEVICE_DVDRAM))
            mediaDevice = new CdDvd(deviceID);
        if (deviceID.getDeviceType().equals(DEVICE_HDPARTITION))
            mediaDevice = new HdPartition(deviceID);

        Trace.trace(TRACE_MASKT, "<- MediaServices.requestLock()");
        return mediaDevice;

    }//end synchronized requestLock(
     // LocalizableText, MediaDeviceIdentifier )throws
     // MediaDeviceException,
     // MediaDeviceLockException

    /**
     * The Media Services Client would call this method to attempt to get a lock on
     * the media device, specified by the MediaDeviceIdentifier passed in for a
     * certain timeout period. So if the device was locked, it would retry up to the
     * given number of seconds before it gives up on getting a lock and then throws a
     * MediaDeviceLockException to indicate that the attempt to get the lock failed.
     * <p>
     * The internal implementation of this method is accomplished by delegating to
     * the standard requestLock(LocalizableText callerName,
     * MediaDeviceIdentifier deviceID), sleeping 1 second between attempts. If
     * timeout is zero or less, this method behaves identical to requestLock.
     * <p>
     * Pre-conditions: Same as requestLock. See above.
     * <p>
     * Post-conditions: Same as requestLock. See above.
     * <p>
     *
     * @throws MediaDeviceException
     *             The base MediaServices exception class which merely indicates
     *             that a problem occurred when accessing the device. The
     *             MediaDeviceLockException, which extends MediaDeviceException, is
     *             a more specific exception thrown to indicate that the device is
     *             locked.
     * @param callerName          The name of the method or class that is attempting
     *                            to lock the device.
     * @param deviceID            The MediaDeviceIdentifier representing the media
     *                            device the client would like to access.
     * @param timeout             The number of seconds to keep retrying before it
     *                            gives up on obtaining the lock on the media device.
     * @return MediaDevice If the lock was obtained on the device before the
     *         timeout, return the MediaDevice object.
     * @throws MediaDeviceLockException
     *             This is thrown if the lock could not be obtained before the
     *             timeout period expired.
     * @throws InterruptedException
     *             Thrown if the wait between attempts is interrupted.
     * @throws IllegalArgumentException
     *             Thrown if a null or blank caller name is used.
     */
    public MediaDevice requestLock(
            LocalizableText callerName, MediaDeviceIdentifier deviceID, int timeout)
            throws MediaDeviceException, MediaDeviceLockException,
            InterruptedException, IllegalArgumentException {

        Trace.trace(TRACE_MASKT,
                "-> MediaServices.requestLock(callerName = " + callerName + ", "
                        + "deviceID = " + deviceID + ")");

        MediaDevice mediaDevice = null;
        boolean noLock = true;

        // The loop runs from 0 to timeout inclusive, so it makes timeout + 1 attempts. A sleep
        // also follows the last failed attempt. For example, timeout = 3 gives 4 attempts and
        // about 4 seconds before giving up.
        if (timeout > 0) {
            for (int i = 0; i <= timeout; i++) {
                try {
                    // Each attempt takes the monitor in the synchronized requestLock, which is
                    // released before the sleep. Only MediaDeviceLockException is retried; any other
                    // MediaDeviceException propagates at once.
                    mediaDevice = requestLock(callerName, deviceID);
                    noLock = false;
                    break;
                } catch (MediaDeviceLockException exc) {
                    //The device is still locked; wait a second and retry.
                    Thread.sleep(1000);
                }//end catch
            }//end for
        } else {
            // With timeout zero or negative there is one attempt. A lock failure propagates
            // straight from requestLock, and the message below is not used.
            mediaDevice = requestLock(callerName, deviceID);
            noLock = false;
        }//end if timeout > 0

        // noLock can only still be true here when every retry hit a locked device.
        if (noLock) {
            // The owner is read again now, so it reflects whoever held the device after the last
            // attempt.
            throw new MediaDeviceLockException("The device is currently locked by "
                    + deviceID.getCurrentLockOwner().toString() + "."
                    + "Couldn't obtain lock in timeout period.",
                    deviceID.getCurrentLockOwner());
        }//end if noLock

        Trace.trace(TRACE_MASKT, "<- MediaServices.requestLock()");
        return mediaDevice;

    }


}//end MediaServices class
