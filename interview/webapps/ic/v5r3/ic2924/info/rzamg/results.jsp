<%@ page import="com.ibm.as400.ic.ezsetup.InterviewBean" %>
<% InterviewBean bean = (InterviewBean)session.getAttribute(InterviewBean.SessionId); %>
<%
  // the download links name the setup files after the server
  String name = bean.getSystemName();
  if (name == null || name.length() == 0) name = "iSeries";
  name = java.net.URLEncoder.encode(name);
  // the generator refuses answers it cannot make a setup file of (a new server without a name)
  String refusal = null;
  try { bean.getSetupFileCount(); } catch (IllegalArgumentException e) { refusal = e.getMessage(); }
%>
<html><head><title>Results</title></head><body>
<h1>Results</h1>
<form method="post" action="InterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="results.jsp">
<% if (refusal != null) { %>
<p><%= refusal %></p>
<% } else if (bean.showResultsOneDownload()) { %>
<p>Download the setup file and open it with EZ-Setup on your console PC:
<a href="<%= name + InterviewBean.FILEEXTENSION %>"><%= name + InterviewBean.FILEEXTENSION %></a></p>
<% } else if (bean.showResultsTwoDownload()) { %>
<p>Download the setup file for your console PC:
<a href="<%= name + InterviewBean.CONSOLEFILE + InterviewBean.FILEEXTENSION %>"><%= name + InterviewBean.CONSOLEFILE + InterviewBean.FILEEXTENSION %></a></p>
<p>Download the setup file for the PC on your LAN:
<a href="<%= name + InterviewBean.LANFILE + InterviewBean.FILEEXTENSION %>"><%= name + InterviewBean.LANFILE + InterviewBean.FILEEXTENSION %></a></p>
<% } %>
<p><button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
