<%@ page import="com.ibm.as400.ic.cpi.CPIInterviewBean" %>
<% CPIInterviewBean bean = (CPIInterviewBean)session.getAttribute(CPIInterviewBean.SessionId); %>
<html><head><title>Results</title></head><body>
<h1>Results</h1>
<form method="post" action="CPIInterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="CPIresults.jsp">
<p>Your planning checklist for the <%= bean.getServerModel() %> server is ready.</p>
<p><button type="submit" name="EZACTION" value="VIEWINSTR">View checklist</button></p>
<p><button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
