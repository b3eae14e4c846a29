package com.ibm.hwmca.fw.tasklet.xport;

import com.ibm.hwmca.fw.tasklet.TaskletConnection;

/** This interface represents the capability to hand out a new
 * {@link TaskletConnection}.
 * 
 */
public interface NewConnectionSource {

    /**
     * Accepts a connection request and returns a
     * TaskletConnection for handling the communications that will take place.
     * 
     * @param srcHostname
     *            the hostname of the originating Tasklet
     * @return A connection to use for communications with another tasklet.
     */
    public TaskletConnection accept(String srcHostname);
}
