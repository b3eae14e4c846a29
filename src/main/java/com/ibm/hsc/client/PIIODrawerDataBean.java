package com.ibm.hsc.client;

public class PIIODrawerDataBean implements java.io.Serializable
{
}
