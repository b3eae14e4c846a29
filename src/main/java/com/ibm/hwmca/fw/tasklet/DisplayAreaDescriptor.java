package com.ibm.hwmca.fw.tasklet;

import java.io.Serializable;

/**
 * <p>A DisplayAreaDescriptor is a container for the information needed to create,
 * display, and store an instance of a sub {@link Tasklet}.</p>
 *
 */
public interface DisplayAreaDescriptor extends Serializable {

    /**
     * <p>Sets the mount point in the display area in which this sub tasklet's display
     * will be mounted.</p>
     * 
     * @param mountPoint the String name of the mount point sub-area within the
     *                   parent tasklet's display area.
     */
    void setMountPoint(String mountPoint);
    
    /**
     * <p>Gets the mount point in the display area in which this sub tasklet's display
     * will be mounted.</p>
     * 
     * @return the String name of the mount point sub-area within the
     *                   parent tasklet's display area.
     */
    String getMountPoint();
    
    /**
     * <p>Sets the peer insert, which indicates a mount point within a peer tasklet's
     * display area where this tasklet should be inserted upon show().</p>
     * 
     * @param peerInsert the String name of the mount point sub-area within the
     *                   PEER tasklet's display area, where this tasklet should be show()n.
     */
    void setPeerInsert(String peerInsert);
    
    /**
     * <p>Gets the peer insert, which indicates a mount point within a peer tasklet's
     * display area where this tasklet should be inserted upon show().</p>
     * 
     * @return the String name of the mount point sub-area within the
     *                   PEER tasklet's display area, where this tasklet should be show()n.
     */
    String getPeerInsert();
}
