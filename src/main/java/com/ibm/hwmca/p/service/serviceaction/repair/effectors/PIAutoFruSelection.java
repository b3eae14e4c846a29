package com.ibm.hwmca.p.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.panel.PBCommonEmptyFruList;
import com.ibm.hwmca.xfw.service.panel.PBCommonFruListExhausted;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * PIAutoFruSelection is the effector which is used by the hardware repair
 * service function.  It is responsible for selection of the FRUS which are
 * to be serviced.  This 'auto' selection is done by selecting FRUS which are
 * contained by the subset of FRUS which fall within the first exchange block
 * that still has unselected, unexchanged FRUS.
 */

public class PIAutoFruSelection implements Effector {
    private final static String TRACE_MASKT = "XRVPAFST";
    private final static String TRACE_MASKF = "XRVPAFSF";
    private final static String TRACE_MASKD = "XRVPAFSD";

    /**
     * Walks FRU_LIST in order and selects the free FRUs that share the exchange block of the first
     * free FRU found. It stores them as SELECTED_FRUS and sets the status variables for the state
     * machine.
     */
    public void fire(Context c) throws EffectorException {
		// -1 means no free FRU has been seen yet. It is set once, from the first FRU that is
		// neither selected nor exchanged.
		int firstSelectedFruType = -1;
        Trace.trace( TRACE_MASKT, "-> PIAutoFruSelection.fire" );
        try {
			String serviceActionType;
			Boolean selected, exchanged;
			Integer currentFruExchangeBlock, flags;
			Integer selectedFruExchangeBlock = null;
            boolean aSelectionWasMade = false;
            Map ud = c.getUserData();
			List fruList = (List)ud.get( "FRU_LIST" );
			// Reset on every firing so a split from an earlier selection is not reported again.
			ud.put("PARTIAL_FRU_GROUP_SELECTED",Boolean.FALSE);

            if ( fruList != null ) {
                //Select from the FRUS that haven't been selected or exchanged yet
                Vector fruSelections = new Vector();
                Iterator it = fruList.iterator();
                // The loop stops early only when a lone FRU without an exchange block is picked.
                // Otherwise every FRU is checked against the chosen block.
                while ( it.hasNext() && !aSelectionWasMade ) {
                    Fru f = (Fru)it.next();
                    Map fruProps = f.getProperties();
                    Trace.trace(
                        TRACE_MASKF
                        , "PIAutoFruSelection.fire, processing FRU: "+f
                    );
                    Trace.trace(
                        TRACE_MASKF
                        , "PIAutoFruSelection.fire, FRU properties: "+fruProps
                    );
                    exchanged = (Boolean)fruProps.get( "EXCHANGED" );
                    // A missing EXCHANGED or SELECTED property counts as false.
                    exchanged = exchanged == null ? Boolean.FALSE : exchanged;
                    selected = (Boolean)fruProps.get( "SELECTED" );
                    selected = selected == null ? Boolean.FALSE : selected;
					int fruType = -1;
					boolean fruIsFree = false;
                    if ( selected.equals( Boolean.FALSE )
						&& exchanged.equals( Boolean.FALSE ) ) {
						 //This fru hasn't been selected or exchanged yet.
	
						 //Find out the type of the first fru looked at.
						flags = (Integer)fruProps.get( "FLAGS" );
						if (firstSelectedFruType == -1) {
							// FLAGS is folded into two types: null or 1 gives 1, any other value
							// gives 4. So flags 3 and 7 are both type 4 and count as the same
							// type.
							firstSelectedFruType = (flags==null) ? 1 : flags.intValue();
							firstSelectedFruType = (firstSelectedFruType == 1) ? 1 : 4;
						}
	
						//Set the type for processing this fru.
						fruType = (flags==null) ? 1 : flags.intValue();
						fruType = (fruType == 1) ? 1 : 4;
						
						currentFruExchangeBlock = (Integer)fruProps.get( "EXCHANGE_BLOCK" );
                        // The first free FRU fixes the block for this pass. Its type always equals
                        // firstSelectedFruType, so it is added below with the rest of its block.
                        if ( selectedFruExchangeBlock == null ) {
                            //The first FRU ends up here, and unconditionally gets selected
                            selectedFruExchangeBlock = currentFruExchangeBlock;
                            fruProps.put( "SELECTED", Boolean.TRUE );
                        }

                        // Reached with null only when the first free FRU had no EXCHANGE_BLOCK.
                        // Later FRUs with a null block never match a non-null block.
                        if ( selectedFruExchangeBlock == null ) {
                            //No exchange block for this fru.  Make this
                            // fru the lone item in the list.
                            fruSelections.add( f );
							aSelectionWasMade = true;
                        } else if (selectedFruExchangeBlock.equals( currentFruExchangeBlock ) ) {
							Trace.trace(
								TRACE_MASKF
								, "PIAutoFruSelection.fire, multiple FRUs found in exchange block: "
									+currentFruExchangeBlock
							);
							// FRUs of the other type stay unselected, so a later firing can pick
							// them. The flag tells the caller that only part of the block was
							// taken.
							if ( fruType != firstSelectedFruType ) {
								Trace.trace(
									TRACE_MASKF
									, "PIAutoFruSelection.fire, splitting exchange block up"
										+" into subblocks because of"
										+" different FRU types in the same exchange block"
								);
								ud.put("PARTIAL_FRU_GROUP_SELECTED",Boolean.TRUE);
								continue;
							}
                            fruProps.put( "SELECTED", Boolean.TRUE );
                            fruSelections.add( f );
						}
                    }
                }
                // Stored even when empty, so later steps always find the key.
                ud.put( "SELECTED_FRUS", fruSelections );

                //If there aren't any FRUS, a repair notifies the user with a panel,
                // otherwise the problem is marked fixed.
                if ( fruSelections.size() == 0 ) {
                    //No FRUS, show the frus exhausted panel.
                    serviceActionType = (String)ud.get( "rvType" );
                    // rvType must be present. A null value throws and ends up wrapped in an
                    // EffectorException.
                    if ( serviceActionType.equals( ServiceActionType.REPAIR_PROBLEM.getValue() ) ) {
                        GenericGui guiHandle = (GenericGui)ud.get("DISPLAY_HANDLE");
						CommonDataBean bean = new PBCommonFruListExhausted();
                        bean = (CommonDataBean)guiHandle.replace(
							"com.ibm.hwmca.fw.service.panel.res.CommonPanels"
							, bean.getTemplateName()
							, bean
							, ud
						);
                        // Only repair-problem actions show the exhausted panel and exit. Other
                        // action types treat an empty selection as the problem being fixed.
                        c.getVariable(
							SD.FRU_SELECTION_STATUS_VARIABLE).
								setValue( SD.FRU_LIST_EXHAUSTED );
        				Trace.trace(
							TRACE_MASKF
							,"PIAutoFruSelection.fire, all frus exchanged? ...setting type 2"
						);
						makeType2( c );
						c.getVariable( SD.OVERALL_STATUS_VARIABLE ).setValue( SD.EXIT );
                    } else {
                        c.getVariable( SD.OVERALL_STATUS_VARIABLE ).
							setValue( SD.PROBLEM_FIXED );
                    }
                } else {
                    //a selection was made, set a state variable appropriately.
                    c.getVariable(
						SD.FRU_SELECTION_STATUS_VARIABLE ).setValue( SD.SELECTED );
                }
            } else {
                Trace.trace(
					TRACE_MASKF
					, "PIAutoFruSelection.fire, NO frus in the callout list?"
					+"  Contact next level of support."
				);
                // A missing FRU_LIST shows the empty-list panel and exits without setting
                // SELECTED_FRUS.
                GenericGui guiHandle = (GenericGui)c.getUserData().get("DISPLAY_HANDLE");
				CommonDataBean bean = new PBCommonEmptyFruList();
                bean = (CommonDataBean)guiHandle.replace(
					"com.ibm.hwmca.fw.service.panel.res.CommonPanels"
					, bean.getTemplateName()
					, bean
					, ud
				);
                c.getVariable( SD.OVERALL_STATUS_VARIABLE ).setValue( SD.EXIT );
            }
            Trace.trace( TRACE_MASKT, "<- PIAutoFruSelection.fire" );
        } catch ( Exception e ) {
            Trace.trace(
				TRACE_MASKT
				, "<-! PIAutoFruSelection.fire, exception caught: " + e
			);
            Trace.trace( TRACE_MASKT, e );
            // Rethrown as is so an EffectorException is not wrapped twice.
            if ( e instanceof EffectorException ) {
                throw (EffectorException)e;
            }
            throw new EffectorException( e );
        }
    }

	/**
	 * Makes the current serviceable event a type 2 and reports the change.
	 */
	private void makeType2(Context c) throws EffectorException {
		// Requires SERVICEABLE_EVENT in the user data. Any failure is traced and rethrown as an
		// EffectorException.
		try {
			Map ud= c.getUserData();
			ProblemManager pm = ProblemManager.getProblemManager();
			CommonProblem p = (CommonProblem)ud.get( "SERVICEABLE_EVENT" );
			p.setProblemType( "2" );
			pm.changed(p);
		} catch ( Exception e ) {
            Trace.trace(
				TRACE_MASKT,
            	"<-! PIAutoFruSelection.makeType2, exception caught: "
					+e
            );
            Trace.trace( TRACE_MASKT, e );
			throw new EffectorException( e );
		}
	}
}
