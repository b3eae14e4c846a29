package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.tasklet.xport.ConversationComponent;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Properties;

/**
 * <p>Internal use only. This is the definition of a PanelBean that is to be 
 * mounted in a parent PanelBean.</p>
 *
 */
public class DisplayAreaDescriptorData extends ConversationComponent implements DisplayAreaDescriptor {
    
    /**
     * String name of the resource group
     */
    protected String resourceName;
    
    /**
     * String name of the data group
     */
    protected String dataGroup;
    
    /**
     * A Properties object in which sub-tasklet properties may be
     * presented at time of instantiation.
     */
    protected Properties properties;
    
    /**
     * The PanelBean instance
     */
    protected PanelBean panelBean;
    
    /**
     * The displayable name of the PanelBean
     */
    protected LocalizableText displayableName;
    
    /**
     * A string representing the mount point
     */
    protected String mountPoint;
    
    /**
     * A string representing the peer insert
     */
    protected String peerInsert;
    
    /**
     * The String name of this tasklet, as it is known by the layout controller.
     */
    protected String mountedName;
    
    /**
     * Constructor
     * @param resourceName String name of the resource group
     * @param dataGroup String name of the data group
     * @param panelBean An instance of the PanelBean
     * @param displayableName An instance of the LocalizableText that represents the name of the panel
     * @param mountedName The PanelBean mounted name
     */
    public DisplayAreaDescriptorData(String resourceName, String dataGroup, PanelBean panelBean, LocalizableText displayableName, String mountedName) {
       // Leaves mountPoint and properties null. Every constructor ends in the seven-argument one
       // below.
       this(resourceName,dataGroup,panelBean,displayableName,mountedName,null, null);
    }
    
    /**
     * Constructor without a data group.
     * @param resourceName String name of the resource
     * @param panelBean The panelBean on which we will operate
     * @param displayableName The name of the panel. 
     * @param mountedName The name of the mounted panel
     */
    public DisplayAreaDescriptorData(String resourceName, PanelBean panelBean, LocalizableText displayableName, String mountedName) {
        // Leaves dataGroup null, along with mountPoint and properties.
        this(resourceName,null,panelBean,displayableName,mountedName);
    }
    
    /**
     * Constructor
     * @param resourceName String name of the resource group
     * @param dataGroup String name of the data group
     * @param panelBean An instance of the PanelBean
     * @param displayableName An instance of the LocalizableText that represents the name of the panel
     * @param mountedName The PanelBean mounted name
     * @param mountPoint The mount point of this panel
     */
    public DisplayAreaDescriptorData(String resourceName, String dataGroup, PanelBean panelBean, LocalizableText displayableName, String mountedName, String mountPoint) {
        this(resourceName, dataGroup, panelBean,displayableName, mountedName, mountPoint, null);
    }
    
    /**
     * Constructor
     * @param resourceName String name of the resource
     * @param panelBean The panelBean on which we will operate
     * @param displayableName The name of the panel. 
     * @param mountedName The name of the mounted panel
     * @param mountPoint The mount point on which this panel will be mounted
     */
    public DisplayAreaDescriptorData(String resourceName, PanelBean panelBean, LocalizableText displayableName, String mountedName, String mountPoint) {
       // Chains through the six-argument constructor, so properties also ends up null.
       this(resourceName,null, panelBean, displayableName, mountedName,mountPoint);
    }
    
    /**
     * Constructor
     * @param resourceName String name of the resource group
     * @param dataGroup String name of the data group
     * @param panelBean An instance of the PanelBean
     * @param displayableName An instance of the LocalizableText that represents the name of the panel
     * @param mountedName The PanelBean mounted name
     * @param mountPoint The mount point on which this panel will be mounted
     * @param properties The properties associated with this object
     */
    public DisplayAreaDescriptorData(String resourceName, String dataGroup, PanelBean panelBean, LocalizableText displayableName, String mountedName, String mountPoint, Properties properties) {
        // Only this constructor assigns the fields. peerInsert is never set here; it stays null
        // until setPeerInsert() is called.
        this.resourceName = resourceName;
        this.dataGroup = dataGroup;
        this.panelBean = panelBean;
        this.displayableName = displayableName;
        this.mountPoint = mountPoint;
        this.mountedName = mountedName;
        this.properties = properties;
    }

    /**
     * Constructor
     * @param resourceName String name of the resource
     * @param panelBean The panelBean on which we will operate
     * @param displayableName The name of the panel. 
     * @param mountedName The name of the mounted panel
     * @param mountPoint The mount point on which this panel will be mounted
     * @param properties The properties associated with this object
     */
    public DisplayAreaDescriptorData(String resourceName, PanelBean panelBean, LocalizableText displayableName, String mountedName, String mountPoint, Properties properties) {
        this(resourceName,null,panelBean,displayableName, mountedName, mountPoint, properties);
    }
    
    /**
     * Gets the resource name
     * @return The resource name
     */
    public String getResourceName() {
        return resourceName;
    }
    
    /**
     * Gets the data group name
     * @return The data group name
     */
    public String getDataGroup() {
        return dataGroup;
    }
    
    /**
     * Gets the properties
     * @return Properties previous set, if any
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * Gets the panel bean
     * @return The panel bean
     */
    public PanelBean getPanelBean() {
        return panelBean;
    }
    
    /**
     * Gets the displayable name, falling back to the one of the PanelBean
     * @return The displayable name of the PanelBean
     */
    public LocalizableText getDisplayableName() {
        // If no displayable name was given, panelBean must be non-null because its name is used
        // instead. The result can still be null if the bean has no displayable name either.
        return (this.displayableName != null) ? this.displayableName : 
            panelBean.getDisplayableBeanName();
    }

    /**
     * Gets the mount point
     * @return The mount point
     */
    public String getMountPoint() {
        return mountPoint;
    }
    
    /**
     * Gets the mounted name, falling back to the bean name of the PanelBean
     * @return The mounted name
     */
    public String getMountedName() {
        // Same fallback rule as getDisplayableName(): with a null mountedName, panelBean must be
        // non-null, and its bean name is returned.
        return (this.mountedName != null) ? this.mountedName :
            this.panelBean.getBeanName();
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
     * <p>Sets the properties object that will be passed to the panel class upon
     * instantiation.</p>
     * 
     * @param properties a Properties object containing tasklet properties to be 
     *                   provided properties to the panel class.
     */
    public void setProperties(Properties properties) {
        this.properties = properties;
    }
    
    /**
     * <p>Gets the peer insert, which indicates a mount point within a peer tasklet's
     * display area where this tasklet should be inserted upon show().</p>
     * 
     * @return the String name of the mount point sub-area within the
     *                   PEER tasklet's display area, where this tasklet should be show()n.
     */
    public String getPeerInsert() {
        return peerInsert;
    }
    
 /**
  * Gets a string representation of the object
  * @return A string representation of the object
  */
 public String toString() {
     // The capacity of 128 is only an initial size; the buffer grows as needed. properties and
     // peerInsert are not included in this output.
     StringBuffer sb = new StringBuffer(128);
     sb.append("DisplayAreaDescriptorData[");
     sb.append("RN='"+resourceName+"'");
     sb.append(",DG='"+dataGroup+"'");
     sb.append(",PB='"+panelBean+"'");
     sb.append(",DN='"+displayableName+"'");
     sb.append(",MP='"+mountPoint+"'");
     sb.append(",MN='"+mountedName+"'");
     sb.append("]");
     return sb.toString();
 }
}
