package com.ibm.hsc.client;

public class PIFoDCodeInfoDataBean implements java.io.Serializable
{
}
