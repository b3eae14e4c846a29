package com.ibm.hsc.sfp.topology;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One node of the service network: the console, a managed system or a partition, with its name,
 * machine type-model*serial (or partition id), network address (null when it has none) and the
 * nodes below it.
 */
public class NetworkTopologyNode implements NetworkTopologyConstants, Serializable
{
    private final int type;
    private final String name;
    private final String id;
    private final String address;
    private final List children = new ArrayList();

    public NetworkTopologyNode(int type, String name, String id, String address)
    {
        this.type = type;
        this.name = name;
        this.id = id;
        this.address = address;
    }

    public int getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    public String getId()
    {
        return id;
    }

    public String getAddress()
    {
        return address;
    }

    public List getChildren()
    {
        return Collections.unmodifiableList(children);
    }

    void addChild(NetworkTopologyNode child)
    {
        children.add(child);
    }

    /** True when the node has a network address. */
    public boolean supportsPing()
    {
        return address != null && address.length() > 0;
    }

    /**
     * Checks count times whether the node answers within timeout seconds and writes one line per
     * try and a summary to out; true when it answered at least once.
     */
    public boolean ping(int count, int timeout, StringBuffer out) throws PingNotSupportedException
    {
        if (!supportsPing())
            throw new PingNotSupportedException(name + " has no network address");
        int answered = 0;
        try {
            InetAddress host = InetAddress.getByName(address);
            for (int i = 0; i < count; i++) {
                long start = System.currentTimeMillis();
                if (host.isReachable(timeout * 1000)) {
                    answered++;
                    out.append("Reply from ").append(address).append(": time=")
                        .append(System.currentTimeMillis() - start).append("ms\n");
                } else {
                    out.append("Request to ").append(address).append(" timed out\n");
                }
            }
        } catch (IOException e) {
            out.append(address).append(": ").append(e.getMessage()).append('\n');
        }
        out.append(count).append(" sent, ").append(answered).append(" received\n");
        return answered > 0;
    }

    public String toString()
    {
        return name + (address != null ? " (" + address + ")" : "");
    }
}
