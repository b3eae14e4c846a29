package com.ibm.hsc.client;

public class PILEDDataBean implements java.io.Serializable
{
}
