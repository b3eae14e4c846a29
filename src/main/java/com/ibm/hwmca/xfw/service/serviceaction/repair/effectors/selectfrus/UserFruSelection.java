/*
 * Shows the replace-parts panel from the CommonPanels resource through the GUI handle in user
 * data, then sets OVERALL_STATUS to EXIT to end the selection. Any exception, including an
 * EffectorException, is wrapped in a new EffectorException.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors.selectfrus;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.panel.PBCommonUseReplaceParts;

import java.util.Map;

/**
 * This effector handles the manual FRU selection
 *
 */
public class UserFruSelection implements Effector {
   
	/**
	 * These masks have the same values as AutoFruSelection's, so traces from both effectors are
	 * turned on and off together.
	 */
	private static final String TRACE_MASKT = "XRVXAFST";
	private static final String TRACE_MASKF = "XRVXAFSF";
	private static final String TRACE_MASKD = "XRVXAFSD";
	
   public void fire( Context ctx )
   throws EffectorException
   {
      Trace.trace( TRACE_MASKT, "-> UserFruSelection.fire" );
       
      try
      {
          //display panel
          GenericGui guiHandle = (GenericGui)ctx.getUserData().get( "DISPLAY_HANDLE" );
          Map ud = ctx.getUserData();
          
          CommonDataBean pb = new PBCommonUseReplaceParts();
          // The panel's returned bean is kept, but nothing is read from it, so the user's input on
          // this panel does not change the outcome.
          pb = (CommonDataBean)guiHandle.replace(
             "com.ibm.hwmca.fw.service.panel.res.CommonPanels",
             pb.getTemplateName(),
             pb,
             ud
          );
          //prepare to exit.
          ctx.getVariable( SD.OVERALL_STATUS_VARIABLE ).setValue( SD.EXIT );
      } catch( Exception e ) {
          
         Trace.trace( TRACE_MASKT, "<-! UserFruSelection.fire exception caught: " + e );
         Trace.trace( TRACE_MASKT, e );
          
         // Unlike AutoFruSelection, this wraps an EffectorException as well instead of passing it
         // through.
         throw new EffectorException( e );
      }
       
      Trace.trace( TRACE_MASKT, "<- UserFruSelection.fire" );
   }//fire
}//class
