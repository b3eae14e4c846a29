<%@ page import="com.ibm.as400.ic.cpi.CPIInterviewBean" %>
<% CPIInterviewBean bean = (CPIInterviewBean)session.getAttribute(CPIInterviewBean.SessionId); %>
<html><head><title>Planning your server</title></head><body>
<h1>Planning your server</h1>
<form method="post" action="CPIInterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="CPIwelcome.jsp">
<p>This interview asks about the server you plan to install and makes a checklist of the
planning topics that apply to it.</p>
<p><button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
