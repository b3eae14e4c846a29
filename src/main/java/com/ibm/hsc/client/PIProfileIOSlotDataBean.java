package com.ibm.hsc.client;

public class PIProfileIOSlotDataBean implements java.io.Serializable
{
}
