package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * <p> Utility to perform operations on Media devices --
 * including querying path for devices, locking 
 * and unlocking media devices.</p>
 *
 * <p> To use this utility, instantiate an instance of
 * MediaServicesUtil, get the required MediaDevice
 * object (via one of the <i>prepareMedia()</i> methods), 
 * perform the required operation on the MediaDevice,
 * then use the <i>releaseMedia()</i> method to unlock 
 * the MediaDevice.</p>
 *
 */
public class MediaServicesUtil implements MediaServicesErrorIds
{
    //---------------------------
    // The trace masks
    //---------------------------
    private static final String TRACE_MASKT = "XMDAUTLT";
    /**
     * TRACE_MASKT traces entry and exit of the public methods. TRACE_MASKF traces failures and the
     * private helpers.
     */
    private static final String TRACE_MASKF = "XMDAUTLF";
    private static final String TRACE_MASKD = "XMDAUTLD";

    //-----------------------
    // The logging control object
    //-----------------------
    private static FrameworkClassLogInfo LOGINFO = new FrameworkClassLogInfo((byte) 85, "MediaSvcUtil");

    //-----------------------
    // The location of the message catalog used by the Media Services Utility
    //-----------------------
    private static final String MEDIA_SERVICES_MESSAGES_FILENAME = "com.ibm.hwmca.base.res.message";

    //-----------------------
    // The Panel Tasklet to use for display of messages if necessary
    // and if desired.
    //-----------------------
    private PanelTasklet panelTasklet;

    //-----------------------
    // The busy panel Tasklet used to display a busy dialog while
    // the media action is being performed.
    //-----------------------
    private PanelTasklet busyPanelTasklet;

    //-----------------------
    // The MediaServices instance used by this MediaServicesUtil instance
    // for device related services.
    //-----------------------
    private MediaServices mediaServices;

    //-----------------------
    // The MediaDevice instance that is prepared by this MediaServicesUtil instance.
    //-----------------------
    private MediaDevice mediaDevice;

    //-----------------------
    // The MediaDeviceIdentifier instance of the media device that 
    // currently being used by this MediaServicesUtil instance.
    //-----------------------
    private MediaDeviceIdentifier mediaDeviceIdentifier;

    //-----------------------
    // The boolean to flag whether or not the busy dialog is currently
    // being displayed by the panel tasklet.
    //-----------------------
    private boolean busyDisplayed = false;

    //---------------------------
    // Constants for specifying the kind of media type required.
    //---------------------------
    public static final int MEDIA_DISKETTE = 1;
    /**
     * The four-argument prepareMedia always mounts MEDIA_CDROM and MEDIA_READONLY_MASS read-only.
     * It also uses these values to decide whether a label check applies.
     */
    public static final int MEDIA_CDROM = 2;
    public static final int MEDIA_DVDRAM = 3;
    public static final int MEDIA_HDPARTITION = 4;
    public static final int MEDIA_WRITABLE_MASS = 6;
    public static final int MEDIA_READONLY_MASS = 7;

    //---------------------------
    // Objects used to display messages on the display if necessary.
    //---------------------------
    private LocalizableText title;
    /**
     * These are fields, not locals, so each message box overwrites the values left by the previous
     * one on this instance.
     */
    private MessageText message;
    private LocalizableText answer;

    //-----------------------
    // The message ids required by the Media Services Utility
    //-----------------------

    private static final String MEDIA_SERVICES_ERROR_TITLE             = "MDA.MEDIA.SERVICES.ERROR.TITLE";
    private static final String MEDIA_SERVICES_ERROR_TEXT              = "MDA.MEDIA.SERVICES.ERROR.TEXT";
    private static final String MEDIA_DEVICE_ERROR_TITLE               = "MDA.MEDIA.SERVICES.DEVICE.ERROR.TITLE";
    private static final String MEDIA_DEVICE_ERROR_TEXT                = "MDA.MEDIA.SERVICES.DEVICE.ERROR.TEXT";
    private static final String MEDIA_DEVICE_LOCKED_ERROR_TITLE        = "MDA.MEDIA.SERVICES.DEVICE.LOCKED.ERROR.TITLE";
    private static final String MEDIA_DEVICE_LOCKED_ERROR_TEXT         = "MDA.MEDIA.SERVICES.DEVICE.LOCKED.ERROR.TEXT";
    private static final String MEDIA_DEVICE_UNLOCK_ERROR_TITLE        = "MDA.MEDIA.SERVICES.UNLOCK.MEDIA.ERROR.TITLE";
    private static final String MEDIA_DEVICE_UNLOCK_ERROR_TEXT         = "MDA.MEDIA.SERVICES.DEVICE.ERROR.TEXT";
    private static final String MEDIA_DEVICE_NO_MEDIA_ERROR_TITLE      = "MDA.MEDIA.SERVICES.NO.MEDIA.PRESENT.ERROR.TITLE";
    private static final String MEDIA_DEVICE_NO_MEDIA_ERROR_TEXT       = "MDA.MEDIA.SERVICES.NO.MEDIA.PRESENT.ERROR.TEXT";
    private static final String MEDIA_MISSING_LABEL_ERROR_TITLE        = "MDA.MEDIA.SERVICES.MEDIA.MISSING.LABEL.ERROR.TITLE";
    private static final String MEDIA_MISSING_LABEL_ERROR_TEXT         = "MDA.MEDIA.SERVICES.MEDIA.MISSING.LABEL.ERROR.TEXT";
    private static final String MEDIA_INCORRECT_LABEL_ERROR_TITLE      = "MDA.MEDIA.SERVICES.INCORRECT.MEDIA.LABEL.ERROR.TITLE";
    private static final String MEDIA_INCORRECT_LABEL_ERROR_TEXT       = "MDA.MEDIA.SERVICES.INCORRECT.MEDIA.LABEL.ERROR.TEXT";
    private static final String MEDIA_WRITE_PROTECTED_ERROR_TITLE      = "MDA.MEDIA.SERVICES.MEDIA.WRITE.PROTECTED.ERROR.TITLE";
    private static final String MEDIA_WRITE_PROTECTED_ERROR_TEXT       = "MDA.MEDIA.SERVICES.MEDIA.WRITE.PROTECTED.ERROR.TEXT";
    private static final String MEDIA_INVALID_FILESYSTEM_ERROR_TITLE   = "MDA.MEDIA.SERVICES.INVALID.FILESYSTEM.ERROR.TITLE";
    private static final String MEDIA_INVALID_FILESYSTEM_ERROR_TEXT    = "MDA.MEDIA.SERVICES.INVALID.FILESYSTEM.ERROR.TEXT";
    private static final String MEDIA_SERVICES_BUSY_TITLE              = "MDA.MEDIA.SERVICES.BUSY.TITLE";
    private static final String MEDIA_SERVICES_BUSY_TEXT               = "MDA.MEDIA.SERVICES.BUSY.TEXT";

    /**
     * Construct a MediaServicesUtil instance.
     *
     * @param panel the PanelTasklet to display messages on if something goes
     * wrong during the prepare or release methods.
     */
    public MediaServicesUtil(PanelTasklet panel)
    {
        // A null panel turns off all message boxes and busy dialogs. Every failure then throws at
        // once and no retry is offered.
        Trace.trace(TRACE_MASKT, "-> MediaServicesUtil.MediaServicesUtil(panel = " + panel + ")");
        panelTasklet = panel;
        Trace.trace(TRACE_MASKT, "<- MediaServicesUtil.MediaServicesUtil()");
    }

    /**
     * Sets the PanelTasklet to display
     * any messages on if necessary.
     *
     * @param panel the PanelTasklet to display any messages on
     */
    public void setPanelTasklet(PanelTasklet panel)
    {
        Trace.trace(TRACE_MASKT, "-> MediaServicesUtil.setPanelTasklet()");
        // The new panel takes effect from the next prompt or busy dialog. Passing null turns both
        // off.
        panelTasklet = panel;
        Trace.trace(TRACE_MASKT, "<- MediaServicesUtil.setPanelTasklet()");
    }

    /**
     * Return whether or not a message will be displayed if necessary.
     *
     * @return true if the Utility will display a message box if 
     *         a serious condition occurs during the prepare and 
     *         release methods
     */
    public boolean isMessageBoxEnabled()
    {
        Trace.trace(TRACE_MASKT, "<> MediaServicesUtil.isMessageBoxEnabled()");
        // True just means a panel is set. It does not mean a message box could actually be shown,
        // since showMessageBox can still fail.
        if (panelTasklet != null)
            return true;
        else
            return false;
    }

