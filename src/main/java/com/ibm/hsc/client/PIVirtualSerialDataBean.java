package com.ibm.hsc.client;

public class PIVirtualSerialDataBean implements java.io.Serializable
{
}
