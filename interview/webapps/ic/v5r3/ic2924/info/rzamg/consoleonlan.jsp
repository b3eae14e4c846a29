<%@ page import="com.ibm.as400.ic.ezsetup.InterviewBean" %>
<% InterviewBean bean = (InterviewBean)session.getAttribute(InterviewBean.SessionId); %>
<html><head><title>Console on the LAN</title></head><body>
<h1>Console on the LAN</h1>
<form method="post" action="InterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="consoleonlan.jsp">
<p>Is the console PC also connected to your local area network?</p>
<p><input type="radio" name="radiobutton" value="radiobuttonYES" <%= bean.getIfConsoleOnLanIs(true, InterviewBean.CHECKEDTAG) %>> Yes
<input type="radio" name="radiobutton" value="radiobuttonNO" <%= bean.getIfConsoleOnLanIs(false, InterviewBean.CHECKEDTAG) %>> No</p>
<p><button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
