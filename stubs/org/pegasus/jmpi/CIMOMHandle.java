// Stand-in for the OpenPegasus Java provider interface (JMPI): the providers' handle back to the CIM server.
package org.pegasus.jmpi;

public class CIMOMHandle {

  private final ProviderHost host;
  private final String nameSpace;

  public CIMOMHandle(ProviderHost host, String nameSpace) {
    this.host = host;
    this.nameSpace = nameSpace;
  }

  private CIMObjectPath fix(CIMObjectPath p) {
    if (p.getNameSpace() == null || p.getNameSpace().length() == 0) {
      p = (CIMObjectPath) p.clone();
      p.setNameSpace(nameSpace);
    }
    return p;
  }

  public CIMInstance getInstance(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, String[] propertyList) throws CIMException {
    // This stub ignores localOnly, includeQualifiers and includeClassOrigin, unlike the JMPI
    // handle, which passes them to the CIM server.
    return host.getInstance(null, fix(path), propertyList);
  }

  public CIMClass getClass(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, String[] propertyList) throws CIMException {
    CIMObjectPath p = fix(path);
    CIMClass c = host.getCIMClass(p.getNameSpace(), p.getObjectName());
    if (c == null) {
      throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, p.getObjectName());
    }
    return c;
  }
}
