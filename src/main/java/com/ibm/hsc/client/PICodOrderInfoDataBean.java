package com.ibm.hsc.client;

public class PICodOrderInfoDataBean implements java.io.Serializable
{
}
