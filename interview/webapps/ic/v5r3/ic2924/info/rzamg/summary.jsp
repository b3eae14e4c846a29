<%@ page import="com.ibm.as400.ic.ezsetup.InterviewBean" %>
<% InterviewBean bean = (InterviewBean)session.getAttribute(InterviewBean.SessionId); %>
<html><head><title>Summary</title></head><body>
<h1>Summary</h1>
<form method="post" action="InterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="summary.jsp">
<p>Change any answer and choose Update summary, or choose Next for your setup file.</p>
<table>
<% if (bean.showSummaryOSVersion()) { %>
<tr><td>OS/400 release</td><td><select name="selectVRM"><option value="v5r3" <%= bean.getIfVRMIs("v5r3", InterviewBean.SELECTEDTAG) %>>V5R3</option></select></td></tr>
<% } %>
<% if (bean.showSummaryDataMigration()) { %>
<tr><td>Data migration</td><td><select name="selectDataMigration"><option value="migYES" <%= bean.getIfPerformingMigrationIs(true, InterviewBean.SELECTEDTAG) %>>Yes</option><option value="migNO" <%= bean.getIfPerformingMigrationIs(false, InterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% } %>
<% if (bean.showSummarySystemName()) { %>
<tr><td>Server name</td><td><input type="text" name="textSystemName" value="<%= bean.getSystemName() %>"></td></tr>
<% } %>
<% if (bean.showSummaryUniversalConnection()) { %>
<tr><td>Universal connection</td><td><select name="selectUniversalConnection"><option value="ucYES" <%= bean.getIfUniversalConnectionIs(true, InterviewBean.SELECTEDTAG) %>>Yes</option><option value="ucNO" <%= bean.getIfUniversalConnectionIs(false, InterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% } %>
<% if (bean.showSummaryConsoleType()) { %>
<tr><td>Console type</td><td><select name="selectConsoleType">
<option value="<%= InterviewBean.DirectConsole %>" <%= bean.getIfConsoleTypeIs(InterviewBean.DirectConsole, InterviewBean.SELECTEDTAG) %>>Operations Console, directly attached</option>
<option value="<%= InterviewBean.LANConsole %>" <%= bean.getIfConsoleTypeIs(InterviewBean.LANConsole, InterviewBean.SELECTEDTAG) %>>Operations Console on the LAN</option>
<option value="<%= InterviewBean.TwinaxConsole %>" <%= bean.getIfConsoleTypeIs(InterviewBean.TwinaxConsole, InterviewBean.SELECTEDTAG) %>>Twinaxial console</option>
</select></td></tr>
<% } %>
<% if (bean.showSummaryConsoleOnLan()) { %>
<tr><td>Console PC on the LAN</td><td><select name="selectConsoleOnLan"><option value="colYES" <%= bean.getIfConsoleOnLanIs(true, InterviewBean.SELECTEDTAG) %>>Yes</option><option value="colNO" <%= bean.getIfConsoleOnLanIs(false, InterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% } %>
<% if (bean.showSummaryNonConsolePCOnLan()) { %>
<tr><td>Other PC on the LAN</td><td><select name="selectNonConsolePCOnLan"><option value="polYES" <%= bean.getIfNonConsolePCOnLanIs(true, InterviewBean.SELECTEDTAG) %>>Yes</option><option value="polNO" <%= bean.getIfNonConsolePCOnLanIs(false, InterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% } %>
<% if (bean.showSummaryPCHasInternetConnectivity() || bean.showSummaryConsoleHasInternetConnectivity()) { %>
<tr><td>PC has Internet access</td><td><select name="selectPCHasInternetConnectivity"><option value="picYES" <%= bean.getIfPCHasInternetConnectivityIs(true, InterviewBean.SELECTEDTAG) %>>Yes</option><option value="picNO" <%= bean.getIfPCHasInternetConnectivityIs(false, InterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% } %>
<% if (bean.showSummaryUsingDomino()) { %>
<tr><td>Domino</td><td><select name="selectUsingDomino"><option value="domYES" <%= bean.getIfUsingDominoIs(true, InterviewBean.SELECTEDTAG) %>>Yes</option><option value="domNO" <%= bean.getIfUsingDominoIs(false, InterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% } %>
<% if (bean.showSummaryUsingHTTP()) { %>
<tr><td>Domino HTTP</td><td><select name="selectUsingHTTP"><option value="httpYES" <%= bean.getIfUsingHTTPIs(true, InterviewBean.SELECTEDTAG) %>>Yes</option><option value="httpNO" <%= bean.getIfUsingHTTPIs(false, InterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% } %>
<% if (bean.showSummaryUsingEmail()) { %>
<tr><td>Domino e-mail</td><td><select name="selectUsingEmail"><option value="emailYES" <%= bean.getIfUsingEmailIs(true, InterviewBean.SELECTEDTAG) %>>Yes</option><option value="emailNO" <%= bean.getIfUsingEmailIs(false, InterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% } %>
<% if (bean.showSummaryUsingLDAP()) { %>
<tr><td>Domino LDAP</td><td><select name="selectUsingLDAP"><option value="ldapYES" <%= bean.getIfUsingLDAPIs(true, InterviewBean.SELECTEDTAG) %>>Yes</option><option value="ldapNO" <%= bean.getIfUsingLDAPIs(false, InterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% } %>
<% if (bean.showSummaryUsingBRMS()) { %>
<tr><td>Backup, Recovery and Media Services</td><td><select name="selectUsingBRMS"><option value="brmsYES" <%= bean.getIfUsingBRMSIs(true, InterviewBean.SELECTEDTAG) %>>Yes</option><option value="brmsNO" <%= bean.getIfUsingBRMSIs(false, InterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% } %>
<% if (bean.showSummaryUsingConnectForiSeries()) { %>
<tr><td>Connect for iSeries</td><td><select name="selectUsingConnectForiSeries"><option value="connectYES" <%= bean.getIfUsingConnectForiSeriesIs(true, InterviewBean.SELECTEDTAG) %>>Yes</option><option value="connectNO" <%= bean.getIfUsingConnectForiSeriesIs(false, InterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% } %>
</table>
<p><button type="submit" name="EZACTION" value="RESUMMARIZE">Update summary</button>
<button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
