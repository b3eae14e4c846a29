package com.ibm.hsc.client;

public class PIHscInfoDataBean implements java.io.Serializable
{
}
