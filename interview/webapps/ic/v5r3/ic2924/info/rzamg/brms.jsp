<%@ page import="com.ibm.as400.ic.ezsetup.InterviewBean" %>
<% InterviewBean bean = (InterviewBean)session.getAttribute(InterviewBean.SessionId); %>
<html><head><title>Backup, Recovery and Media Services</title></head><body>
<h1>Backup, Recovery and Media Services</h1>
<form method="post" action="InterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="brms.jsp">
<p>Will you use Backup, Recovery and Media Services?</p>
<p><input type="radio" name="radiobutton" value="radiobuttonYES" <%= bean.getIfUsingBRMSIs(true, InterviewBean.CHECKEDTAG) %>> Yes
<input type="radio" name="radiobutton" value="radiobuttonNO" <%= bean.getIfUsingBRMSIs(false, InterviewBean.CHECKEDTAG) %>> No</p>
<p><button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
