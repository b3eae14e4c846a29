package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Locale;

/**
 * This class provides property access methods to UI objects in a byte array
 * into local variables.  The byte array always has its Strings in English.
 *
 * @see UIObjectsConstants
 */
public class UIObjectProperties
	implements UIObjectsConstants {
	
    /**
     * Every reader except getShortId requires at least 752 bytes. Layout: 0-7 shortId, 8 deleted
     * flag, 9 type, 10 busy, 11 root, 12 status acceptable, 13 locked, 14 attentions, 15 target
     * required, 16-23 status shortId, 24-31 attention task shortId. Then come 80-byte fields: 32
     * image name, 112 name resource, 192 name key, 272 status text resource, 352 status text key,
     * 432 objectIdNameKey, 512 merged key, 592 caption resource, 672 caption key; 672 + 80 = 752.
     */
    protected static String BAD_BUFFER = 
    	"The buffer argument is null or is not the correct length.";

    private static final String TRACE_MASKT = "HUIOBJPT";
    private static final String TRACE_MASKF = "HUIOBJPF";
    private static final String TRACE_MASKD = "HUIOBJPD";

    /**
     * Determines the shortId of this UI object.
     *
     * @param buffer byte array containing composition of UI information.
     * @return String containing the shortId of this UI object, null if
     *         shortId was not set.
     */
    public static String getShortId(byte[] buffer) {
		// Bytes are decoded with the platform default charset. trim() strips leading and trailing
		// characters up to U+0020, NUL included, so a blank or zero-filled field becomes empty and
		// is reported as null.
		String result = new String(
							buffer, 
							0, 
							8).trim();
		if (result.length() == 0) {
			result = null;
			Trace.trace(TRACE_MASKF, "getShortId() returning null");
		}
		return result;
    }

    /**
     * Returns a LocalizableText object for the given buffer.  The buffer
     * contains a composition of the UI information and all names captions
     * are stored as original values.
     *
     * <p>
     *
     * The default locale text is used.
     *
     * @param buffer byte array containing composition of UI information.
     * @return LocalizableText object for this UI object, null if key was not
     *         set.
     */
    public static LocalizableText getName(byte[] buffer) {
    	
    	// Longer buffers are accepted; only the first 752 bytes are read.
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}
    	
    	LocalizableText result = null;
    	
    	String key = new String(
	    					buffer, 
	    					192,
	    					80).trim();
	    					
    	// The key decides presence: with an empty key this returns null even if the resource field
    	// at 112 holds text.
    	if (key.length() > 0) {
    		
    		String res = new String (
    							buffer,
    							112,
    							80).trim();
    		
    		// With no resource, the text is built from the key alone; otherwise the resource is
    		// passed first and the key second.
    		if (res.length() > 0) { 
	    		result = new LocalizableText(res, key);
    		}
    		else {
    			result = new LocalizableText(key);
    		}
    	}
    	
    	if (result == null) {
    		Trace.trace(TRACE_MASKF, "getName() returning null");
    	}
    	
    	return result;
    }

    /**
     * Returns the localized name
     *
     * @param buffer byte array containing composition of UI information.
     * @param locale Locale of text returned.
     * @return String containing name if key was set, null if not set.
     */
    public static String getLocalizedName(byte[] buffer, Locale locale) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}
    	
    	String result = null;
		
    	// A missing key yields null here, not an empty string.
    	LocalizableText text = getName(buffer);
    	if (text == null) {
    		Trace.trace(TRACE_MASKF, "getLocalizedName() returning null");
    	}
    	else {
        	result = text.toString(locale);
    	}
    	
        return result;
    }

    /**
     * Returns the name key for the given buffer.  The buffer
     * contains a composition of the UI information and all names captions
     * are stored as original values.
     *
     * @param buffer byte array containing composition of UI information.
     * @return String containing the key (not the text) for the name of
     *         this UI object, null if key was not set.
     */
    public static String getNameKey(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}
    	
    	// These are the same 80 bytes that getName uses as its key, returned without building a
    	// LocalizableText.
    	String result = new String(
    					buffer,
    					192,
    					80).trim();
    	if (result.length() == 0) {
    		result = null;
    		Trace.trace(TRACE_MASKF, "getNameKey() returning null");
    	}
		
        return result;
    }

    /**
     * Returns a LocalizableText object for the given buffer.  The buffer
     * contains a composition of the UI information and all names captions
     * are stored as original values.
     *
     * <p>
     *
     * The default locale text is used.
     *
     * @param buffer byte array containing composition of UI information.
     * @return LocalizableText object for this UI object, null if key was not
     *         set.
     */
    public static LocalizableText getCaption(byte[] buffer) {
    	
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}
    	
    	LocalizableText result = null;
    	
    	String key = new String(
	    					buffer, 
	    					672,
	    					80).trim();
	    					
    	// Same rule as getName: the key at 672 must be non-blank, while the resource at 592 is
    	// optional.
    	if (key.length() > 0) {
    		
    		String res = new String (
    							buffer,
    							592,
    							80).trim();
    		
    		if (res.length() > 0) { 
	    		result = new LocalizableText(res, key);
    		}
    		else {
    			result = new LocalizableText(key);
    		}
    	}
    	
    	if (result == null) {
    		Trace.trace(TRACE_MASKF, "getCaption() returning null");
    	}
    	
    	return result;
    }

    /**
     * Returns the localized caption
     *
     * @param buffer byte array containing composition of UI information.
     * @param locale Locale of text returned.
     * @return String containing caption if key was set, null if not set.
     */
    public static String getLocalizedCaption(byte[] buffer, Locale locale) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}
    	
		String result = null;
		
    	LocalizableText text = getCaption(buffer);
    	if (text == null) {
    		Trace.trace(TRACE_MASKF, "getLocalizedCaption() returning null");
    	}
    	else {
        	result = text.toString(locale);
    	}
    	
        return result;
    }

    /**
     * Returns the caption key for this UI object.
     *
     * @param buffer byte array containing composition of UI information.
     * @return String containing the key (not the text) for the caption of
     *         this UI object, null if key was not set.
     */
    public static String getCaptionKey(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}
    	
    	String result = new String(
    					buffer,
    					672,
    					80).trim();
    	if (result.length() == 0) {
    		result = null;
    		Trace.trace(TRACE_MASKF, "getCaptionKey() returning null");
    	}
		
        return result;
    }

    /**
     * Returns the objectIdNameKey for this UI object.
     *
     * @param buffer byte array containing composition of UI information.
     * @return String containing the objectIdNameKey this UI object,
     *         null if key was not set.
     */
    public static String getObjectIdNameKey(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

    	// objectIdNameKey occupies bytes 432-511.
    	String result = new String (
    					buffer,
    					432,
    					80).trim();
    	if (result.length() == 0) {
    		result = null;
    		Trace.trace(TRACE_MASKF, "getObjectIdNameKey() returning null");
    	}

        return result;
    }

    /**
     * Returns a LocalizableText object for the given buffer.  The buffer
     * contains a composition of the UI information and all names captions
     * are stored as original values.
     *
     * <p>
     *
     * The default locale text is used.
     *
     * @param buffer byte array containing composition of UI information.
     * @return LocalizableText object for this UI object, null if key was not
     *         set.
     */
    public static LocalizableText getStatusText(byte[] buffer) {
    	
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}
    	
    	LocalizableText result = null;
    	
    	String key = new String(
	    					buffer, 
	    					352,
	    					80).trim();
	    					
    	// Same rule as getName: the key at 352 must be non-blank, while the resource at 272 is
    	// optional.
    	if (key.length() > 0) {
    		
    		String res = new String (
    							buffer,
    							272,
    							80).trim();
    		
    		if (res.length() > 0) { 
	    		result = new LocalizableText(res, key);
    		}
    		else {
    			result = new LocalizableText(key);
    		}
    	}
    	
    	if (result == null) {
    		Trace.trace(TRACE_MASKF, "getStatusText() returning null");
    	}
    	
    	return result;
    }

    /**
     * Returns the localized status text
     *
     * @param buffer byte array containing composition of UI information.
     * @param locale Locale of text returned.
     * @return String containing status text if key was set, null if not set.
     */
    public static String getLocalizedStatusText(byte[] buffer, Locale locale) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}
    	
		String result = null;
		
    	LocalizableText text = getStatusText(buffer);
    	if (text == null) {
    		Trace.trace(TRACE_MASKF, "getLocalizedStatusText() returning null");
    	}
    	else {
        	result = text.toString(locale);
    	}
    	
        return result;
    }

    /**
     * Returns the short ID of the Status Text.
     *
     * @param buffer byte array containing composition of UI information.
     * @return String containing the short ID this UI object's
     *         status text, null if key was not set.
     */
    public static String getStatusShortId(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

    	// The status shortId occupies bytes 16-23, right after the flag bytes 8-15.
    	String result = new String (
    					buffer,
    					16,
    					8).trim();
    	if (result.length() == 0) {
    		result = null;
    		Trace.trace(TRACE_MASKF, "getStatusShortId() returning null");
    	}

        return result;
    }

    /**
     * Returns the image name for this UI object.
     *
     * @param buffer byte array containing composition of UI information.
     * @return String containing the name of an image for this UI object.
     *         null if image name was not set.
     */
    public static String getImageName(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

        // Bytes 32-111, returned as stored with no URI prefix added.
        String result = new String (
        					buffer,
        					32,
        					80).trim();

        if (result.length() == 0) {
    		result = null;
    		Trace.trace(TRACE_MASKF, "getImageName() returning null");
    	}

        return result;
    }

    /**
     * Returns the merged key for this UI object.  This key can be used
     * as unique key for listening for inventory changes.
     *
     * @param buffer byte array containing composition of UI information.
     * @return String containing the merged key this UI object.
     *         null if merged key was not set.
     */
    public static String getMergedKey(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

        // Bytes 512-591.
        String result = new String (
        					buffer,
        					512,
        					80).trim();

        if (result.length() == 0) {
    		result = null;
    		Trace.trace(TRACE_MASKF, "getMergedKey() returning null");
    	}

        return result;
    }

    /**
     * Indicates whether the status of this UI object is acceptable or not.
     *
     * @param buffer byte array containing composition of UI information.
     * @return True if the status of this UI object is acceptable,
     *         false if not.
     */
    public static boolean isStatusAcceptable(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

        // A flag byte is true only when it equals 84. Zero or any other value reads as false; the
        // same rule applies to bytes 8, 10, 11, 13, 14 and 15.
        if (buffer[12] == BYTE_TRUE) {
        	return true;
        } 
        else {
        	return false;
        }
    }

    /**
     * Indicates whether this UI object is a root in its group.
     *
     * @param buffer byte array containing composition of UI information.
     * @return true if this UI object is a root, false if not.
     */
    public static boolean isRoot(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

        if (buffer[11] == BYTE_TRUE) {
        	return true;
        }
        else {
        	return false;
        }
    }

    /**
     * Indicates whether this UI object is busy or not.
     *
     * @param buffer byte array containing composition of UI information.
     * @return True if this UI object is busy, false if not.
     */
    public static boolean isBusy(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

        if (buffer[10] == BYTE_TRUE) {
        	return true;
        }
        else {
        	return false;
        }
    }

    /**
     * Indicates whether this UI object is locked or not.
     *
     * @param buffer byte array containing composition of UI information.
     * @return True if this UI object is locked, false if not.
     */
    public static boolean isLocked(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

        if (buffer[13] == BYTE_TRUE) {
        	return true;
        }
        else {
        	return false;
        }
    }

    /**
     * Indicates whether this UI object requires a target object when
     * executed or not.
     *
     * @param buffer byte array containing composition UI information.
     * @return True if this UI object requires a target, false if not.
     */
    public static boolean isTargetRequired(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

        if (buffer[15] == BYTE_TRUE) {
        	return true;
        }
        else {
        	return false;
        }
    }

    /**
     * Indicates whether attentions exist for this UI object or not.
     *
     * @param buffer byte array containing composition UI information.
     * @return True if this UI object has attentions, false if not.
     */
    public static boolean attentionsExist(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

        if (buffer[14] == BYTE_TRUE) {
       		return true;
        }
        else {
       		return false;
        }
    }

    /**
     * Returns the short ID of the pending Attention Task.
     *
     * @param buffer byte array containing composition of UI information.
     * @return String containing the short ID of the attention task for this UI 
     *                 object, null if short ID of attention task was not set.
     */
    public static String getAttentionTaskShortId(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

    	// Bytes 24-31.
    	String result = new String (
    					buffer,
    					24,
    					8).trim();
    	if (result.length() == 0) {
    		result = null;
    		Trace.trace(TRACE_MASKF, "getAttentionTaskShortId() returning null");
    	}

        return result;
    }
    

    /**
     * Indicates whether this UI object is deleted (about to be removed
     * from the inventory) or not.
     *
     * @param buffer byte array containing composition of UI information.
     * @return True if this UI object is deleted, false if not.
     */
    public static boolean isDeleted(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

        if (buffer[8] == BYTE_TRUE) {
        	return true;
        }
        else {
        	return false;
        }
    }

    /**
     * Returns type of UI object this is.
     *
     * @param buffer byte array containing composition of UI information.
     * @return type of UI boject.
     */
    public static byte getType(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

        // Byte 9 is the type code tested below: 49 and 53 are ManagedObjects (53 is also console),
        // 50 is a ManagedObject group, 51 a task and 52 a task group. It is returned raw, so any
        // other value passes through unchanged.
        return buffer[9];
    }

    /**
     * Determines if this UI object is representing a ManagedObject.
     *
     * @param buffer byte array containing composition of UI information.
     * @return True if this UI object represents a ManagedObject,
     *         false if not.
     */
    public static boolean isManagedObject(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

    	return isManagedObject(buffer[9]);
    }

    /**
     * Determines if type is ManagedObject.
     *
     * @param type UI type
     * @return True if type is ManagedObject, false if not.
     */
    public static boolean isManagedObject(byte type) {
    	// 53 is accepted here as well, so every console ManagedObject also counts as a
    	// ManagedObject.
    	if (type != TYPE_MANAGED_OBJECT &&
            type != TYPE_CONSOLE_MANAGED_OBJECT) {
    		    		return false;
    	}
		return true;
    }

    /**
     * Determines if this UI object is representing a ManagedObject for
     * console.
     *
     * @param buffer byte array containing composition of UI information.
     * @return True if this UI object represents a ManagedObject for console,
     *         false if not.
     */
    public static boolean isConsoleManagedObject(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}
    	
    	return isConsoleManagedObject(buffer[9]);
    }

    /**
     * Determines if type is ManagedObject for console.
     *
     * @param type UI type
     * @return True if type is ManagedObject for console, false if not.
     */
    public static boolean isConsoleManagedObject(byte type) {
    	if (type == TYPE_CONSOLE_MANAGED_OBJECT) {
    		return true;
    	}
		return false;
    }

    /**
     * Determines if this UI object Iis representing a Task.
     *
     * @param buffer byte array containing composition of UI information.
     * @return True if this UI object represents a Task, false if not.
     */
    public static boolean isTask(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

    	return isTask(buffer[9]);
    }

    /**
     * Determines if type is Task.
     *
     * @param type UI type
     * @return True if type is Task, false if not.
     */
    public static boolean isTask(byte type) {
    	if (type == TYPE_TASK) {
    		return true;
    	}
		return false;
    }

    /**
     * Determines if this UI object is representing a ManagedObject group.
     *
     * @param buffer byte array containing composition of UI information.
     * @return True if this UI object represents a ManagedObject group,
     *         false if not.
     */
    public static boolean isManagedObjectGroup(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

    	return isManagedObjectGroup(buffer[9]);
    }

    /**
     * Determines if type is ManagedObject group.
     *
     * @param type UI type
     * @return True if type is ManagedObject group, false if not.
     */
    public static boolean isManagedObjectGroup(byte type) {
        if (type == TYPE_MANAGED_OBJECT_GROUP) {
    		return true;
    	}
		return false;
    }

    /**
     * Determines if this UI object is representing a Task group.
     *
     * @param buffer byte array containing composition of UI information.
     * @return True if this UI object represents a Task group, false if not.
     */
    public static boolean isTaskGroup(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

    	return isTaskGroup(buffer[9]);
    }

    /**
     * Determines if type is Task group.
     *
     * @param type UI type
     * @return True if type is Task group, false if not.
     */
    public static boolean isTaskGroup(byte type) {
        if (type == TYPE_TASK_GROUP) {
    		return true;
    	}
		return false;
    }

    /**
     * Determines if this UI object represents a group.
     *
     * @param buffer byte array containing composition of UI information.
     * @return True if this UI object represents a group, false if not.
     */
    public static boolean isGroup(byte[] buffer) {
    	if (buffer == null || buffer.length < RECORD_LENGTH) {
    		throw new IllegalArgumentException(BAD_BUFFER);
    	}

    	// Same result as isGroup(buffer[9]): true only for type 50 or 52.
    	if (isManagedObjectGroup(buffer) ||
    		isTaskGroup(buffer)) {
    		return true;
    	}
    	else {
    		return false;
    	}
    }

    /**
     * Determines if type is group.
     *
     * @param type UI type
     * @return True if type is group, false if not.
     */
    public static boolean isGroup(byte type) {
        if (isManagedObjectGroup(type) ||
    		isTaskGroup(type)) {
    		return true;
    	}
		return false;
    }
}
