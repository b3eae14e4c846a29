package com.ibm.hsc.client;

public class PIIOSlotDataBean implements java.io.Serializable
{
}
