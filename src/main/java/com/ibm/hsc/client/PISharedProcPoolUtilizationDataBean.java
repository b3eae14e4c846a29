package com.ibm.hsc.client;

public class PISharedProcPoolUtilizationDataBean implements java.io.Serializable
{
}
