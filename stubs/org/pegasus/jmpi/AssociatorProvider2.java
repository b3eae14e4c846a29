// Stand-in for the OpenPegasus Java provider interface (JMPI): a provider serving the associations of its classes.
package org.pegasus.jmpi;

import java.util.Vector;

public interface AssociatorProvider2 {

  void initialize(CIMOMHandle ch) throws CIMException;

  void cleanup() throws CIMException;

  Vector associators(OperationContext context, CIMObjectPath assocName, CIMObjectPath objectName, String resultClass,
      String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
      throws CIMException;

  Vector associatorNames(OperationContext context, CIMObjectPath assocName, CIMObjectPath objectName,
      String resultClass, String role, String resultRole) throws CIMException;

  Vector references(OperationContext context, CIMObjectPath assocName, CIMObjectPath objectName, String role,
      boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException;

  Vector referenceNames(OperationContext context, CIMObjectPath assocName, CIMObjectPath objectName, String role)
      throws CIMException;
}
