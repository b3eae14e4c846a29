package com.ibm.hsc.client;

public class PIIOPoolDataBean implements java.io.Serializable
{
}
