// Stand-in for the SNIA CIM provider API: what every provider the server loads answers to.
package org.snia.wbem.provider;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.client.CIMOMHandle;

public interface CIMProvider {

  void initialize(CIMOMHandle cimom) throws CIMException;

  void cleanup() throws CIMException;
}
