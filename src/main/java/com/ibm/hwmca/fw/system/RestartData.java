package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUID;

import java.io.Serializable;

/**
 * Identifies a restart entry by class name, user id, session UUID and post-init flag; equals() and
 * hashCode() both use all four.
 */
public class RestartData implements Serializable {
    // Trace strings
    private static final String TRACE_MASKT = "XCDIDDDT";
    private static final String TRACE_MASKF = "XCDIDDDF";
    private static final String TRACE_MASKD = "XCDIDDDD";

    /** Serialization version */
    static final long serialVersionUID = -1153130466196142902L;

    /**
     * Every constructor overwrites these defaults. className and userId are never null, because
     * their setters replace null with an empty string.
     */
    private String className    = "";
    private boolean postInit   = true;
    private UUID sessionUUID   = null;
    private String userId      = "";

    private RestartData() {
        this("", "", null, true );
        Trace.trace(TRACE_MASKT, "<> RestartData()");
    }

    public RestartData(String className, UUID sessionUUID) {
        // The public constructors always store an empty user id.
        this(className, "", sessionUUID, true );
        Trace.trace(TRACE_MASKT, "<- RestartData(String,String,UUID)");
    }

    public RestartData(String className, UUID sessionUUID, boolean postInit) {
        this(className, "", sessionUUID, postInit );
        Trace.trace(TRACE_MASKT, "<- RestartData(String,String,UUID)");
    }

    private RestartData(String className, String userId, UUID sessionUUID, boolean postInit) {
        Trace.trace(TRACE_MASKT, "-> RestartData(String,String,UUID,boolean)");

        setClassName(className);
        setUserId(userId);
        setSessionUUID(sessionUUID);
        setPostInit(postInit);

        Trace.trace(TRACE_MASKT, "<- RestartData(String,String,UUID,boolean)");
    }

    /**
     * Sets the class name
     * @param className the class name
     */
    private void setClassName(String className) {
        Trace.trace(TRACE_MASKD, "-> RestartData.setClassName() - [" + className + "]");

        if (null == className) {
            className = "";
        }

        this.className = className;

        Trace.trace(TRACE_MASKD, "<- RestartData.setClassName()");
    }

    /**
     * Gets the class name
     * @return className the class name
     */
    public String getClassName() {
        Trace.trace(TRACE_MASKD, "-> RestartData.getClassName()");

        Trace.trace(TRACE_MASKD, "<- RestartData.getClassName() - [" + className + "]");

        return this.className;
    }

    /**
     * Sets the ID of the user to execute the task.
     * @param userId the user id
     */
    private void setUserId(String userId) {
        Trace.trace(TRACE_MASKD, "-> RestartData.setUserId() - [" + userId + "]");

        if (null == userId) {
            userId = "";
        }

        this.userId = userId;

        Trace.trace(TRACE_MASKD, "<- RestartData.setUserId()");
    }

    /**
     * Gets the ID of the user to execute the task.
     * @return userID the user id
     */
    public String getUserId() {
        Trace.trace(TRACE_MASKD, "-> RestartData.setUserId()");

        Trace.trace(TRACE_MASKD, "<- RestartData.setUserId() - [" + userId + "]");

        return this.userId;
    }

    /**
     * Sets the user's session UUID
     * @param sessionUUID the user's session UUID
     */
    private void setSessionUUID(UUID sessionUUID) {
        Trace.trace(TRACE_MASKD, "-> RestartData.setSessionUUID() - [" + sessionUUID + "]");

        this.sessionUUID = sessionUUID;

        Trace.trace(TRACE_MASKD, "<- RestartData.setSessionUUID()");
    }

    /**
     * Gets the user's session UUID
     * @return the user's session UUID
     */
    public UUID getSessionUUID() {
        Trace.trace(TRACE_MASKD, "-> RestartData.getSessionUUID()");

        Trace.trace(TRACE_MASKD, "<- RestartData.getSessionUUID() - [" + sessionUUID + "]");

        return this.sessionUUID;
    }

    /**
     * Sets whether postInit jobs need to be run for this tower
     * @param postInit true if any postInit jobs need to be run
     */
    private void setPostInit(boolean postInit) {
        Trace.trace(TRACE_MASKD, "-> RestartData.setPostInit() - [" + postInit + "]");

        this.postInit = postInit;

        Trace.trace(TRACE_MASKD, "<- RestartData.setPostInit()");
    }

    /**
     * True if postInit jobs need to be run for this tower
     * @return boolean
     */
    public boolean isPostInit() {
        Trace.trace(TRACE_MASKD, "-> RestartData.getPostInit()");

        Trace.trace(TRACE_MASKD, "<- RestartData.getPostInit() - [" + postInit + "]");

        return this.postInit;
    }

    /**
     * Overrides the hashCode method for this object.
     * @return object hashcode.
     */
    public int hashCode() {
        Trace.trace(TRACE_MASKD, "-> RestartData.hashCode()");

        // This is an XOR of the field hashes. When postInit is true every bit is flipped, so
        // 0x0000000F becomes 0xFFFFFFF0. It uses the same four fields as equals(), so equal
        // objects hash alike.
        int hashcode = 0;
        hashcode ^= className.hashCode();
        hashcode ^= userId.hashCode();
        hashcode ^= sessionUUID.hashCode();

        if (postInit) {
            hashcode ^= 0xFFFFFFFF;
        }

        Trace.trace(TRACE_MASKD, "<- RestartData.hashCode() - " + hashcode);

        return hashcode;
    }

    /**
     * Determines whether this RestartData is equivalent to other objects.  If
     * the object is a RestartData and its classname, userid, session UUID and
     * postInit are identical, it will return true.
     * @param obj Object to compare to
     * @return true if equivalent
     */
    public boolean equals(Object obj) {
        Trace.trace(TRACE_MASKD, "-> RestartData.equals()");

        // the easy (quick!) check
        if (this == obj) {
            return true;
        }

        // use getClass() here so that subclasses can't inadvertently
        // mimic their "parent[s]-to-be"
        if ((obj != null) && (getClass() == obj.getClass())) {
            RestartData tmpTask = (RestartData) obj;
            // All four fields are compared even after a mismatch; rc only ever changes from true
            // to false.
            boolean rc = true;

            // class names; lowest common denominator but sufficient
            if (!className.equals( tmpTask.className)) {
                rc = false;
            }

            // userids must be the same
            if (!userId.equals( tmpTask.userId)) {
                rc = false;
            }

            // sessions MUST be the same
            if (!sessionUUID.equals(tmpTask.sessionUUID)) {
                rc = false;
            }

            // postinit must be statically equal
            if( postInit != tmpTask.postInit ) {
                rc = false;
            }
            Trace.trace(TRACE_MASKD, "<- RestartData.equals() - " + rc);
            return rc;
        }

        return false;
    }

    /**
     * Returns a text string representation of the object.
     * @return string representation of the object.
     */
    public String toString() {
        Trace.trace(TRACE_MASKD, "-> RestartData.toString()");

        // The format is session,class,user,postInit. With the empty user id from the public
        // constructors this gives, for example, "<session>,a.b.Task,,true".
        String str = sessionUUID.toString() + "," +
                     className + "," +
                     userId + "," +
                     postInit;

        Trace.trace(TRACE_MASKD, "<- RestartData.equals() - " + str);

        return str;
    }
}
