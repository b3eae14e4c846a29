package com.ibm.hsc.client;

public class PIFoDKeyDataBean implements java.io.Serializable
{
}
