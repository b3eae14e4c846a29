package com.ibm.hsc.client;

public class PIVirtualEthernetDataBean implements java.io.Serializable
{
}