    /**
     * Returns the media device used by this MediaServicesUtil instance.
     *
     * @return <code>MediaDevice</code> object.
     */
    public MediaDevice getMediaDevice() throws MediaServicesUtilException
    {
        Trace.trace(TRACE_MASKT, "-> MediaServicesUtil.getMediaDevice()");
        if (mediaDevice == null)
            throw new MediaServicesUtilException("Media device has not been prepared", MediaServicesUtilException.NULL_MEDIA_DEVICE, isMessageBoxEnabled());
        Trace.trace(TRACE_MASKT, "<- MediaServicesUtil.getMediaDevice()");
        return mediaDevice;
    }

    /**
     * <p> Queries the path of the mount point to a device. If the path
     * does not represent a mount point, but rather a partition on a device
     * that is mounted, a <code>MediaDeviceIdentifier</code> is returned
     * representing the physical device the filesystem is mounted on.</p>
     *
     * @exception MediaServicesUtilException if the device path could not be queried.
     *
     * @return <code>MediaDeviceIdentifier</code> object.
     */
    public MediaDeviceIdentifier queryMediaDevicePath(String filepath) throws MediaServicesUtilException
    {
        // The mediaServices and mediaDeviceIdentifier fields are replaced on each call.
        Trace.trace(TRACE_MASKT, "-> MediaServicesUtil.queryMediaDevicePath(filepath = " + filepath + ")");
        try
        {
            // This shows nothing unless the panel implements MediaServicesBusyInterface and wants
            // a busy dialog.
            showMediaServicesBusyDialog();
            
            try
            {
                //-----------------------
                // Get a reference to the media services implementation.
                //-----------------------
                mediaServices = MediaServices.getMediaServices();

                //-----------------------
                // Call the media services to get the device path.
                //-----------------------
                mediaDeviceIdentifier = mediaServices.queryMediaDevicePath(filepath);
            }
            //-----------------------
            // Handle an error related to the device in trying to query the device path.
            //-----------------------
            catch (MediaDeviceException mediaDeviceException)
            {
                // Only MediaDeviceException is handled here; it is reported as a media services
                // error with code 0.
                Trace.trace(TRACE_MASKF, "MediaServicesUtil.queryMediaDevicePath(): " + mediaDeviceException);
                Trace.trace(TRACE_MASKF, mediaDeviceException);

                //-----------------------
                // Display a message box if possible.
                //-----------------------
                if (panelTasklet != null)
                {
                    title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_SERVICES_ERROR_TITLE);
                    message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_SERVICES_ERROR_TEXT);
                    // The returned answer is not used; this path always throws.
                    displayMediaMessageBox(title, message);
                }

                //-----------------------
                // Throw an exception.
                //-----------------------
                throw new MediaServicesUtilException(mediaDeviceException, MediaServicesUtilException.MEDIA_SERVICES_FAILED, isMessageBoxEnabled());
            }
        }
        finally
        {
            // The busy dialog is removed both on success and when the exception above is thrown.
            destoryMediaServicesBusyDialog();
        }
        
        Trace.trace(TRACE_MASKT, "<- MediaServicesUtil.queryMediaDevicePath()");
        // The identifier is also kept in the field, where a later prepareMedia call overwrites it.
        return mediaDeviceIdentifier;
    }

    /**
     * <p>Gets the default <code>MediaDeviceIdentifier</code> for the media type.
     * and then requests a lock on it.</p>
     *
     * @param mediaType the media type defined in MediaServices
     * @param callerName the name of the tasklet.
     *
     * @exception MediaServicesUtilException if the media could not be prepared.
     *
     * @return requested <code>MediaDevice</code> object.
     */
    public MediaDevice prepareMedia( int mediaType, LocalizableText callerName) throws MediaServicesUtilException
    {
        // callerName must not be null, because this trace calls toString on it first.
        Trace.trace(TRACE_MASKT, "-> MediaServicesUtil.prepareMedia(mediaType = " + mediaType + ", " + "callerName = " + callerName.toString() + ")");

        // The "not released" check comes before the busy dialog, so this failure shows no dialog
        // at all.
        try
        {
            //-----------------------
            // If a media device is currently being managed by this MediaServicesUtil
            // instance, then throw an exception to indicate an illegal use error.
            //-----------------------
            if (mediaDevice != null)
                throw new MediaServicesUtilException("The Media Device is not released.", MediaServicesUtilException.MEDIA_DEVICE_NOT_RELEASED, isMessageBoxEnabled());

            // The busy dialog stays up while any message box in this method is shown. It is
            // removed only in the finally below.
            showMediaServicesBusyDialog();
            
            boolean isSuccessful = false;
            // The loop repeats only when the device is locked by another caller and the user
            // answers something other than NO. Every other path sets isSuccessful or throws.
            while (isSuccessful == false)
            {
                try
                {
                    //-----------------------
                    // Get a reference to the media services implementation.
                    //-----------------------
                    mediaServices = MediaServices.getMediaServices();

                    //-----------------------
                    // Call the media services to get the default mediaDevice path for the
                    // given media type.
                    //-----------------------
                    mediaDeviceIdentifier = mediaServices.getPreferredDevice(mediaType);
                    try
                    {
                        //-----------------------
                        // Lock the device with the given caller name.
                        //-----------------------
                        mediaDevice = mediaServices.requestLock(callerName, mediaDeviceIdentifier);
                        isSuccessful = true;
                    }
                    //-----------------------
                    // Handle an error indicating that the device is already locked by another caller.
                    //-----------------------
                    catch (MediaDeviceLockException mediaDeviceLockException)
                    {
                        Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                        Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                        // requestLock threw, so the field was never assigned in this pass. It is
                        // set to null so the next pass and the final return see no prepared
                        // device.
                        mediaDevice = null;

                        //-----------------------
                        // If the tasklet is allowed to display messages, ask the user whether or
                        // not they want to continue.  Otherwise, just throw the exception.
                        //-----------------------
                        if (panelTasklet != null)
                        {
                            title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_LOCKED_ERROR_TITLE);
                            // The lock owner comes from the identifier returned by
                            // getPreferredDevice in this pass.
                            message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_LOCKED_ERROR_TEXT, new String[] {mediaDeviceIdentifier.getCurrentLockOwner().toString()});

                            //-----------------------
                            // Display the message box and get the response.
                            //-----------------------
                            answer = displayMediaMessageBox(title, message);

                            //-----------------------
                            // If the user does not want to continue, then throw an exception.
                            //-----------------------
                            if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                            {
                                // Code 11 when the user declines. Any other answer repeats
                                // getPreferredDevice and requestLock.
                                throw new MediaServicesUtilException(mediaDeviceLockException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                            }
                        }
                        else
                        {
                            //-----------------------
                            // Throw an exception.
                            //-----------------------
                            throw new MediaServicesUtilException(mediaDeviceLockException, MediaServicesUtilException.MEDIA_DEVICE_LOCKED, isMessageBoxEnabled());
                        }
                    }
                    catch (MediaDeviceException mediaDeviceException)
                    {
                        Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceException);
                        Trace.trace(TRACE_MASKF, mediaDeviceException);

                        mediaDevice = null;

                        //-----------------------
                        // Display error message if the tasklet can display messages, then
                        // throw the exception.
                        //-----------------------
                        if (panelTasklet != null)
                        {
                            title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_ERROR_TITLE);
                            message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_ERROR_TEXT);
                            // The answer is not used; this path always throws code 3 after the
                            // message.
                            answer = displayMediaMessageBox(title, message);
                        }

                        //-----------------------
                        // Throw an exception.
                        //-----------------------
                        throw new MediaServicesUtilException(mediaDeviceException, MediaServicesUtilException.MEDIA_DEVICE_ERROR, isMessageBoxEnabled());
                    }
                }
                //-----------------------
                // Handle an exception when an illegal value was given to the media services.
                //-----------------------
                catch (IllegalArgumentException illegalArgumentException)
                {
                    // IllegalArgumentException can come from either getPreferredDevice or
                    // requestLock, for example for an unrecognised mediaType. No message box is
                    // shown for it; code 1 is thrown directly.
                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + illegalArgumentException);
                    Trace.trace(TRACE_MASKF, illegalArgumentException);

                    mediaDevice = null;

                    //-----------------------
                    // Throw an exception.
                    //-----------------------
                    throw new MediaServicesUtilException(illegalArgumentException, MediaServicesUtilException.INVALID_MEDIA_TYPE, isMessageBoxEnabled());
                }
                //-----------------------
                // Handle an unknown error in trying to get the preferred device path for the media type.
                //-----------------------
                catch (MediaDeviceException mediaDeviceException)
                {
                    // Only getMediaServices and getPreferredDevice run outside the inner try, so
                    // device failures here come from them and are reported as a media services
                    // error with code 0.
                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceException);
                    Trace.trace(TRACE_MASKF, mediaDeviceException);

                    mediaDevice = null;

                    //-----------------------
                    // Display a message box if possible.
                    //-----------------------
                    if (panelTasklet != null)
                    {
                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_SERVICES_ERROR_TITLE);
                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_SERVICES_ERROR_TEXT);
                        displayMediaMessageBox(title, message);
                    }

                    //-----------------------
                    // Throw an exception.
                    //-----------------------
                    throw new MediaServicesUtilException(mediaDeviceException, MediaServicesUtilException.MEDIA_SERVICES_FAILED, isMessageBoxEnabled());
                }
            }
        }
        finally
        {
            // The finally removes the busy dialog on success and on every thrown exception alike.
            destoryMediaServicesBusyDialog();
        }
        
        Trace.trace(TRACE_MASKT, "<- MediaServicesUtil.prepareMedia()");
        // This is non-null here, because the loop ends only after requestLock succeeds.
        return mediaDevice;
    }

    /**
     * <p>Takes a given <code>MediaDeviceIdentifier</code> and requests a lock on it.</p>
     *
     * @param mediaDeviceId the MediaDeviceIdentifier to lock
     * @param callerName the name of the task, used to take a lock.
     *
     * @exception MediaServicesUtilException if the media could not be prepared.
     *
     * @return requested <code>MediaDevice</code> object.
     */
    public MediaDevice prepareMedia( MediaDeviceIdentifier mediaDeviceId, LocalizableText callerName) throws MediaServicesUtilException
    {
        // callerName must not be null, because this trace calls toString on it first.
        Trace.trace(TRACE_MASKT, "-> MediaServicesUtil.prepareMedia(mediaDeviceId = " + mediaDeviceId + ", " + "callerName = " + callerName.toString() + ")");

        try
        {
            //-----------------------
            // If a media device is currently being managed by this MediaServicesUtil
            // instance, then throw an exception to indicate an illegal use error.
            //-----------------------
            if (mediaDevice != null)
                throw new MediaServicesUtilException("The Media Device is not released.", MediaServicesUtilException.MEDIA_DEVICE_NOT_RELEASED, isMessageBoxEnabled());

            // The busy dialog, if shown, stays up during any lock prompt in this method.
            showMediaServicesBusyDialog();
            boolean isSuccessful = false;
            while (isSuccessful == false)
            {
                try
                {
                    //-----------------------
                    // Get a reference to the media services implementation.
                    //-----------------------
                    mediaServices = MediaServices.getMediaServices();
                    // The caller's identifier is kept in the field, so the lock-owner message
                    // below and later calls see the same device.
                    mediaDeviceIdentifier = mediaDeviceId;
                    try
                    {
                        //-----------------------
                        // Lock the device with the given caller name.
                        //-----------------------
                        mediaDevice = mediaServices.requestLock(callerName, mediaDeviceIdentifier);
                        // The loop ends only on a successful lock. A lock refusal with a non-NO
                        // answer tries the same identifier again.
                        isSuccessful = true;
                    }
                    //-----------------------
                    // Handle an error indicating that the device is already locked by another caller.
                    //-----------------------
                    catch (MediaDeviceLockException mediaDeviceLockException)
                    {
                        Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                        Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                        mediaDevice = null;

                        //-----------------------
                        // If the tasklet is allowed to display messages, ask the user whether or
                        // not they want to continue.  Otherwise, just throw the exception.
                        //-----------------------
                        if (panelTasklet != null)
                        {
                            title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_LOCKED_ERROR_TITLE);
                            // The owner shown is whatever the caller's identifier reports as the
                            // current lock owner.
                            message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_LOCKED_ERROR_TEXT, new String[] {mediaDeviceIdentifier.getCurrentLockOwner().toString()});

                            //-----------------------
                            // Display the message box and get the response.
                            //-----------------------
                            answer = displayMediaMessageBox(title, message);

                            //-----------------------
                            // If the user does not want to continue, then throw an exception.
                            //-----------------------
                            if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                            {
                                // Code 11 when the user declines; code 4 when no panel is set; any
                                // other answer retries the lock.
                                throw new MediaServicesUtilException(mediaDeviceLockException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                            }
                        }
                        else
                        {
                            //-----------------------
                            // Throw an exception.
                            //-----------------------
                            throw new MediaServicesUtilException(mediaDeviceLockException, MediaServicesUtilException.MEDIA_DEVICE_LOCKED, isMessageBoxEnabled());
                        }
                    }
                    catch (MediaDeviceException mediaDeviceException)
                    {
                        Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceException);
                        Trace.trace(TRACE_MASKF, mediaDeviceException);

                        mediaDevice = null;

                        //-----------------------
                        // Display error message if the tasklet can display messages, then
                        // throw the exception.
                        //-----------------------
                        if (panelTasklet != null)
                        {
                            title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_ERROR_TITLE);
                            message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_ERROR_TEXT);
                            // The answer is ignored; code 3 is always thrown.
                            answer = displayMediaMessageBox(title, message);
                        }

                        //-----------------------
                        // Throw an exception.
                        //-----------------------
                        throw new MediaServicesUtilException(mediaDeviceException, MediaServicesUtilException.MEDIA_DEVICE_ERROR, isMessageBoxEnabled());
                    }
                }
                //-----------------------
                // Handle an unknown error in trying to get a media device lock on a given media
                // device identifier.
                //-----------------------
                catch (MediaDeviceException mediaDeviceException)
                {
                    // Only getMediaServices runs outside the inner try, so this reports a failure
                    // to obtain media services, with code 0.
                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceException);
                    Trace.trace(TRACE_MASKF, mediaDeviceException);

                    mediaDevice = null;

                    //-----------------------
                    // Display a message box if possible.
                    //-----------------------
                    if (panelTasklet != null)
                    {
                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_SERVICES_ERROR_TITLE);
                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_SERVICES_ERROR_TEXT);
                        displayMediaMessageBox(title, message);
                    }

                    //-----------------------
                    // Throw an exception.
                    //-----------------------
                    throw new MediaServicesUtilException(mediaDeviceException, MediaServicesUtilException.MEDIA_SERVICES_FAILED, isMessageBoxEnabled());
                }
            }
        }
        finally
        {
            // The busy dialog is removed whether the lock succeeded or an exception was thrown.
            destoryMediaServicesBusyDialog();
        }
        
        Trace.trace(TRACE_MASKT, "<- MediaServicesUtil.prepareMedia()");
        return mediaDevice;
    }

    /**
     * <p>Gets the default <code>MediaDeviceIdentifier</code> for the media type.
     * and requests a lock on it if possible.
     * Upon successful request, the media is mounted read-only if mountReadWrite is false;
     * and read-write if mountReadWrite is true
     * and then confirms the correct media is present</p>
     *
     * @param mediaType the media type defined in MediaServices
     * @param callerName the name of the tasklet.
     * @param mountReadWrite boolean if true, mounts filesystem as read-write;
     * otherwise mounts filesystem as read-only
     * @param label The media label.
     *
     * @exception MediaServicesUtilException if the media could not be prepared.
     *
     * @return requested <code>MediaDevice</code> object.
     */
    public MediaDevice prepareMedia(int mediaType, LocalizableText callerName, boolean mountReadWrite, String label) throws MediaServicesUtilException
    {
        // callerName must not be null, because this trace calls toString on it before any other
        // work.
        Trace.trace(TRACE_MASKT, "-> MediaServicesUtil.prepareMedia(mediaType = " + mediaType + ", " + "callerName = " + callerName.toString() + ", " + "mountReadWrite = " + mountReadWrite + ", " + "label = " + label + ")");

        try
        {
            //-----------------------
            // If a media device is currently being managed by this MediaServicesUtil
            // instance, then throw an exception to indicate an illegal use error.
            //-----------------------
            if (mediaDevice != null)
                throw new MediaServicesUtilException("The Media Device is not released.", MediaServicesUtilException.MEDIA_DEVICE_NOT_RELEASED, isMessageBoxEnabled());

            boolean isSuccessful = false;
            // Each handler below either throws or leaves isSuccessful false with mediaDevice
            // cleared. A retry therefore locks, mounts and checks the label again from scratch on
            // the next pass.
            while (isSuccessful == false)
            {
                // The nested prepareMedia call shows and removes its own busy dialog and runs its
                // own retry prompt for a device locked by another caller. So the prompts and the
                // mount below run after that dialog is gone. Its failures come back as
                // MediaServicesUtilException.
                try
                {
                    //-----------------------
                    // Lock the device.
                    //-----------------------
                    mediaDevice = prepareMedia(mediaType, callerName);
                    
                    //-----------------------
                    // Mount the device according to the caller's request if possible.
                    // Read-only media types are always mounted read-only.
                    //-----------------------
                    if (mediaType == MEDIA_CDROM || mediaType == MEDIA_READONLY_MASS)
                    {
                        // For these two types, mountReadWrite is ignored. A caller that asks for
                        // read-write on MEDIA_CDROM still gets a read-only mount.
                        mediaDevice.mountReadOnly();
                    }
                    else
                    {
                    if (mountReadWrite)
                    {
                        mediaDevice.mountReadWrite();
                    }
                    else
                    {
                        mediaDevice.mountReadOnly();
                    }
                    }

                    //-----------------------
                    // If a label was specified, check to see if the filesystem type
                    // has a label.  If not, then ignore the label.
                    //-----------------------
                    if (label != null)
                    {
                        try
                        {
                            // This runs after mounting, so the filesystem type read here is that
                            // of the media now in the device.
                            int fsType = mediaDevice.getFileSystemType();

                            // A supplied label is only checked when it applies to the media and
                            // filesystem found. For MEDIA_HDPARTITION, the label is dropped when
                            // the filesystem type is 1. For MEDIA_CDROM, MEDIA_DVDRAM,
                            // MEDIA_READONLY_MASS and MEDIA_WRITABLE_MASS, the label is dropped
                            // unless the type is 2 or 3. MEDIA_DISKETTE always keeps the label.
                            // For example, a DVD-RAM reporting type 1 skips the check, while one
                            // reporting type 2 is checked.
                            if ((mediaType == MEDIA_HDPARTITION && fsType == MediaDevice.FILESYSTEM_VFAT) ||
                                (( (mediaType == MEDIA_CDROM) ||
                                 (mediaType == MEDIA_DVDRAM) ||
                                 (mediaType == MEDIA_READONLY_MASS) ||
                                 (mediaType == MEDIA_WRITABLE_MASS) ) &&
                                 (fsType != MediaDevice.FILESYSTEM_UDF && fsType != MediaDevice.FILESYSTEM_ISO9660) ))
                            {
                                label = null;
                            }
                        }
                        catch (MediaDeviceException mediaDeviceException)
                        {
                            Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceException);
                            Trace.trace(TRACE_MASKF, mediaDeviceException);
                        
                            // Only this exact message drops the label. Any other failure from
                            // getFileSystemType is traced and otherwise ignored, so the label
                            // check below still runs.
                            if (mediaDeviceException.getMessage().equals("unknown file system"))
                                label = null;
                        }
                        
                        //-----------------------
                        // Check to see if there is a need to check the label on the media.
                        //-----------------------
                        if (label != null)
                        {
                            // The label is checked again here because the filesystem test above
                            // may have set it to null.
                            try
                            {
                                //-----------------------
                                // Check to see if the media has a label.
                                //-----------------------
                                String mediaLabel = mediaDevice.getLabel();

                                // A null label from the media is reported as a missing label,
                                // which is separate from a mismatched one.
                                if (mediaLabel == null)
                                {
                                    //-----------------------
                                    // Release the lock on the device.
                                    //-----------------------
                                    mediaDevice.unlock();
                                    // The field is cleared after unlocking so that the next pass
                                    // through the loop passes the "not released" check in the
                                    // nested prepareMedia call. The device is also left free while
                                    // the user changes the media.
                                    mediaDevice = null;

                                    //-----------------------
                                    // Display a message indicating that the media does not have
                                    // a label if possible.  Otherwise, just throw the exception.
                                    //-----------------------
                                    if (panelTasklet != null)
                                    {
                                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_MISSING_LABEL_ERROR_TITLE);
                                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_MISSING_LABEL_ERROR_TEXT);
                                        answer = displayMediaMessageBox(title, message);

                                        //-----------------------
                                        // If the user does not want to continue, then throw an exception.
                                        //-----------------------
                                        if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                                        {
                                            // Code 11 is used everywhere the user answered NO.
                                            // Code 6 is used only when no panel is set to ask.
                                            throw new MediaServicesUtilException("The media does not have a label", MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                                        }
                                    }
                                    else
                                    {
                                        //-----------------------
                                        // Throw an exception.
                                        //-----------------------
                                        throw new MediaServicesUtilException("The media does not have a label", MediaServicesUtilException.MEDIA_LABEL_MISSING, isMessageBoxEnabled());
                                    }
                                }
                                else if (label.equals(mediaLabel) == false)
                                {
                                    //-----------------------
                                    // Release the lock on the device.
                                    //-----------------------
                                    mediaDevice.unlock();
                                    mediaDevice = null;

                                    //-----------------------
                                    // Display a message indicating that the media does not have
                                    // the correct label if possible.  Otherwise, just throw the
                                    // exception.
                                    //-----------------------
                                    if (panelTasklet != null)
                                    {
                                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_INCORRECT_LABEL_ERROR_TITLE);
                                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_INCORRECT_LABEL_ERROR_TEXT);
                                        answer = displayMediaMessageBox(title, message);

                                        //-----------------------
                                        // If the user does not want to continue, then throw an exception.
                                        //-----------------------
                                        if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                                        {
                                            throw new MediaServicesUtilException("The label on the media is incorrect.", MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                                        }
                                    }
                                    else
                                    {
                                        //-----------------------
                                        // Throw an exception.
                                        //-----------------------
                                        throw new MediaServicesUtilException("The label on the media is incorrect.", MediaServicesUtilException.MEDIA_LABEL_INCORRECT, isMessageBoxEnabled());
                                    }
                                }
                                else
                                {
                                    // Labels are compared with String.equals, so the match is
                                    // exact and case-sensitive: "BACKUP" against "backup" counts
                                    // as an incorrect label.
                                    isSuccessful = true;
                                }
                            }
                            //-----------------------
                            // Handle an error when trying to lock the media device (even though it should have already been done).
                            //-----------------------
                            catch (MediaDeviceLockException mediaDeviceLockException)
                            {
                                Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                                Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                                //-----------------------
                                // Release the lock on the device.
                                //-----------------------
                                try
                                {
                                    // The field is cleared even when unlock fails, so this
                                    // instance can prepare media again.
                                    mediaDevice.unlock();
                                    mediaDevice = null;
                                }
                                catch (MediaDeviceLockException mdlexc)
                                {
                                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mdlexc);
                                    Trace.trace(TRACE_MASKF, mdlexc);

                                    // This keeps the same rule as the path above: after a failed
                                    // unlock, the device is still treated as released by this
                                    // instance.
                                    mediaDevice = null;
                                }

                                //-----------------------
                                // If the tasklet is allowed to display messages, ask the user whether or
                                // not they want to continue.  Otherwise, just throw the exception.
                                //-----------------------
                                if (panelTasklet != null)
                                {
                                    title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_LOCKED_ERROR_TITLE);
                                    // The current lock owner is read from the identifier when the
                                    // message is built and is inserted as the message argument.
                                    message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_LOCKED_ERROR_TEXT, new String[] {mediaDeviceIdentifier.getCurrentLockOwner().toString()});

                                    //-----------------------
                                    // Display the message box and get the response.
                                    //-----------------------
                                    answer = displayMediaMessageBox(title, message);

                                    //-----------------------
                                    // If the user does not want to continue, then throw an exception.
                                    //-----------------------
                                    if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                                    {
                                        throw new MediaServicesUtilException(mediaDeviceLockException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                                    }
                                }
                                else
                                {
                                    //-----------------------
                                    // Throw an exception.
                                    //-----------------------
                                    throw new MediaServicesUtilException(mediaDeviceLockException, MediaServicesUtilException.MEDIA_DEVICE_LOCKED, isMessageBoxEnabled());
                                }
                            }
                            //-----------------------
                            // Handle the error indicating the disk is not in the drive.
                            //-----------------------
                            catch (NoMediaPresentException noMediaPresentException)
                            {
                                Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + noMediaPresentException);
                                Trace.trace(TRACE_MASKF, noMediaPresentException);

                                //-----------------------
                                // Release the lock on the device.
                                //-----------------------
                                try
                                {
                                    mediaDevice.unlock();
                                    mediaDevice = null;
                                }
                                catch (MediaDeviceLockException mediaDeviceLockException)
                                {
                                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                                    Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                                    mediaDevice = null;
                                }

                                //-----------------------
                                // Ask the user whether or not they want to try again if possible.
                                // Otherwise, just throw the exception.
                                //-----------------------
                                if (panelTasklet != null)
                                {
                                    title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_NO_MEDIA_ERROR_TITLE);
                                    message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_NO_MEDIA_ERROR_TEXT);

                                    //-----------------------
                                    // Display the message box and get the response.
                                    //-----------------------
                                    answer = displayMediaMessageBox(title, message);

                                    //-----------------------
                                    // If the user does not want to continue, then throw an exception.
                                    //-----------------------
                                    if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                                    {
                                        throw new MediaServicesUtilException(noMediaPresentException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                                    }
                                }
                                else
                                {
                                    //-----------------------
                                    // Throw an exception.
                                    //-----------------------
                                    throw new MediaServicesUtilException(noMediaPresentException, MediaServicesUtilException.MEDIA_MISSING, isMessageBoxEnabled());
                                }
                            }
                        }
                        else
                        {
                            // The label was dropped as not applicable, so the mounted media is
                            // accepted as is.
                            isSuccessful = true;
                        }
                    }
                    else
                    {
                        // No label was requested, so a successful lock and mount is enough.
                        isSuccessful = true;
                    }
                }
                //-----------------------
                // Handle an error when trying to lock the media device.
                //-----------------------
                catch (MediaDeviceLockException mediaDeviceLockException)
                {
                    // This handler is reached by lock failures raised while mounting or reading
                    // the filesystem type. Lock failures from getLabel are handled inside the
                    // label block above.
                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                    Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                    mediaDevice = null;

                    //-----------------------
                    // If the tasklet is allowed to display messages, ask the user whether or
                    // not they want to continue.  Otherwise, just throw the exception.
                    //-----------------------
                    if (panelTasklet != null)
                    {
                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_LOCKED_ERROR_TITLE);
                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_LOCKED_ERROR_TEXT, new String[] {mediaDeviceIdentifier.getCurrentLockOwner().toString()});

                        //-----------------------
                        // Display the message box and get the response.
                        //-----------------------
                        answer = displayMediaMessageBox(title, message);

                        //-----------------------
                        // If the user does not want to continue, then throw an exception.
                        //-----------------------
                        if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                        {
                            throw new MediaServicesUtilException(mediaDeviceLockException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                        }
                    }
                    else
                    {
                        //-----------------------
                        // Throw an exception.
                        //-----------------------
                        throw new MediaServicesUtilException(mediaDeviceLockException, MediaServicesUtilException.MEDIA_DEVICE_LOCKED, isMessageBoxEnabled());
                    }
                }
                //-----------------------
                // Handle the error indicating the disk is not in the drive.
                //-----------------------
                catch (NoMediaPresentException noMediaPresentException)
                {
                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + noMediaPresentException);
                    Trace.trace(TRACE_MASKF, noMediaPresentException);

                    //-----------------------
                    // Release the lock on the device.
                    //-----------------------
                    try
                    {
                        // The lock is given back before prompting, so the device is not held while
                        // the user inserts media.
                        mediaDevice.unlock();
                        mediaDevice = null;
                    }
                    catch (MediaDeviceLockException mediaDeviceLockException)
                    {
                        Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                        Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                        // If unlock itself fails, the failure is traced only, and the field is
                        // still cleared so the next pass can lock again.
                        mediaDevice = null;
                    }

                    //-----------------------
                    // Ask the user whether or not they want to try again if possible.
                    // Otherwise, just throw the exception.
                    //-----------------------
                    if (panelTasklet != null)
                    {
                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_NO_MEDIA_ERROR_TITLE);
                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_NO_MEDIA_ERROR_TEXT);

                        //-----------------------
                        // Display the message box and get the response.
                        //-----------------------
                        answer = displayMediaMessageBox(title, message);

                        //-----------------------
                        // If the user does not want to continue, then throw an exception.
                        //-----------------------
                        if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                        {
                            // Any answer other than NO loops back and locks, mounts and checks the
                            // media again.
                            throw new MediaServicesUtilException(noMediaPresentException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                        }
                    }
                    else
                    {
                        //-----------------------
                        // Throw an exception.
                        //-----------------------
                        throw new MediaServicesUtilException(noMediaPresentException, MediaServicesUtilException.MEDIA_MISSING, isMessageBoxEnabled());
                    }
                }
                //-----------------------
                // Handle the error indicating the disk is write protected.
                //-----------------------
                catch (MediaWriteProtectedException mediaWriteProtectedException)
                {
                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaWriteProtectedException);
                    Trace.trace(TRACE_MASKF, mediaWriteProtectedException);

                    //-----------------------
                    // Release the lock on the device.
                    //-----------------------
                    try
                    {
                        // After the user answers, the next pass mounts with the same
                        // mountReadWrite setting. The media therefore has to change before a retry
                        // can succeed.
                        mediaDevice.unlock();
                        mediaDevice = null;
                    }
                    catch (MediaDeviceLockException mediaDeviceLockException)
                    {
                        Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                        Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                        mediaDevice = null;
                    }

                    //-----------------------
                    // Ask the user whether or not they want to try again if possible.
                    // Otherwise, just throw the exception.
                    //-----------------------
                    if (panelTasklet != null)
                    {
                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_WRITE_PROTECTED_ERROR_TITLE);
                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_WRITE_PROTECTED_ERROR_TEXT);

                        //-----------------------
                        // Display the message box and get the response.
                        //-----------------------
                        answer = displayMediaMessageBox(title, message);

                        //-----------------------
                        // If the user does not want to continue, then throw an exception.
                        //-----------------------
                        if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                        {
                            // Code 9 is thrown without a prompt when no panel is set; code 11 is
                            // thrown when the user declines.
                            throw new MediaServicesUtilException(mediaWriteProtectedException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                        }
                    }
                    else
                    {
                        //-----------------------
                        // Throw an exception.
                        //-----------------------
                        throw new MediaServicesUtilException(mediaWriteProtectedException, MediaServicesUtilException.MEDIA_WRITE_PROTECTED, isMessageBoxEnabled());
                    }
                }
                //-----------------------
                // Handle the error indicating the media does not have a filesystem on it.
                //-----------------------
                catch (InvalidFileSystemException invalidFileSystemException)
                {
                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + invalidFileSystemException);
                    Trace.trace(TRACE_MASKF, invalidFileSystemException);

                    //-----------------------
                    // Release the lock on the device.
                    //-----------------------
                    try
                    {
                        // The device is unlocked before reporting, as with the other media errors,
                        // so a retry starts from an unlocked device.
                        mediaDevice.unlock();
                        mediaDevice = null;
                    }
                    catch (MediaDeviceLockException mediaDeviceLockException)
                    {
                        Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                        Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                        mediaDevice = null;
                    }

                    //-----------------------
                    // Ask the user whether or not they want to try again if possible.
                    // Otherwise, just throw the exception.
                    //-----------------------
                    if (panelTasklet != null)
                    {
                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_INVALID_FILESYSTEM_ERROR_TITLE);
                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_INVALID_FILESYSTEM_ERROR_TEXT);

                        //-----------------------
                        // Display the message box and get the response.
                        //-----------------------
                        answer = displayMediaMessageBox(title, message);

                        //-----------------------
                        // If the user does not want to continue, then throw an exception.
                        //-----------------------
                        if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                        {
                            // Code 10 without a panel, code 11 when the user declines. Otherwise
                            // the loop retries.
                            throw new MediaServicesUtilException(invalidFileSystemException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                        }
                    }
                    else
                    {
                        //-----------------------
                        // Throw an exception.
                        //-----------------------
                        throw new MediaServicesUtilException(invalidFileSystemException, MediaServicesUtilException.MEDIA_INVALID_FILESYSTEM, isMessageBoxEnabled());
                    }
                }
                //-----------------------
                // Handle any other device error while mounting or checking the media.
                //-----------------------
                catch (MediaDeviceException mediaDeviceException)
                {
                    // This catches device errors not handled above, including ones from getLabel.
                    // No retry is offered: the device is unlocked and code 3 is always thrown.
                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceException);
                    Trace.trace(TRACE_MASKF, mediaDeviceException);

                    //-----------------------
                    // Release the lock on the device.
                    //-----------------------
                    try
                    {
                        mediaDevice.unlock();
                        mediaDevice = null;
                    }
                    catch (MediaDeviceLockException mediaDeviceLockException)
                    {
                        Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                        Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                        mediaDevice = null;
                    }

                    //-----------------------
                    // Display a message box if possible.
                    //-----------------------
                    if (panelTasklet != null)
                    {
                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_ERROR_TITLE);
                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_ERROR_TEXT);
                        // The answer is not read here; the throw below follows whatever the user
                        // picks.
                        displayMediaMessageBox(title, message);
                    }

                    //-----------------------
                    // Throw an exception.
                    //-----------------------
                    throw new MediaServicesUtilException(mediaDeviceException, MediaServicesUtilException.MEDIA_DEVICE_ERROR, isMessageBoxEnabled());
                }
            }
        }
        finally
        {
            // The nested prepareMedia call has already removed its busy dialog, so busyDisplayed
            // is normally false here and this call does nothing.
            destoryMediaServicesBusyDialog();
        }
        
        Trace.trace(TRACE_MASKT, "<- MediaServicesUtil.prepareMedia()");
        return mediaDevice;
    }

    /**
     * <p>Takes a given <code>MediaDeviceIdentifier</code> and requests a lock on it.
     * Upon successful request, the media is mounted read-only if mountReadWrite is false;
     * and read-write if mountReadWrite is true
     * and then confirms the correct media is present</p>
     *
     * @param mediaDeviceId the MediaDeviceIdentifier to lock and mount
     * @param callerName the name of the task, used to take a lock.
     * @param mountReadWrite boolean if true, mounts filesystem as read-write;
     * otherwise mounts filesystem as read-only
     * @param label the label of the media
     *
     * @exception MediaServicesUtilException if the media could not be prepared.
     *
     * @return requested <code>MediaDevice</code> object.
     */
    public MediaDevice prepareMedia( MediaDeviceIdentifier mediaDeviceId, 
                                     LocalizableText callerName,
                                     boolean mountReadWrite, String label) throws MediaServicesUtilException
    {
        // callerName must not be null, because this trace calls toString on it first.
        Trace.trace(TRACE_MASKT, "-> MediaServicesUtil.prepareMedia(mediaDeviceId = " + mediaDeviceId + ", " + "callerName = " + callerName.toString() + ", " + "mountReadWrite = " + mountReadWrite + ", " + "label = " + label + ")");

        // The "not released" check is inside the try, so the finally below still runs, and it
        // finds no busy dialog shown.
        try
        {
            //-----------------------
            // If a media device is currently being managed by this MediaServicesUtil
            // instance, then throw an exception to indicate an illegal use error.
            //-----------------------
            if (mediaDevice != null)
                throw new MediaServicesUtilException("The Media Device is not released.", MediaServicesUtilException.MEDIA_DEVICE_NOT_RELEASED, isMessageBoxEnabled());

            // The loop ends only on a successful lock, mount and label check, or by a thrown
            // exception.
            boolean isSuccessful = false;
            while (isSuccessful == false)
            {
                // The nested call locks the device and stores it in the field itself. The
                // assignment here repeats that.
                try
                {
                    //-----------------------
                    // Get the media device.
                    //-----------------------
                    mediaDevice = prepareMedia(mediaDeviceId, callerName);

                    //-----------------------
                    // Mount the device according to the caller's request if possible.
                    //-----------------------
                    if (mountReadWrite)
                    {
                        // This version has no media-type override and never looks at the
                        // filesystem type. It mounts read-write whenever asked and checks any
                        // non-null label.
                        mediaDevice.mountReadWrite();
                    }
                    else
                    {
                        mediaDevice.mountReadOnly();
                    }

                    //-----------------------
                    // Check to see if there is a need to check the label on the media.
                    //-----------------------
                    if (label != null)
                    {
                        //-----------------------
                        // Check to see if the media has a label.
                        //-----------------------
                        try
                        {
                            String mediaLabel = mediaDevice.getLabel();

                            // A null label from the media is treated as "no label", which is a
                            // separate error from a label that does not match.
                            if (mediaLabel == null)
                            {
                                //-----------------------
                                // Release the lock on the device.
                                //-----------------------
                                mediaDevice.unlock();
                                // The field is cleared so that the retry pass gets past the "not
                                // released" check in the nested prepareMedia call.
                                mediaDevice = null;

                                //-----------------------
                                // Display a message indicating that the media does not have
                                // a label if possible.  Otherwise, just throw the exception.
                                //-----------------------
                                if (panelTasklet != null)
                                {
                                    title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_MISSING_LABEL_ERROR_TITLE);
                                    message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_MISSING_LABEL_ERROR_TEXT);
                                    answer = displayMediaMessageBox(title, message);

                                    //-----------------------
                                    // If the user does not want to continue, then throw an exception.
                                    //-----------------------
                                    if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                                    {
                                        throw new MediaServicesUtilException("The media does not have a label", MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                                    }
                                }
                                else
                                {
                                    //-----------------------
                                    // Throw an exception.
                                    //-----------------------
                                    throw new MediaServicesUtilException("The media does not have a label", MediaServicesUtilException.MEDIA_LABEL_MISSING, isMessageBoxEnabled());
                                }
                            }
                            else if (label.equals(mediaLabel) == false)
                            {
                                //-----------------------
                                // Release the lock on the device.
                                //-----------------------
                                mediaDevice.unlock();
                                mediaDevice = null;

                                //-----------------------
                                // Display a message indicating that the media does not have
                                // the correct label if possible.  Otherwise, just throw the
                                // exception.
                                //-----------------------
                                if (panelTasklet != null)
                                {
                                    title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_INCORRECT_LABEL_ERROR_TITLE);
                                    message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_INCORRECT_LABEL_ERROR_TEXT);
                                    answer = displayMediaMessageBox(title, message);

                                    //-----------------------
                                    // If the user does not want to continue, then throw an exception.
                                    //-----------------------
                                    if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                                    {
                                        throw new MediaServicesUtilException("The label on the media is incorrect.", MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                                    }
                                }
                                else
                                {
                                    //-----------------------
                                    // Throw an exception.
                                    //-----------------------
                                    throw new MediaServicesUtilException("The label on the media is incorrect.", MediaServicesUtilException.MEDIA_LABEL_INCORRECT, isMessageBoxEnabled());
                                }
                            }
                            else
                            {
                                // The label matched exactly, so the mounted media is accepted.
                                isSuccessful = true;
                            }
                        }
                        //-----------------------
                        // Handle an error when trying to lock the media device (even though it should have already been done).
                        //-----------------------
                        catch (MediaDeviceLockException mediaDeviceLockException)
                        {
                            Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                            Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                            //-----------------------
                            // Release the lock on the device.
                            //-----------------------
                            try
                            {
                                // The lock is released before the prompt, so the device is free
                                // while the user deals with the media.
                                mediaDevice.unlock();
                                mediaDevice = null;
                            }
                            catch (MediaDeviceLockException mdlexc)
                            {
                                Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mdlexc);
                                Trace.trace(TRACE_MASKF, mdlexc);

                                // The field is cleared even if unlock fails, so later prepare
                                // calls are not blocked.
                                mediaDevice = null;
                            }

                            //-----------------------
                            // If the tasklet is allowed to display messages, ask the user whether or
                            // not they want to continue.  Otherwise, just throw the exception.
                            //-----------------------
                            if (panelTasklet != null)
                            {
                                title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_LOCKED_ERROR_TITLE);
                                message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_LOCKED_ERROR_TEXT);

                                //-----------------------
                                // Display the message box and get the response.
                                //-----------------------
                                answer = displayMediaMessageBox(title, message);

                                //-----------------------
                                // If the user does not want to continue, then throw an exception.
                                //-----------------------
                                if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                                {
                                    throw new MediaServicesUtilException(mediaDeviceLockException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                                }
                            }
                            else
                            {
                                //-----------------------
                                // Throw an exception.
                                //-----------------------
                                throw new MediaServicesUtilException(mediaDeviceLockException, MediaServicesUtilException.MEDIA_DEVICE_LOCKED, isMessageBoxEnabled());
                            }
                        }
                        //-----------------------
                        // Handle the error indicating the disk is not in the drive.
                        //-----------------------
                        catch (NoMediaPresentException noMediaPresentException)
                        {
                            Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + noMediaPresentException);
                            Trace.trace(TRACE_MASKF, noMediaPresentException);

                            //-----------------------
                            // Release the lock on the device.
                            //-----------------------
                            try
                            {
                                mediaDevice.unlock();
                                mediaDevice = null;
                            }
                            catch (MediaDeviceLockException mediaDeviceLockException)
                            {
                                Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                                Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                                mediaDevice = null;
                            }

                            //-----------------------
                            // Ask the user whether or not they want to try again if possible.
                            // Otherwise, just throw the exception.
                            //-----------------------
                            if (panelTasklet != null)
                            {
                                title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_NO_MEDIA_ERROR_TITLE);
                                message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_NO_MEDIA_ERROR_TEXT);

                                //-----------------------
                                // Display the message box and get the response.
                                //-----------------------
                                answer = displayMediaMessageBox(title, message);

                                //-----------------------
                                // If the user does not want to continue, then throw an exception.
                                //-----------------------
                                if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                                {
                                    throw new MediaServicesUtilException(noMediaPresentException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                                }
                            }
                            else
                            {
                                //-----------------------
                                // Throw an exception.
                                //-----------------------
                                throw new MediaServicesUtilException(noMediaPresentException, MediaServicesUtilException.MEDIA_MISSING, isMessageBoxEnabled());
                            }
                        }
                    }
                    else
                    {
                        // No label was requested, so a successful lock and mount ends the loop.
                        isSuccessful = true;
                    }
                }
                //-----------------------
                // Handle an error when trying to lock the media device.
                //-----------------------
                catch (MediaDeviceLockException mediaDeviceLockException)
                {
                    // This is reached by lock failures from mounting. A refused lock from the
                    // nested prepareMedia call arrives as MediaServicesUtilException instead.
                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                    Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                    mediaDevice = null;

                    //-----------------------
                    // If the tasklet is allowed to display messages, ask the user whether or
                    // not they want to continue.  Otherwise, just throw the exception.
                    //-----------------------
                    if (panelTasklet != null)
                    {
                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_LOCKED_ERROR_TITLE);
                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_LOCKED_ERROR_TEXT);

                        //-----------------------
                        // Display the message box and get the response.
                        //-----------------------
                        answer = displayMediaMessageBox(title, message);

                        //-----------------------
                        // If the user does not want to continue, then throw an exception.
                        //-----------------------
                        if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                        {
                            throw new MediaServicesUtilException(mediaDeviceLockException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                        }
                    }
                    else
                    {
                        //-----------------------
                        // Throw an exception.
                        //-----------------------
                        throw new MediaServicesUtilException(mediaDeviceLockException, MediaServicesUtilException.MEDIA_DEVICE_LOCKED, isMessageBoxEnabled());
                    }
                }
                //-----------------------
                // Handle the error indicating the disk is not in the drive.
                //-----------------------
                catch (NoMediaPresentException noMediaPresentException)
                {
                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + noMediaPresentException);
                    Trace.trace(TRACE_MASKF, noMediaPresentException);

                    //-----------------------
                    // Release the lock on the device.
                    //-----------------------
                    try
                    {
                        // The lock is released before the prompt, so a retry can lock the device
                        // again.
                        mediaDevice.unlock();
                        mediaDevice = null;
                    }
                    catch (MediaDeviceLockException mediaDeviceLockException)
                    {
                        Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                        Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                        mediaDevice = null;
                    }

                    //-----------------------
                    // Ask the user whether or not they want to try again if possible.
                    // Otherwise, just throw the exception.
                    //-----------------------
                    if (panelTasklet != null)
                    {
                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_NO_MEDIA_ERROR_TITLE);
                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_NO_MEDIA_ERROR_TEXT);

                        //-----------------------
                        // Display the message box and get the response.
                        //-----------------------
                        answer = displayMediaMessageBox(title, message);

                        //-----------------------
                        // If the user does not want to continue, then throw an exception.
                        //-----------------------
                        if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                        {
                            throw new MediaServicesUtilException(noMediaPresentException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                        }
                    }
                    else
                    {
                        //-----------------------
                        // Throw an exception.
                        //-----------------------
                        throw new MediaServicesUtilException(noMediaPresentException, MediaServicesUtilException.MEDIA_MISSING, isMessageBoxEnabled());
                    }
                }
                //-----------------------
                // Handle the error indicating the disk is write protected.
                //-----------------------
                catch (MediaWriteProtectedException mediaWriteProtectedException)
                {
                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaWriteProtectedException);
                    Trace.trace(TRACE_MASKF, mediaWriteProtectedException);

                    //-----------------------
                    // Release the lock on the device.
                    //-----------------------
                    try
                    {
                        // The next pass repeats the mount with the same mountReadWrite value.
                        mediaDevice.unlock();
                        mediaDevice = null;
                    }
                    catch (MediaDeviceLockException mediaDeviceLockException)
                    {
                        Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                        Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                        mediaDevice = null;
                    }

                    //-----------------------
                    // Ask the user whether or not they want to try again if possible.
                    // Otherwise, just throw the exception.
                    //-----------------------
                    if (panelTasklet != null)
                    {
                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_WRITE_PROTECTED_ERROR_TITLE);
                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_WRITE_PROTECTED_ERROR_TEXT);

                        //-----------------------
                        // Display the message box and get the response.
                        //-----------------------
                        answer = displayMediaMessageBox(title, message);

                        //-----------------------
                        // If the user does not want to continue, then throw an exception.
                        //-----------------------
                        if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                        {
                            throw new MediaServicesUtilException(mediaWriteProtectedException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                        }
                    }
                    else
                    {
                        //-----------------------
                        // Throw an exception.
                        //-----------------------
                        throw new MediaServicesUtilException(mediaWriteProtectedException, MediaServicesUtilException.MEDIA_WRITE_PROTECTED, isMessageBoxEnabled());
                    }
                }
                //-----------------------
                // Handle the error indicating the media does not have a filesystem on it.
                //-----------------------
                catch (InvalidFileSystemException invalidFileSystemException)
                {
                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + invalidFileSystemException);
                    Trace.trace(TRACE_MASKF, invalidFileSystemException);

                    //-----------------------
                    // Release the lock on the device.
                    //-----------------------
                    try
                    {
                        // The device is unlocked before reporting the invalid filesystem, and the
                        // field is cleared even if unlock fails.
                        mediaDevice.unlock();
                        mediaDevice = null;
                    }
                    catch (MediaDeviceLockException mediaDeviceLockException)
                    {
                        Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                        Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                        mediaDevice = null;
                    }

                    //-----------------------
                    // Ask the user whether or not they want to try again if possible.
                    // Otherwise, just throw the exception.
                    //-----------------------
                    if (panelTasklet != null)
                    {
                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_INVALID_FILESYSTEM_ERROR_TITLE);
                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_INVALID_FILESYSTEM_ERROR_TEXT);

                        //-----------------------
                        // Display the message box and get the response.
                        //-----------------------
                        answer = displayMediaMessageBox(title, message);

                        //-----------------------
                        // If the user does not want to continue, then throw an exception.
                        //-----------------------
                        if (answer == null || answer.equals(CommonMsgInterface.NO_BUTTON))
                        {
                            throw new MediaServicesUtilException(invalidFileSystemException, MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES, isMessageBoxEnabled());
                        }
                    }
                    else
                    {
                        //-----------------------
                        // Throw an exception.
                        //-----------------------
                        throw new MediaServicesUtilException(invalidFileSystemException, MediaServicesUtilException.MEDIA_INVALID_FILESYSTEM, isMessageBoxEnabled());
                    }
                }
                //-----------------------
                // Handle any other device error while mounting or checking the media.
                //-----------------------
                catch (MediaDeviceException mediaDeviceException)
                {
                    Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceException);
                    Trace.trace(TRACE_MASKF, mediaDeviceException);

                    //-----------------------
                    // Release the lock on the device.
                    //-----------------------
                    try
                    {
                        // This is the last handler: no retry, the device is unlocked and code 3 is
                        // thrown.
                        mediaDevice.unlock();
                        mediaDevice = null;
                    }
                    catch (MediaDeviceLockException mediaDeviceLockException)
                    {
                        Trace.trace(TRACE_MASKF, "MediaServicesUtil.prepareMedia(): " + mediaDeviceLockException);
                        Trace.trace(TRACE_MASKF, mediaDeviceLockException);

                        mediaDevice = null;
                    }

                    //-----------------------
                    // Display a message box if possible.
                    //-----------------------
                    if (panelTasklet != null)
                    {
                        title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_ERROR_TITLE);
                        message = new MessageText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_DEVICE_ERROR_TEXT);
                        displayMediaMessageBox(title, message);
                    }

                    //-----------------------
                    // Throw an exception.
                    //-----------------------
                    throw new MediaServicesUtilException(mediaDeviceException, MediaServicesUtilException.MEDIA_DEVICE_ERROR, isMessageBoxEnabled());
                }
            }
        }
        finally
        {
            // This normally does nothing, because the nested prepareMedia call already removed the
            // busy dialog in its own finally.
            destoryMediaServicesBusyDialog();
        }
        
        Trace.trace(TRACE_MASKT, "<-  MediaServicesUtil.prepareMedia()");
        return mediaDevice;
    }

    /**
     * Release the lock on the <code>MediaDevice</code> used.
     *
     * @exception MediaServicesUtilException if the lock on the MediaDevice could not be released.
     */
    public void releaseMedia() throws MediaServicesUtilException
    {
        Trace.trace(TRACE_MASKT, "-> MediaServicesUtil.releaseMedia()");
        // Code 2 is thrown when nothing was prepared, or when the device was already released.
        if (mediaDevice == null)
            throw new MediaServicesUtilException("Cannot release a media device that is null", MediaServicesUtilException.NULL_MEDIA_DEVICE, isMessageBoxEnabled());

        // Release the lock on the mediaDevice.
        try
        {
            mediaDevice.unlock();
            // The field is cleared only after a successful unlock. The instance can then prepare
            // media again.
            mediaDevice = null;
        }
        //-----------------------
        // Handle an error when trying to unlock the media device.
        //-----------------------
        catch (MediaDeviceLockException mediaDeviceLockException)
        {
            Trace.trace(TRACE_MASKF, "MediaServicesUtil.releaseMedia(): " + mediaDeviceLockException);
            Trace.trace(TRACE_MASKF, mediaDeviceLockException);

            // The field is cleared even though unlock failed. A later prepareMedia is then not
            // refused with code 5, but the lock state of the device is whatever unlock left.
            mediaDevice = null;

            //-----------------------
            // Throw an exception.
            //-----------------------
            throw new MediaServicesUtilException(mediaDeviceLockException, MediaServicesUtilException.MEDIA_DEVICE_LOCKED, isMessageBoxEnabled());
        }
        // No busy dialog or message box is used when releasing; failures are reported only through
        // the exception.
        Trace.trace(TRACE_MASKT, "<- MediaServicesUtil.releaseMedia()");
    }

    /**
     * <p> Displays the title and message on screen in a message box.</p>
     *
     * @param title the title for the message box.
     * @param message the message to display in the message box.
     *
     * @return the button the user selected, or null if the message box could not be displayed.
     */
    private LocalizableText displayMediaMessageBox( LocalizableText title, MessageText message)
    {
        Trace.trace(TRACE_MASKF, "-> MediaServicesUtil.displayMediaMessageBox" + "(title = " + title + ", " + "message = " + message + ")");

        //-----------------------
        // Display the message box.
        //-----------------------
        LocalizableText answer = null;
        try
        {
            // Callers must check panelTasklet first; every caller in this class does so before
            // building the title and message.
            answer = panelTasklet.showMessageBox(true, title, message, null, null);
        }
        //-----------------------
        // Log the error.
        //-----------------------
        catch (TaskletException taskletException)
        {
            Trace.trace(TRACE_MASKF, "MediaServicesUtil.displayMediaMessageBox(): " + taskletException);
            Trace.trace(TRACE_MASKF, taskletException);

            // When showMessageBox fails, the failure is logged and the method returns null instead
            // of a button.
            new FrameworkLog(LOGINFO, MEDIA_SERVICES_UTIL_ERROR, taskletException).log();
        }

        Trace.trace(TRACE_MASKF, "<- MediaServicesUtil.displayMediaMessageBox()");
        // A null return means no box was shown.
        return answer;
    }

    /**
     * <p> Display a busy dialog for performing a media action.</p>
     */
    private void showMediaServicesBusyDialog()
    {
        // The busy dialog is shown only when a panel is set, implements
        // MediaServicesBusyInterface, reports isBusyDesired, and supplies a non-null tasklet.
        // Otherwise this does nothing.
        Trace.trace(TRACE_MASKF, "-> MediaServicesUtil.showMediaServicesBusyDialog()");
        
        //-----------------------
        // If the panel tasklet implements the MediaServicesBusyInterface and the
        // busy dialog is desired, display the busy dialog, otherwise,
        // do nothing.
        //-----------------------
        if (panelTasklet != null && panelTasklet instanceof MediaServicesBusyInterface)
        {
            MediaServicesBusyInterface busyInterface = (MediaServicesBusyInterface)panelTasklet;
            
            //-----------------------
            // Display the busy dialog.
            //-----------------------
            if (busyInterface.isBusyDesired())
            {
                // The busy dialog may be shown on a different tasklet from the one used for
                // message boxes. It is whatever the interface returns.
                busyPanelTasklet = busyInterface.getPanelTasklet();
                if (busyPanelTasklet != null)
                {
                    LocalizableText message = busyInterface.getBusyMessage();
                    if (message == null)
                    {
                        // A caller-supplied busy message replaces the default. The title always
                        // comes from the message catalog.
                        message = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_SERVICES_BUSY_TEXT);
                    }
                    
                    try
                    {
                        LocalizableText title = new LocalizableText(MEDIA_SERVICES_MESSAGES_FILENAME, MEDIA_SERVICES_BUSY_TITLE);

                        //-----------------------
                        // Display the busy dialog.
                        //-----------------------
                        busyPanelTasklet.showBusyDialog(title, message);
                        // The flag is set only after showBusyDialog returns normally, so destroy
                        // is attempted only for a dialog that actually appeared.
                        busyDisplayed = true;
                    }
                    catch (Exception exc)
                    {
                        // Any failure to show the busy dialog is traced and ignored, so the media
                        // operation still goes ahead.
                        Trace.trace(TRACE_MASKF, exc);
                    }
                }
            }
        }
        Trace.trace(TRACE_MASKF, "<- MediaServicesUtil.showMediaServicesBusyDialog()");
    }

    /**
     * Destroy the busy dialog that is being displayed.
     */
    private void destoryMediaServicesBusyDialog()
    {
        // Both the busy tasklet and the flag are checked. This does nothing when no dialog was
        // shown or when a show attempt failed.
        Trace.trace(TRACE_MASKF, "-> MediaServicesUtil.destroyMediaServicesBusyDialog()");
        
        //-----------------------
        // If the busy dialog is being displayed, destroy it.
        //-----------------------
        if (busyPanelTasklet != null && busyDisplayed)
        {
            try
            {
                busyPanelTasklet.destroyBusyDialog();
                // The flag stays true if destroyBusyDialog throws, so the next destroy call tries
                // again.
                busyDisplayed = false;
            }
            catch (Exception exc)
            {
                // Failures are traced and swallowed, because this runs in finally blocks and must
                // not replace the exception being thrown there.
                Trace.trace(TRACE_MASKF, exc);
            }
        }
        Trace.trace(TRACE_MASKF, "<- MediaServicesUtil.destroyMediaServicesBusyDialog()");
    }
}
