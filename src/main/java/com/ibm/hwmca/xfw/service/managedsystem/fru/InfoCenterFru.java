/*
 * Fru subclass with no members of its own; it keeps Fru's behaviour unchanged.
 */
package com.ibm.hwmca.xfw.service.managedsystem.fru;

import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;

public class InfoCenterFru extends Fru {
}
