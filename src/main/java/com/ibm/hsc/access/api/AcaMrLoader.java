package com.ibm.hsc.access.api;

import java.util.Vector;

/**
 * Lists the managed resources of one subsystem ("&lt;sys&gt;Permission"); the server loads the
 * implementation "&lt;sys&gt;MrLoader" from AcaAttributes.ACM_LOAD_PACKAGE.
 */
public interface AcaMrLoader
{
    void initialize() throws Exception;

    /** The resources of one type ("cec", "lpar", ...). */
    AcaObjectId[] getMrObjects(String rsrcType);

    AcaObjectId[] getAllMrObjects();

    /** All resources as the resource group database writes them ("type:id"). */
    Vector getAllMrObjectsInResInstDBFormat();
}
