package com.ibm.power.sysmgt.cmdcaller;

import java.util.Map;
import java.util.Set;

/** An lshwres command listing one kind of resource per partition (--level lpar). */
public interface LshwresLparCallerIfc
{
    void setAttributes(Set attributes);

    void setUsername(String username);

    void setManagedSystem(String mtms);

    void addFilter(CommandFilter filter);

    void run();

    int getReturnCode();

    /** The beans of the last run by partition id (UnsignedInt16). */
    Map getLparBeanMap();
}
