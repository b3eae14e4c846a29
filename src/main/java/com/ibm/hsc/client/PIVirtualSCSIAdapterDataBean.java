package com.ibm.hsc.client;

public class PIVirtualSCSIAdapterDataBean implements java.io.Serializable
{
}
