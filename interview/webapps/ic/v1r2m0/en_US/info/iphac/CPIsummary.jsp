<%@ page import="com.ibm.as400.ic.cpi.CPIInterviewBean" %>
<% CPIInterviewBean bean = (CPIInterviewBean)session.getAttribute(CPIInterviewBean.SessionId); %>
<html><head><title>Summary</title></head><body>
<h1>Summary</h1>
<form method="post" action="CPIInterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="CPIsummary.jsp">
<p>Change any answer and choose Update summary, or choose Next for your planning checklist.</p>
<table>
<tr><td>Server model</td><td><select name="selectModel">
<% String[] models = { CPIInterviewBean.MODELE520, CPIInterviewBean.MODELE550, CPIInterviewBean.MODELE570,
  CPIInterviewBean.MODELE590, CPIInterviewBean.MODEL250, CPIInterviewBean.MODEL270, CPIInterviewBean.MODEL800,
  CPIInterviewBean.MODEL820, CPIInterviewBean.MODEL825, CPIInterviewBean.MODEL830, CPIInterviewBean.MODEL840,
  CPIInterviewBean.MODEL890, CPIInterviewBean.MODELSB2, CPIInterviewBean.MODELSB3 };
   for (int i = 0; i < models.length; i++) { %>
<option value="<%= models[i] %>" <%= bean.getIfServerModelIs(models[i], CPIInterviewBean.SELECTEDTAG) %>><%= models[i] %></option>
<% } %>
</select></td></tr>
<% if (bean.showSummaryRack()) { %>
<tr><td>Rack</td><td><select name="selectRack"><option value="rackYES" <%= bean.getIfRackIs(true, CPIInterviewBean.SELECTEDTAG) %>>Yes</option><option value="rackNO" <%= bean.getIfRackIs(false, CPIInterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% } %>
<tr><td>Logical partitions</td><td><select name="selectUsingLPAR"><option value="lparYES" <%= bean.getIfUsingLPARIs(true, CPIInterviewBean.SELECTEDTAG) %>>Yes</option><option value="lparNO" <%= bean.getIfUsingLPARIs(false, CPIInterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% if (bean.showSummaryOS() || bean.showSummaryMultipleOS()) { %>
<tr><td>Operating system<%= bean.showSummaryMultipleOS() ? "s" : "" %></td><td><input type="checkbox" name="checkboxAIX" <%= bean.getIfUsingAIXIs(true, CPIInterviewBean.CHECKEDTAG) %>> AIX
<input type="checkbox" name="checkboxOS400" <%= bean.getIfUsingOS400Is(true, CPIInterviewBean.CHECKEDTAG) %>> OS/400
<input type="checkbox" name="checkboxLINUX" <%= bean.getIfUsingLINUXIs(true, CPIInterviewBean.CHECKEDTAG) %>> Linux</td></tr>
<% } else { %>
<tr><td>Operating system</td><td>OS/400<input type="hidden" name="checkboxOS400" value="on"></td></tr>
<% } %>
<tr><td>Data migration</td><td><select name="selectDataMigration"><option value="migYES" <%= bean.getIfPerformingMigrationIs(true, CPIInterviewBean.SELECTEDTAG) %>>Yes</option><option value="migNO" <%= bean.getIfPerformingMigrationIs(false, CPIInterviewBean.SELECTEDTAG) %>>No</option></select></td></tr>
<% if (bean.showSummaryConsoleType()) { %>
<tr><td>Consoles</td><td><input type="checkbox" name="checkboxHMC" <%= bean.getIfUsingHMCIs(true, CPIInterviewBean.CHECKEDTAG) %>> Hardware Management Console
<input type="checkbox" name="checkboxOperationsConsole" <%= bean.getIfUsingOperationsConsoleIs(true, CPIInterviewBean.CHECKEDTAG) %>> Operations Console
<input type="checkbox" name="checkboxTwinaxConsole" <%= bean.getIfUsingTwinaxConsoleIs(true, CPIInterviewBean.CHECKEDTAG) %>> Twinaxial console
<input type="checkbox" name="checkboxASCII" <%= bean.getIfUsingASCIIConsoleIs(true, CPIInterviewBean.CHECKEDTAG) %>> ASCII console</td></tr>
<% } %>
</table>
<p><button type="submit" name="EZACTION" value="RESUMMARIZE">Update summary</button>
<button type="submit" name="EZACTION" value="NEW">Start over</button>
<button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
