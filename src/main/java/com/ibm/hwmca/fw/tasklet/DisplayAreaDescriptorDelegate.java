package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.tasklet.xport.ConversationComponent;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>DisplayAreaDescriptorDelegate is used to represent a subtasklet as a child to a parent
 * tasklet. A subtasklet name is provided, which is then instantiated as a new tasklet session,
 * where its state and tracking is managed independently from the parent tasklet, but in the 
 * context of the parent tasklet.</p>
 *
 */
public final class DisplayAreaDescriptorDelegate extends ConversationComponent implements DisplayAreaDescriptor {

    /**
     * All four fields start null. Only subTaskletName and initData are set by the constructor;
     * mountPoint and peerInsert require their setters.
     */
    private String subTaskletName = null;
    private String mountPoint = null;
    private String peerInsert = null;
    private Object initData = null;
    
    /**
     * <p>Delegate mediation class for instantiating and managing sub-tasklets.</p>
     * 
     * @param subTaskletName String delegated name of the tasklet, as available through
     *                       the provider known by the TaskletManager on the server side
     *                       upon instantiation.
     * @param initData A serializable Map of initialization data to be given to the 
     *                 sub-tasklet upon creation and init(), ala:<pre>
     * Map map = new HashMap();
     * map.put("key1", "requestName");
     * map.put("key2", "/service/doIt.xml");</pre>  
     */
    public DisplayAreaDescriptorDelegate(String subTaskletName, Map initData) {
        super();
        this.subTaskletName = subTaskletName;
        // Goes through setInitData() so the Serializable check also applies at construction. A
        // non-serializable Map therefore makes the constructor throw IllegalArgumentException.
        setInitData(initData);
    }
    
    /**
     * <p>Gets the String value defining the name of this tasklet.</p>
     * 
     * @return the String name of this tasklet.
     */
    public String getSubTaskletName() {
        return this.subTaskletName;
    }
    
    /**
     * <p>Gets the mount point in the display area in which this sub tasklet's display
     * will be mounted.</p>
     * 
     * @return the String name of the mount point sub-area within the
     *                   parent tasklet's display area.
     */
    public String getMountPoint() {
        return this.mountPoint;
    }
    
    /**
     * <p>Sets the mount point in the display area in which this sub tasklet's display
     * will be mounted.</p>
     * 
     * @param mountPoint the String name of the mount point sub-area within the
     *                   parent tasklet's display area.
     */
    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    /**
     * <p>Gets the peer insert, which indicates a mount point within a peer tasklet's
     * display area where this tasklet should be inserted upon show().</p>
     * 
     * @return the String name of the mount point sub-area within the
     *                   PEER tasklet's display area, where this tasklet should be show()n.
     */
    public String getPeerInsert() {
        return this.peerInsert;
    }
    
    /**
     * <p>Sets the peer insert, which indicates a mount point within a peer tasklet's
     * display area where this tasklet should be inserted upon show().</p>
     * 
     * @param peerInsert the String name of the mount point sub-area within the
     *                   PEER tasklet's display area, where this tasklet should be show()n.
     */    
    public void setPeerInsert(String peerInsert) {
        this.peerInsert = peerInsert;
    }
    
    /**
     * <p>Gets the initialization data Map that was provided to the instance.</p>
     * @return the initialization data Map, or null if none was set.
     */
    public Map getInitData() {
        // The cast always succeeds because setInitData() is the only place initData is assigned,
        // and it accepts only a Map or null.
        return (Map)this.initData;
    }
    
    /**
     * <p>Sets the initialization data for this instance.</p>
     * @param initData a Map implementing Serializable, or null.
     * @throws IllegalArgumentException if the Map is not Serializable.
     */
    public void setInitData(Map initData) {
    	// null is accepted and clears the init data. Any non-null Map must be Serializable,
    	// because this descriptor is itself Serializable and carries the Map. Only the Map's own
    	// class is checked, not its keys or values.
    	if (initData != null) {
    		if (!(initData instanceof Serializable)) {
    			throw new IllegalArgumentException("Map parmameter must implement serializable");
    		}
    	}
        this.initData = initData;
    }
    
    /**
     * <p>Gets a String representation of this object.</p>
     * 
     * @return a String representation of the object.
     */
    public String toString() {
        // initData is left out of this string; only the name, mount point and peer insert appear.
        StringBuffer sb = new StringBuffer(128);
        sb.append("DisplayAreaDescriptorDelegate["); 
        sb.append("STN='"+subTaskletName+"'");
        sb.append(",MP='"+mountPoint+"'");
        sb.append(",PI='"+peerInsert+"'");
        sb.append("]");
        return sb.toString();
    }
}
