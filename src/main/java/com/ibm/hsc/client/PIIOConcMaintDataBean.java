package com.ibm.hsc.client;

public class PIIOConcMaintDataBean implements java.io.Serializable
{
}
