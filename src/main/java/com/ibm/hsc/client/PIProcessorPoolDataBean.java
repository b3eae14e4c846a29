package com.ibm.hsc.client;

public class PIProcessorPoolDataBean implements java.io.Serializable
{
}
