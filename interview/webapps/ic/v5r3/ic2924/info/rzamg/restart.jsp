<%@ page import="com.ibm.as400.ic.ezsetup.InterviewBean" %>
<% InterviewBean bean = (InterviewBean)session.getAttribute(InterviewBean.SessionId); %>
<html><head><title>Restart</title></head><body>
<h1>Restart</h1>
<form method="post" action="InterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="restart.jsp">
<p>Do you want to go through the interview again? No returns to the summary.</p>
<p><input type="radio" name="radiobutton" value="radiobuttonYES"> Yes
<input type="radio" name="radiobutton" value="radiobuttonNO" checked> No</p>
<p><button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
