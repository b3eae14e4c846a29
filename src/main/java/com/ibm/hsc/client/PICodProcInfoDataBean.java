package com.ibm.hsc.client;

public class PICodProcInfoDataBean implements java.io.Serializable
{
}
