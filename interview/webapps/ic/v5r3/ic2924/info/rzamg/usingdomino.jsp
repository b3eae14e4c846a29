<%@ page import="com.ibm.as400.ic.ezsetup.InterviewBean" %>
<% InterviewBean bean = (InterviewBean)session.getAttribute(InterviewBean.SessionId); %>
<html><head><title>Domino services</title></head><body>
<h1>Domino services</h1>
<form method="post" action="InterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="usingdomino.jsp">
<p>Which services will Domino provide?</p>
<p><input type="checkbox" name="checkboxHTTP" <%= bean.getIfUsingHTTPIs(true, InterviewBean.CHECKEDTAG) %>> HTTP
<input type="checkbox" name="checkboxEMail" <%= bean.getIfUsingEmailIs(true, InterviewBean.CHECKEDTAG) %>> E-mail
<input type="checkbox" name="checkboxLDAP" <%= bean.getIfUsingLDAPIs(true, InterviewBean.CHECKEDTAG) %>> LDAP</p>
<p><button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
