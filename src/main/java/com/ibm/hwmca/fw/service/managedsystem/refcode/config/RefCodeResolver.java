package com.ibm.hwmca.fw.service.managedsystem.refcode.config;

import com.ibm.hwmca.fw.service.managedsystem.refcode.RefCode;
import com.ibm.hwmca.fw.service.managedsystem.refcode.UndefinedRefCodeException;

/**
 * Defines the interface for resolving a refcode string into its
 * RefCode definition.
 *
 */
public interface RefCodeResolver
{
    /**
     * Declares that an unknown refcode is signalled by UndefinedRefCodeException rather than by a
     * null return.
     */
    public RefCode resolve(String refcodeString) throws UndefinedRefCodeException;
}
