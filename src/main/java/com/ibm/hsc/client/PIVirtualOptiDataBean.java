package com.ibm.hsc.client;

public class PIVirtualOptiDataBean implements java.io.Serializable
{
}
