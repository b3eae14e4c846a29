package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors.selectfrus;

import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.ThreeButtonGroupContainer;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.panel.PBCommonQueryFRUAvailable;
import com.ibm.hwmca.xfw.service.panel.PBCommonQueryFRUGroupAvailable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Check if selected frus are available to the concurrent user.
 *
 */
public class CheckSelectedFrusAvailable implements Effector
{
   private static final String TRACE_MASKT = "XRVXFAVT";
   private static final String TRACE_MASKF = "XRVXFAVF";
   private static final String TRACE_MASKD = "XRVXFAVD";
   
   /**
    * Holds the display handle from the most recent fire call.
    */
   private GenericGui guiHandle;
   
   /**
    * Check if selected frus are available to the concurrent user.
    * @param ctx
    * @exception EffectorException
    */
   public void fire( Context ctx )
   throws EffectorException
   {
      //trace
      Trace.trace( TRACE_MASKT, "-> CheckSelectedFrusAvailable.fire" );
       
      try
      {
         //get user data
         Map userData = ctx.getUserData();
         //get the gui handle
         guiHandle = (GenericGui)userData.get( "DISPLAY_HANDLE" );
          
         //get the selected FRUs
         List selectedFrus = (List)userData.get( "SELECTED_FRUS" );
         //selected FRUs(k,v pairs)
         Map map = new HashMap();
         // A missing list gives NONE_SELECTED. An empty but present list still reaches the group
         // panel, with no rows.
         if( selectedFrus != null )
         {
             //iterate over the selected Frus
             Iterator i = selectedFrus.iterator();
             Vector rows = new Vector();
             while( i.hasNext() )
             {
                 Fru f = (Fru)i.next();
                 //get fru properties
                 Map properties = f.getProperties();
                 
                 //add properties for fru to map for display
                 //add the row for the vector
                 Vector row = new Vector();
                 //vpd location
                 String location = (String)properties.get( "LOCATION" );
                 // Missing VPD values become empty strings, so every panel cell holds a String.
                 location = (location == null) ? "" : location;
                 // These keys are overwritten on each pass. The map is used only when there is
                 // exactly one row, so it then holds that FRU's values.
                 map.put( "location", location );
                 row.add( location );
                 //fru vpd description
                 String description = (String)properties.get( "DESC" );
                 description = (description == null) ? "" : description;
                 map.put( "description", description );
                 row.add( description );
                 
                 rows.add( row );
             }//while iterator
            
             //handles one or list of frus
             CommonDataBean thispb = null;
             // A single FRU uses the key/value panel, and several FRUs use the row table.
             if(rows.size()==1)
             {
                 thispb = new PBCommonQueryFRUAvailable();
                 //prepare map for display
                 thispb.setDataMap( map );
             }else{
                 thispb = new PBCommonQueryFRUGroupAvailable( rows );
             }//otherwise
             //send/retrieve
             thispb = (CommonDataBean)guiHandle.replace(
                 "com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                 thispb.getTemplateName(),
                 thispb,
                 userData
             );
             //get radio button selections
             ThreeButtonGroupContainer continuePB = (ThreeButtonGroupContainer)thispb;
             String[] radioResult = continuePB.getButtongroupSelection();
             // Only the first button group is read.
             String result = radioResult[0];
             //RadioButton1 means the parts are available
             if( result.equals( "RadioButton1" ) )
             {
                 //set the value
                 ctx.getVariable( SD.FRU_SELECTION_STATUS_VARIABLE ).setValue( SD.AVAILABLE );
             }
             //RadioButton2 means the part(s) are not available
             else if( result.equals( "RadioButton2" ) )
             {
                //set the value
                ctx.getVariable( SD.FRU_SELECTION_STATUS_VARIABLE ).setValue( SD.NOT_AVAILABLE );
             }
         }else{
             Trace.trace( TRACE_MASKT, "CheckSelectedFrusAvailable.fire No FRUs were selected?" );
             ctx.getVariable( SD.FRU_SELECTION_STATUS_VARIABLE ).setValue( SD.NONE_SELECTED );
         }//if
      } catch( Exception e ) {
          
         Trace.trace( TRACE_MASKT, "<-! CheckSelectedFrusAvailable.fire Exception caught: " + e );
         Trace.trace( TRACE_MASKT, e );
          
         throw new EffectorException( e );
      }
      
      //trace
      Trace.trace( TRACE_MASKT, "<- CheckSelectedFrusAvailable.fire" );
   }//fire
}//effector
