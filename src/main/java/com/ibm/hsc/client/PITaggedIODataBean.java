package com.ibm.hsc.client;

public class PITaggedIODataBean implements java.io.Serializable
{
}
