package com.ibm.hwmca.fw.tasklet.xport;

import com.ibm.ui.framework.DataBean;

import java.io.Serializable;

/**
 * Marker interface: so far, only 'DataBean' and
 * 'Serializable'
 */
public interface FlowableDataBean extends DataBean, Serializable
{
}
