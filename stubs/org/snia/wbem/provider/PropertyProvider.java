// Stand-in for the SNIA CIM provider API: a provider serving single property values.
package org.snia.wbem.provider;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

public interface PropertyProvider extends CIMProvider {

  CIMValue getPropertyValue(CIMObjectPath op, String originClass, String propertyName) throws CIMException;

  void setPropertyValue(CIMObjectPath op, String originClass, String propertyName, CIMValue value) throws CIMException;
}
