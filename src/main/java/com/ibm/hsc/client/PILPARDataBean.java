package com.ibm.hsc.client;

public class PILPARDataBean implements java.io.Serializable
{
}
