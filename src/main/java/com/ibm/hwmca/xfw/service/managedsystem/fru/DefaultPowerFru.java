package com.ibm.hwmca.xfw.service.managedsystem.fru;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

/**
 * DefaultPowerFru contains all actions common to a power FRU.
 * <P>
 * This class is a default implementation of a PowerFru for XFW.  It collects
 * all common actions from all FRU types that pertain to this FRU type, so
 * that those actions do not need to be duplicated on each FRU type.
 *
 */ 
public abstract class DefaultPowerFru extends DefaultFru {
	/** <code>m_bRedundant</code> is true if this power FRU is redundant; false otherwise. */
	protected boolean m_bRedundant = false;

	/**
	 * setRedundancy is used to set this FRU to redundant or not, 
	 * which affects the list of action implementations to be performed.
	 * 
	 * @param pb is the QueryAnd3ButtonGroupDataBeans that queries redundancy. 
	 */
	public void setRedundancy( QueryAnd3ButtonGroupDataBean pb ) {		
		if ( pb.isFirstRadioButtonSelected() ) {
			m_bRedundant = true;			
		}
		else if ( pb.isSecondRadioButtonSelected() ) {
			m_bRedundant = false;
		}
	}
		
	/**
	 * A redundant power FRU can be removed with the enclosure still powered. The default,
	 * non-redundant, requires power-down.
	 */
	public boolean removalRequiresEnclosurePowerDown() {	
		
		if ( m_bRedundant == true ) {
			return false;			
		}
		else {
			return true;
		} 
	} 

}
