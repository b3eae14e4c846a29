package com.ibm.hsc.client;

public class PIIODrawerConfigIdDataBean implements java.io.Serializable
{
}
