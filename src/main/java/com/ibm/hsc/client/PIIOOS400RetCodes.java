package com.ibm.hsc.client;

import java.io.Serializable;
import java.util.Vector;

/**
 * Return codes of a concurrent maintenance request answered by i5/OS partitions (or by the
 * hypervisor, cluster 0): per partition or location code, the lengths of the return data and
 * the data.
 */
public class PIIOOS400RetCodes implements Serializable
{
    private int m_id;
    private Vector m_ids;
    private Vector m_rcLens;
    private Vector m_data;
    private long m_trackingID;

    /** Results of one cluster: the partition ids and, per partition, its data. */
    public PIIOOS400RetCodes(int clusterId, Vector partitionIds, Vector data)
    {
        m_id = clusterId;
        m_ids = partitionIds;
        m_data = data;
    }

    /** Results for one location code: the lengths of the return codes and their data. */
    public PIIOOS400RetCodes(int locCode, Vector rcLens, Vector data, long trackingID)
    {
        m_id = locCode;
        m_rcLens = new Vector(rcLens);
        m_data = new Vector(data);
        m_trackingID = trackingID;
    }

    /** The cluster id or location code. */
    public int getId() { return m_id; }
    public Vector getPartitionIds() { return m_ids; }
    public Vector getRcLens() { return m_rcLens; }
    public Vector getData() { return m_data; }
    public long getTrackingID() { return m_trackingID; }
}
