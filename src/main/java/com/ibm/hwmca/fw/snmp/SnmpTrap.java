package com.ibm.hwmca.fw.snmp;

import com.ibm.hwmca.api.SNMPTrap;

/**
 * The SnmpTrap class represents an SNMP trap.
 *
 * @see com.ibm.hwmca.api.SNMPTrap
 */
public class SnmpTrap extends SNMPTrap
{
  /**
   * Adds nothing to SNMPTrap. It gives the sender methods a typed trap.
   */
  public SnmpTrap(String enterpriseOid, short specificCode)
  {
    super(enterpriseOid,specificCode);
  }
}
