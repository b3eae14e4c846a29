// Stand-in for the OpenPegasus Java provider interface (JMPI): a provider answering extrinsic method calls.
package org.pegasus.jmpi;

import java.util.Vector;

public interface MethodProvider2 {

  void initialize(CIMOMHandle ch) throws CIMException;

  void cleanup() throws CIMException;

  CIMValue invokeMethod(OperationContext context, CIMObjectPath op, String methodName, Vector inParams,
      Vector outParams) throws CIMException;
}
