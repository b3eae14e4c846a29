package com.ibm.hsc.auiml.databeans.sfp.data;

public class FRUNew
{
}
