<%@ page import="com.ibm.as400.ic.ezsetup.InterviewBean" %>
<% InterviewBean bean = (InterviewBean)session.getAttribute(InterviewBean.SessionId); %>
<html><head><title>Connect for iSeries</title></head><body>
<h1>Connect for iSeries</h1>
<form method="post" action="InterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="connect.jsp">
<p>Will you use Connect for iSeries?</p>
<p><input type="radio" name="radiobutton" value="radiobuttonYES" <%= bean.getIfUsingConnectForiSeriesIs(true, InterviewBean.CHECKEDTAG) %>> Yes
<input type="radio" name="radiobutton" value="radiobuttonNO" <%= bean.getIfUsingConnectForiSeriesIs(false, InterviewBean.CHECKEDTAG) %>> No</p>
<p><button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
