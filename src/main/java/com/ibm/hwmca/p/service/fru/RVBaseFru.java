package com.ibm.hwmca.p.service.fru;

import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;

/**
 * RV base class for all Fru classes.  Maintains consistence in
 * serviceable element hierarchy.
 */
public abstract class RVBaseFru extends DefaultFru {}
