package com.ibm.hsc.client;

public class PIVirtualSMCAdapterDataBean implements java.io.Serializable
{
}
