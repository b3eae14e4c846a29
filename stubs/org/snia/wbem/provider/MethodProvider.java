// Stand-in for the SNIA CIM provider API: a provider answering extrinsic method calls.
package org.snia.wbem.provider;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

public interface MethodProvider extends CIMProvider {

  /**
   * inParams holds CIMProperty (or CIMValue when GlobalConfig.callMethodsWithValues is set);
   * the provider fills outParams with CIMProperty.
   */
  CIMValue invokeMethod(CIMObjectPath op, String methodName, Vector inParams, Vector outParams) throws CIMException;
}
