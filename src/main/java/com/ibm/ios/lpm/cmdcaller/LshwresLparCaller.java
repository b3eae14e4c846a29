/*
 * Base of the lshwres callers that list one resource per partition. Subclasses give the resource
 * name and the bean type, and toKey turns each lpar_id text into the map key.
 */
package com.ibm.ios.lpm.cmdcaller;

import com.ibm.power.sysmgt.cmdcaller.LshwresLparCallerIfc;

import java.util.Map;
import java.util.Set;

import org.pegasus.jmpi.UnsignedInt16;

/** lshwres -r resource --level lpar: one bean per partition, by partition id. */
public abstract class LshwresLparCaller extends AttributeCommandCaller implements LshwresLparCallerIfc
{
    protected LshwresLparCaller(String resource)
    {
        super("lshwres", resource, null, "lpar", "lpar_id", new String[0]);
    }

    public void setAttributes(Set attributes)
    {
        super.setAttributes(attributes);
    }

    protected Object toKey(String lparId)
    {
        // Wraps the id text in an UnsignedInt16; for example "3" becomes key 3, so lookups in
        // getLparBeanMap take an UnsignedInt16, not a String.
        return new UnsignedInt16(lparId);
    }

    public Map getLparBeanMap()
    {
        return getBeanMap();
    }
}
