package com.ibm.hsc.client;

public class PIVirtualSCSIDataBean implements java.io.Serializable
{
}
