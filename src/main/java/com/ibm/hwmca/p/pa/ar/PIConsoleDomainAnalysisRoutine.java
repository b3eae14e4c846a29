package com.ibm.hwmca.p.pa.ar;

import com.ibm.hwmca.base.pa.ar.CommonSystemAnalysisRoutine;
import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfacesException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;
import com.ibm.hwmca.xfw.pa.fru.CommonFruList;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This component runs the superclass analysis and, on a P HMC, swaps the
 * refcode class of the <tt>Problems</tt> in the Analyzing Incident Pool.
 * <p>Problems with an A0 or AA refcode class also get an HMC LIC fru list.
 */
public class PIConsoleDomainAnalysisRoutine  extends CommonSystemAnalysisRoutine
	implements ProblemAnalysisEventListener
{
//	  Trace constants
  private static final String TRACE_MASKT = "XPACDART";
  private static final String TRACE_MASKF = "XPACDARF";
  private static final String TRACE_MASKD = "XPACDARD";
  private boolean isSE  =false;
  private boolean isHMC =false;
  private boolean isPHMC=false;
  private boolean isALTSE=false;
  
  /** 
   * Constructs a PIConsoleDomainAnalysisRoutine
   */
  public PIConsoleDomainAnalysisRoutine()
  {
    super();
    Trace.trace(TRACE_MASKD, "<-> ctor");
  }
  /**
   * This is event callback from the Problem Analysis Infrastructure
   * indicating that a Problem Analysis Event should be processed by this
   * analysis routine.
   * Therefore, this is effectively the <tt>entry point</tt> into the 
   * analysis routine.
   *
   * @param event the problem analysis event to process
   *
   */
  public void analyze(ProblemAnalysisEvent event)
  {
    Trace.trace(TRACE_MASKD, "--> analyze()");
    //
    // Call superclass analysis routine
    //
   super.analyze(event);
   try {
	      // read the console type
	      	byte[] bHMCType = SimServer.getSimServer().readSim(5);
	      		// A null read leaves all flags as they were. The flags are only ever set, never
	      		// cleared, so a value set by an earlier call persists.
	      		if ( bHMCType!=null)
	      			switch (bHMCType[0])
	      			{
	      			case 1 :
	      				this.isSE=true;
	      				break;
	      			case 2 :
	      				this.isHMC=true;
	      				break;
	      			case 3 :
	      				this.isALTSE=true;
	      				break;
	      			case 4 :
	      				this.isPHMC=true;
	      				break;
	      				default:
	      			}
	     }
	     	catch ( HException e)
	     	{
	     		Trace.trace(TRACE_MASKF,"Exception reading XCPC_STATUS SIM field");
	     		Trace.trace(TRACE_MASKF,e);
	     	}
   // If the type read failed or was not 4, no refcode is changed.
   if (!isPHMC){
	   Trace.trace(TRACE_MASKD, "this is an HMC no need for swapping refcodes ");
	   return;
   }
   else
   {
	   Trace.trace(TRACE_MASKD, "back now we need to swap our refcode information");
    // The event must be a CommonServiceAREvent to get the pool id.
    String poolId = ((CommonServiceAREvent)event).getIncidentPoolId();
    IncidentPool thePool = CommonServiceAnalysisRoutine.getAnalyzingIncidentPool(poolId);
    Iterator ipi = thePool.iterator();
	   
    Trace.trace(TRACE_MASKD,"our pool iterator has more =  "+ipi.hasNext());
//build the HMC LIC fru list
	  CommonFruList myFruList= new CommonFruList();
	  PIFru myPIFru =null;
	  try
	  {
		  myPIFru =(PIFru)ServiceInterfaces.getFactory("com.ibm.hwmca.fw.pa.system.PASystem", "Fru");
		  myPIFru.setPartNumber("HMCLIC");
		  myPIFru.setReplacementGroup("M");
		  myPIFru.setFruClass(12);
		  ConsoleAnalysisDomain cad =  (ConsoleAnalysisDomain)DomainManager.getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID);
		  myPIFru.setLogicControllingSystem(cad.getConsoleSystem());
		  myPIFru.setPowerControllingSystem(cad.getConsoleSystem());
	  }
	  catch (ServiceInterfacesException e1)
	  {
		 // Without the FRU, the method returns before any refcode in the pool is swapped.
		 e1.printStackTrace();
		 Trace.trace(TRACE_MASKT,"Could not get a fru exit  ");
		 return;
	  }
	  ArrayList myList = new ArrayList();
	  // This one list instance is attached to every A0 and AA problem in the pool.
	  myList.add(myPIFru);//HMCLIC
	  myFruList.setFrus( myList );
    while (ipi.hasNext())
    {
	   CommonServiceIncident curIncident = (CommonServiceIncident)ipi.next();
	   CommonProblem curProblem = curIncident.getProblem();
	   String replaceClass =null;
	   // Each refcode must be non-null and at least two characters long. Only one prefix can
	   // match, because setRefcode runs after all four tests.
	   if (curProblem.getRefcode().substring(0,2).equals("A0"))
	   {
		   replaceClass = "E2";
		   curProblem.addFruList(myFruList);
	   }
	   if (curProblem.getRefcode().substring(0,2).equals("AA"))
	   {
		   replaceClass = "E3";
		   curProblem.addFruList(myFruList);
	   }
	   if (curProblem.getRefcode().substring(0,2).equals("B0"))
	   {
		   replaceClass = "B31";
	   }
	   if (curProblem.getRefcode().substring(0,2).equals("BC"))
	   {
		   replaceClass = "B32";
	   }
	   // The new class replaces as many leading characters as it is long. Examples: A0001234
	   // becomes E2001234, and BC001234 becomes B3201234, where the third character is also
	   // replaced.
	   if (replaceClass!=null)
	   {
		   Trace.trace(TRACE_MASKD,"swapping refcode class original = "+curProblem.getRefcode()+" replace class with "+replaceClass+
		   							" new will be "+replaceClass+curProblem.getRefcode().substring(replaceClass.length()) );
		   curProblem.setRefcode(replaceClass+curProblem.getRefcode().substring(replaceClass.length())); 
	   }
    }

   
    Trace.trace(TRACE_MASKD, "<-- analyze()");
  }
 }

}
