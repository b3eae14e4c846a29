package com.ibm.hsc.client;

public class PICECDataBean implements java.io.Serializable
{
}
