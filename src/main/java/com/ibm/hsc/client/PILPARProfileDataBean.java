package com.ibm.hsc.client;

public class PILPARProfileDataBean implements java.io.Serializable
{
}
