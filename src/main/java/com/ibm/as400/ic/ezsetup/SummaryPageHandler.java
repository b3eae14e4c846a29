/*
 * Handles the summary page, where every interview answer can be changed in one form. UpdateBean
 * copies back only the fields the form sent and leaves the rest of the bean as it was. doPost
 * calls UpdateBean for both NEXT and RESUMMARIZE; RESUMMARIZE stays on this page, so the summary
 * is shown again with the edits. Moving on resets the generator and leads to the results page.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

/**
 This is concrete instance to handle summary page

 **/
public class SummaryPageHandler extends InterviewStateMachinePageHandler {
   public SummaryPageHandler(InterviewStateMachinePageHandler prev, InterviewBean bean) {
      super(prev, bean);
  }

  public void UpdateBean( HttpServletRequest request ) {
    // Release and console type are stored exactly as sent. Each yes/no select below is compared
    // with its own token, such as migYES or ucYES, ignoring case, and any other value stores
    // false.
    if (  null != request.getParameter( "selectVRM" ) )
      bean.setVRM( request.getParameter( "selectVRM" ) );

    if (  null != request.getParameter( "selectConsoleType" ) )
      bean.setConsoleType( request.getParameter( "selectConsoleType" ) );

    // For example, selectDataMigration=MIGyes turns migration on, while migNO or any other text
    // turns it off.
    if (  null != request.getParameter( "selectDataMigration" ) ) {
      String isitSelected = request.getParameter( "selectDataMigration" );
      bean.setPerformingMigration( isitSelected.equalsIgnoreCase( "migYES"));
    }

    // The system name is stored as typed, with no trimming or validation.
    if ( null != request.getParameter( "textSystemName" ) )
      bean.setSystemName( request.getParameter( "textSystemName" ) );

    if (  null != request.getParameter( "selectUniversalConnection" ) ) {
      String isitSelected = request.getParameter( "selectUniversalConnection" );
      bean.setUniversalConnection( isitSelected.equalsIgnoreCase( "ucYES" ));
    }

    if (  null != request.getParameter( "selectConsoleOnLan" ) ) {
      String isitSelected = request.getParameter( "selectConsoleOnLan" );
      bean.setConsoleOnLan( isitSelected.equalsIgnoreCase( "colYES"  ));
    }

    if ( null != request.getParameter( "selectNonConsolePCOnLan" )) {
      String isitSelected = request.getParameter( "selectNonConsolePCOnLan" );
      bean.setNonConsolePCOnLan( isitSelected.equalsIgnoreCase( "polYES" ));
    }

    if ( null != request.getParameter( "selectPCHasInternetConnectivity" )) {
      String isitSelected = request.getParameter( "selectPCHasInternetConnectivity" );
      bean.setPCHasInternetConnectivity( isitSelected.equalsIgnoreCase( "picYES"));
    }

    if ( null != request.getParameter( "selectUsingDomino" )) {
      String isitSelected = request.getParameter( "selectUsingDomino" );
      bean.setUsingDomino(isitSelected.equalsIgnoreCase( "domYES" ));
    }
	
    if ( null != request.getParameter( "selectUsingHTTP" )) {
      String isitSelected = request.getParameter( "selectUsingHTTP" );
      bean.setUsingHTTP(isitSelected.equalsIgnoreCase( "httpYES" ));
    }
	
    if ( null != request.getParameter( "selectUsingEmail" )) {
      String isitSelected = request.getParameter( "selectUsingEmail" );
      bean.setUsingEmail(isitSelected.equalsIgnoreCase( "emailYES"));
    }
	
    if ( null != request.getParameter( "selectUsingLDAP" )) {
      String isitSelected = request.getParameter( "selectUsingLDAP" );
      bean.setUsingLDAP(isitSelected.equalsIgnoreCase( "ldapYES"));
    }
	if (null != request.getParameter("selectUsingBRMS")) {
		String isitSelected = request.getParameter("selectUsingBRMS");
        bean.setUsingBRMS(isitSelected.equalsIgnoreCase( "brmsYES"));
      }
    if ( null != request.getParameter( "selectUsingConnectForiSeries" )) {
      String isitSelected = request.getParameter( "selectUsingConnectForiSeries" );
      bean.setUsingConnectForiSeries(isitSelected.equalsIgnoreCase( "connectYES"));
    }
    
   }

    public InterviewStateMachinePageHandler getNextPage() {
      // The reset happens every time NEXT leaves the summary, so going BACK to the summary and
      // then NEXT again resets it once more before a new results handler is built.
      bean.resetGenerator();
      return new ResultsPageHandler(this, bean);
  }

   public String getPageFilename() {
      return "summary.jsp";
   }
}
