package com.ibm.hsc.common.exceptions;

/** A partition's configuration could not be recovered because a resource of one type is not available. */
public class HSCRecoveryException extends HSCException
{
    public static final int CPU_RES_TYPE = 1;
    public static final int MEM_RES_TYPE = 2;
    public static final int IO_RES_TYPE = 3;

    private int resourceType;

    public HSCRecoveryException(String message, int resourceType)
    {
        super(message);
        this.resourceType = resourceType;
    }

    public int getResourceType()
    {
        return resourceType;
    }
}
