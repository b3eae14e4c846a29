// Stand-in for the OpenPegasus Java provider interface (JMPI): a provider serving the instances of its classes.
package org.pegasus.jmpi;

import java.util.Vector;

public interface InstanceProvider2 {

  void initialize(CIMOMHandle ch) throws CIMException;

  void cleanup() throws CIMException;

  CIMInstance getInstance(OperationContext context, CIMObjectPath ref, CIMClass cc, boolean localOnly,
      boolean includeQualifiers, String[] propertyList) throws CIMException;

  Vector enumerateInstances(OperationContext context, CIMObjectPath ref, CIMClass cc, boolean localOnly,
      boolean includeQualifiers, String[] propertyList) throws CIMException;

  Vector enumerateInstanceNames(OperationContext context, CIMObjectPath ref, CIMClass cc) throws CIMException;

  CIMObjectPath createInstance(OperationContext context, CIMObjectPath ref, CIMInstance inst) throws CIMException;

  void setInstance(OperationContext context, CIMObjectPath ref, CIMInstance inst) throws CIMException;

  void deleteInstance(OperationContext context, CIMObjectPath ref) throws CIMException;

  Vector execQuery(OperationContext context, CIMObjectPath ref, CIMClass cc, String queryLanguage, String query)
      throws CIMException;
}
