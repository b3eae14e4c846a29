package com.ibm.hsc.client;

public class PIIOBusDataBean implements java.io.Serializable
{
}
