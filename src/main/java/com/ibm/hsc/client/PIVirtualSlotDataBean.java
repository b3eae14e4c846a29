package com.ibm.hsc.client;

public class PIVirtualSlotDataBean implements java.io.Serializable
{
}
