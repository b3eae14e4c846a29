package com.ibm.hsc.client;

public class PICodKeyDataBean implements java.io.Serializable
{
}
