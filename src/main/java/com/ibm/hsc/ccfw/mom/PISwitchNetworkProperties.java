package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.managed.ManagedObjectProperties;

/**
 * <b>Unique Classes:</b>
 * <ul>
 * <li> {@link com.ibm.hsc.ccfw.mom.PISwitchNetwork PISwitchNetwork} </li>
 * <li> {@link com.ibm.hsc.ccfw.mom.PISwitchNetworkProperties PISwitchNetworkProperties} </li>
 * <li> {@link com.ibm.hsc.ccfw.mom.PISwitchNetworkProvider PISwitchNetworkProvider} </li>
 * </ul>
 * <p/>
 * Description:  Constants naming Switch Network properties
 * <p>
 *
 */
public interface PISwitchNetworkProperties extends ManagedObjectProperties {

    /**
     * A string representing the property for the ID key of the <code>PISwitchNetwork</code>
     */
    String ID_PROPERTY = "Id";
    /**
     * Key under which the provider returns a Set of PIFrame objects for the frames using this
     * switch network.
     */
    String FRAMES_PROPERTY = "Frames";
}
