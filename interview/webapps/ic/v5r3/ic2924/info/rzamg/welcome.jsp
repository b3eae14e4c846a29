<%@ page import="com.ibm.as400.ic.ezsetup.InterviewBean" %>
<% InterviewBean bean = (InterviewBean)session.getAttribute(InterviewBean.SessionId); %>
<html><head><title>EZ-Setup</title></head><body>
<h1>EZ-Setup</h1>
<form method="post" action="InterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="welcome.jsp">
<p>This interview asks how your new server will be set up and makes the setup file that
EZ-Setup runs on your PC.</p>
<p><button type="submit" name="EZACTION" value="NEW">Start</button></p>
</form></body></html>
