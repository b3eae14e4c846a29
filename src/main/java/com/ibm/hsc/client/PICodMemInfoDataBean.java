package com.ibm.hsc.client;

public class PICodMemInfoDataBean implements java.io.Serializable
{
}
