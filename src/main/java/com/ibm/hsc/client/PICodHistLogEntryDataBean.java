package com.ibm.hsc.client;

public class PICodHistLogEntryDataBean implements java.io.Serializable
{
}
