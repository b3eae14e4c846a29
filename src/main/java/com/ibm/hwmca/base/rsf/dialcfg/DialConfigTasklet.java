package com.ibm.hwmca.base.rsf.dialcfg;

import com.ibm.hwmca.base.rsf.BaseRsfErrorIds;
import com.ibm.hwmca.base.rsf.conndata.DialConfigInfo;
import com.ibm.hwmca.base.rsf.conndata.DunDialInfo;
import com.ibm.hwmca.base.rsf.conndata.IspDialInfo;
import com.ibm.hwmca.base.rsf.conndata.Region;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the dial configuration panel and its modal add-number panel. Routine requests are routed
 * by their "source" and "action" data values.
 */
public class DialConfigTasklet extends PanelTasklet  implements BaseRsfErrorIds, DialConfigActions
{
  private static final String TRACE_MASKT = "HMRSTLTT";
  private static final String TRACE_MASKF = "HMRSTLTF";
  private static final String TRACE_MASKD = "HMRSTLTD";
  private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
    (byte)-89, "DialCfgTsklt");

  //  The resource bundle containing AUIML to be used by this tasklet
  private static final String AUIML = "com.ibm.hwmca.base.rsf.dialcfg.res.DialConfigRes";

  //  The name of the Initial Panel to be opened by this tasklet
  private static final String CONFIG_PANEL = "DialConfigPanel";

  //  The name of the Add Panel to be opened by this tasklet
  private static final String ADD_PANEL = "DialAddPanel";

  //  The name of the parent task
  private static final String PARENT_BEAN = "BASETOWERSETTINGSBEAN";

  //  The Dial Configuration Bean for this tasklet
  private DialConfigBean configBean;

  //  The Dial Add Bean for this tasklet
  private DialAddBean addBean;

  /**
   * Kept so that a commit can map the names chosen on the panel back to Region objects. regionList
   * must always belong to the country most recently loaded.
   */
  private Region[] countryList;

  private Region[] regionList;

  /**
   * Constructor
   */
  public DialConfigTasklet()
  {
    Trace.trace( TRACE_MASKT, "<> DialConfigTasklet()" );
  }

  /**
   * init
   */
  public void init() throws TaskletException
  {
    Trace.trace( TRACE_MASKT, "-> init()" );
        
    try 
    {
      //  Instantiate the DialConfigBean and give its name
      configBean = new DialConfigBean();
      configBean.setBeanName( "config" );
            
      //  Load the country list
      countryList = IspDialInfo.getCountryList();

      //  Get the currently configured phone numbers
      DunDialInfo configuredList[] = DialConfigInfo.getPhoneNumbers();
            
      // Numbers for the home country across its regions. Empty when no home country is set.
      DunDialInfo regionalList[];
 
      //  Get the home country, if any
      Region origin = DialConfigInfo.getHomeCountry();
      //  If no home country is set
      if (origin.getName().equals( "" ))
        regionalList = new DunDialInfo[0];
      else
        regionalList = IspDialInfo.getMultiRegionDialInfo( 
          origin.getAbbreviation() );

      Region region;
      DunDialInfo numberList[];
            
      //  Get the name of country chosen, if any
      Region country = DialConfigInfo.getSelectedCountry();
      //  None chosen yet: the first country, which the web panel shows (it cannot show an empty
      //  choice), so that the bean holds it and its numbers are listed
      if (country.getName().equals( "" ) && countryList.length > 0)
        country = countryList[0];
      //  If there is no country
      if (country.getName().equals( "" ))
      {
        // With no country, the lists are empty and the placeholder region is used, so the
        // bean gets empty names rather than nulls.
        regionList = new Region[0];
        region = new Region( "", "  " );
        numberList = new DunDialInfo[0];
      }
      else
      {
        //  Load the region list for the chosen country
        regionList = IspDialInfo.getRegionList( country.getAbbreviation() );
                
        //  Determine the region chosen, if any
        if (regionList.length == 0)
          region = new Region( "", "  " );
        else
        {
          region = DialConfigInfo.getSelectedRegion();
          //  None saved: take the first region, which the web panel shows
          if (region.getName().equals( "" ))
            region = regionList[0];
        }
                
        //  Load the number list based on the country and region chosen
        numberList = IspDialInfo.getDialInfo( country.getAbbreviation(), 
          region.getAbbreviation() );
      }

      //  Set the chosen country and region (chosen or "")
      configBean.setOriginRegionChoice( origin.getName() );
      configBean.setRegionChoice( country.getName() );
      configBean.setStateProvinceChoice( region.getName() );

      //  Set the Countries, Regions and Phone Numbers list
      configBean.setCountries( countryList );
      configBean.setRegions( regionList );
      configBean.setConfiguredList( configuredList );
      configBean.setNumberList( numberList );
      configBean.setRegionalList( regionalList );
    }
    catch(Exception e)
    {
      // Any loading failure is wrapped, logged with id 0x1002 and rethrown, so the caller always
      // sees a TaskletException.
      TaskletException texc = new TaskletException( e );

      new FrameworkLog( logInfo, (short)0x1002, texc ).log();

      throw texc;
    }
        
    Trace.trace( TRACE_MASKT, "<- init()" );
  }

  /**
   * service
   */
  public void service( PanelTaskletRequest request, 
    PanelTaskletResponse response ) throws TaskletException
  {
    Trace.trace( TRACE_MASKT, "-> service(" + request + ", " + response +
      ")" );

    try 
    {
      //  If this is the initial request
      if (request.isInitialRequest())
      {
        //  Open the Configuration panel as the initial panel
        response.replace( AUIML, CONFIG_PANEL, configBean );
      }

      //  Else, if either of these two termination conditions are met
      else if (request.isDisposed() || request.isCanceled())
      {
        //  Construct a Terminate Request
        PanelTaskletRequest newRequest = new PanelTaskletRequest();
        // A disposed request is posted to the parent bean so the parent learns that this
        // subtasklet has ended. Without a parent, only this tasklet terminates.
        newRequest.setDisposed();

        //  Post the Terminate Request to the parent of this subtasklet
        if (isSubtasklet())
          getParent().postRequest( PARENT_BEAN, newRequest );

        response.terminate();
      }
            
      //  Else, this has to be a more routine request 
      else
      {
        //  Extract the panel name from this request
        String source = (String)request.getData( "source" );

        //  Extract the action from the request
        String action = (String)request.getData( "action" );
        Trace.trace( TRACE_MASKF, "source = " + source + " action = " +
          action );

        //  If the request came from the AddPanel
        if (source.equals( "add" ))
        {
          //  If the action is to commit the new number
          if (action.equals( "commit" ))
          {
            //  Close the Add Panel
            response.dispose();

            //  Construct a Commit Request 
            PanelTaskletRequest newRequest = new PanelTaskletRequest();
            // Forwards the add panel's bean so that update_number can pass it on to the config
            // panel.
            newRequest.setData( "source", "config" );
            newRequest.setData( "action", "update_number" );
            newRequest.setData( "bean", request.getData( "bean" ) );

            //  Post the Commit Request
            postRequest( "config", newRequest );
          }
          else if (action.equals( "cancel" ))
          {
            //  Close the Add Panel
            response.dispose();

            //  Construct a Cancel Request 
            PanelTaskletRequest newRequest = new PanelTaskletRequest();
            newRequest.setData( "source", "config" );
            newRequest.setData( "action", "cancel_add_number" );
                
            //  Post the Cancel Request
            postRequest( "config", newRequest );
          }
        }

        //  Else, if the request came from the ConfigPanel
        else if (source.equals( "config" ))
        {
          //  If the action is to commit the configuration
          if (action.equals( "commit" ))
          {
            //  Get the current Configuration Bean
            configBean = (DialConfigBean)request.getData( "bean" );
                
            //  Set the configuration data into the system
            DialConfigInfo.setConfigData( Region.findRegionByName( 
              countryList, configBean.getOriginRegionChoice() ),
              Region.findRegionByName( countryList,
              configBean.getRegionChoice() ), Region.findRegionByName(
              regionList, configBean.getStateProvinceChoice() ), "", "",
              configBean.getAllNumbers() );
                
            //  Construct a Terminate Request
            PanelTaskletRequest newRequest = new PanelTaskletRequest();
            newRequest.setDisposed();

            //  Post the Terminate Request to the parent
            if (isSubtasklet())
              getParent().postRequest( PARENT_BEAN, newRequest );

            response.terminate();
          }

          //  Else, if the action is to add a phone number
          else if (action.equals( "add_number" ))
          {
            //  Get the Add Bean from the request
            addBean = (DialAddBean)request.getData( "bean" );

            //  Open the Add Panel as the required modal response
            response.openModalChild( AUIML, ADD_PANEL, addBean );
          }

          //  Else, if the action is to cancel adding a phone number
          else if (action.equals( "cancel_add_number" ))
          {
            // Tells the config panel that the pending add was canceled.
            Map data = new HashMap();
            data.put( "action", "cancel" );

            response.update( "config", data );
          }

          //  Else, if the action is to add the phone number to the list
          else if (action.equals( "update_number" ))
          {
            Map data = new HashMap();
            data.put( "action", "update_number" );
            data.put( "bean", request.getData( "bean" ) );

            response.update( "config", data );
          }               

          //  Else, if the action is to update the regional list
          else if (action.equals( "update_regional_list" ))
          {
            DunDialInfo numberList[];
            Map data;
                
            //  Get the origin country
            Region origin = (Region)request.getData( "origin" );

            //  Get the list of Region Dial Info entries
            numberList = IspDialInfo.getMultiRegionDialInfo(
              origin.getAbbreviation() );
                
            //  Construct the update data Map
            data = new HashMap();
            data.put( "action", "update_regional_list" );
            data.put( "numbers", numberList );

            //  Update the Regional Number list
            response.update( "config", data );
          }               

          //  Else, if the action is to update the regions and numbers lists
          else if (action.equals( "update_regions" ))
          {
            Region region;
            DunDialInfo numberList[];
            Map data;
                
            //  Get the chosen country
            Region country = (Region)request.getData( "country" );

            //  Load the region list for this country
            regionList = IspDialInfo.getRegionList( country.getAbbreviation() );
                
            //  If there are no regions for this country
            if (regionList.length == 0)
            {
              //  Use the dummy region
              region = new Region( "", "  " );
            }
                
            //  Else, at least one region exists
            else
            {
              //  Take the first region as the default
              region = regionList[0];
            }

            //  Get the list of dialing options for this country & region
            numberList = IspDialInfo.getDialInfo( country.getAbbreviation(), 
              region.getAbbreviation() );
                
            //  Construct the update data Map
            data = new HashMap();
            data.put( "action", "update_regions" );
            data.put( "region", region );               
            data.put( "regions", regionList );               
            data.put( "numbers", numberList );

            //  Update the state/province combobox and the similar numbers list
            response.update( "config", data );
          }               

          //  Else, if the action is to update the number list
          else if (action.equals( "update_number_list" ))
          {
            // The country and region both arrive as Region objects from the panel.
            Region country = (Region)request.getData( "country" );
            Region region = (Region)request.getData( "region" );

            //  Load the number list based on country and region
            DunDialInfo numberList[] = IspDialInfo.getDialInfo( 
              country.getAbbreviation(), region.getAbbreviation() );

            //  Construct data Map with the updated list
            Map data = new HashMap();
            data.put( "action", "update_number_list" );
            data.put( "numbers", numberList );

            //  Update the panel
            response.update( "config", data );
          }               
        }           
        else
          //  No action
          response.noAction();
      }
    }
          
    catch(Exception e)
    {
      // The exception is wrapped, logged with id 0x1003 and rethrown, and the exit trace is then
      // skipped.
      TaskletException texc = new TaskletException( e );

      new FrameworkLog( logInfo, (short)0x1003, texc ).log();

      throw texc;
    }
        
    Trace.trace( TRACE_MASKT, "<- service()" );
  }

  /**
   * Logs a throwable reported to this tasklet, under id 0x1001.
   */
  public void logException(Throwable throwable)
  {
    Trace.trace( TRACE_MASKT, "-> logException(" + throwable + ")" );
        
    new FrameworkLog( logInfo, (short)0x1001, throwable ).log();
        
    Trace.trace( TRACE_MASKT, "<- logException()" );
  }

}
