package com.ibm.hsc.client;

public class PIHSLOptiDataBean implements java.io.Serializable
{
}
