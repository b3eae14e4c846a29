package com.ibm.hwmca.fw.tasklet.impl;

import java.io.Serializable;
import java.util.Locale;

/**
 * Contains data needed to start up a tasklet.  The tasklet data
 * is used so the tasklet knows how it is to initialize itself.
 * 
 * <br><br>
 * <b>Implementation Note:</b></br>
 * <p>This Object must be constructed on the client side and then sent to 
 * the server.</p>
 */
public final class TaskletData implements Serializable
{
    /**
     * The value that is to be set when constructing a unique identifier
     * for the tasklet.  This value is to be used when none other exists.
     */
    public static final int ID_UNSPECIFIED = -1;

    
    // Supplied at factory
    private String serverTaskletClass;
    /**
     * Taken from the default locale of the JVM that constructs this object, which by the class
     * note is the client. It travels with the object to the server.
     */
    private Locale clientLocale = Locale.getDefault();
    /**
     * The whole object is serialized, so a value here that is not serializable makes serialization
     * fail with NotSerializableException.
     */
    private Object initializationData = null;
    private int taskletId = ID_UNSPECIFIED;
    /**
     * Stays at -1 when there is no parent. TaskletRegistry.associate treats -1 as "no parent" and
     * does nothing.
     */
    private int parentTaskletId = ID_UNSPECIFIED;
    

    // External maintenance methods

    public void setTaskletId(int taskletId)
    {
        this.taskletId = taskletId;
    }

    public int getTaskletId()
    {
        return taskletId;
    }
    
    /**
     * Specifies the taskletId that caused this child to be created.
     * This corresponds to the *redirect* location for the child to have
     * it actually displayed.
     * 
     * @param parentTaskletId supplies the specific taskletId of the parent initiating this action
     *                        (e.g. redirecting the TaskActionEvent to)
     */
    public void setParentTaskletId(int parentTaskletId)
    {
        this.parentTaskletId = parentTaskletId;
    }

    /**
     * Retrieves the taskletId that caused this child (if any) to be created.
     * @return taskletId that was sent with the (creating) TaskActionEvent. 
     */
    public int getParentTaskletId()
    {
        return parentTaskletId;
    }

    /**
     * Retrieves name of Tasklet reserved for use on the server.
     * 
     * @return String class name, such as, <code>com.ibm.hwmca.tasklet.BladeListingTasklet</code>
     */
    public String getServerTaskletClass()
    {
        return serverTaskletClass;
    }
    
    /**
     * Specifies name of Tasklet reserved for use on the server.
     * 
     * @param serverTaskletClass String that names the tasklet class, such as, <code>com.ibm.hwmca.tasklet.BladeListingTasklet</code>
     */
    public void setServerTaskletClass(String serverTaskletClass)
    {
        this.serverTaskletClass = serverTaskletClass;
    }
    
    public Locale getLocale()
    {
        return clientLocale;
    }
    
    public void setLocale(Locale clientLocale)
    {
        this.clientLocale = clientLocale;
    }
    
    public Object getInitializationData()
    {
        return initializationData;
    }

    /**
     * 
     * @param initializationData where other forms of static data can be stored.
     */
    public void setInitializationData(Object initializationData)
    {
        this.initializationData = initializationData;
    }

    public String toString()
    {
        // Only the server class name is shown, so ids, locale and initialization data never appear
        // in traces that print this object.
        return new StringBuffer().append("TaskletData[class=").append(serverTaskletClass).append("]").toString();
    }
}
