package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.fw.HException;

/** Identifies a <code>LinuxRequiredException</code> that occurs when an operation
 * is not allowed unless the manager JVM is running on Linux.
 * 
 */
public class LinuxRequiredException extends HException
{
    /**
     * The Constructor for this class.
     */
    public LinuxRequiredException() {
        // There is no detail-text constructor, so every instance reports this same message.
        super("The selected task cannot be performed because the manager JVM is not running in Linux.");
    }
}
