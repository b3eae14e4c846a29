<%@ page import="com.ibm.as400.ic.ezsetup.InterviewBean" %>
<% InterviewBean bean = (InterviewBean)session.getAttribute(InterviewBean.SessionId); %>
<html><head><title>Console Internet access</title></head><body>
<h1>Console Internet access</h1>
<form method="post" action="InterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="consolehasinternet.jsp">
<p>Does the console PC have a connection to the Internet?</p>
<p><input type="radio" name="radiobutton" value="radiobuttonYES" <%= bean.getIfPCHasInternetConnectivityIs(true, InterviewBean.CHECKEDTAG) %>> Yes
<input type="radio" name="radiobutton" value="radiobuttonNO" <%= bean.getIfPCHasInternetConnectivityIs(false, InterviewBean.CHECKEDTAG) %>> No</p>
<p><button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
