package com.ibm.hsc.client;

public class PISysProfDataBean implements java.io.Serializable
{
}
