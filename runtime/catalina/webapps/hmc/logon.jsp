<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01//EN">
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<title>Hardware Management Console Logon</title>
</head>
<body>
<h1>Hardware Management Console</h1>
<form method="post" action="j_security_check" name="logon">
<table>
<tr><td><label for="j_username">User name:</label></td><td><input type="text" name="j_username" id="j_username"></td></tr>
<tr><td><label for="j_password">Password:</label></td><td><input type="password" name="j_password" id="j_password"></td></tr>
</table>
<p><input type="submit" value="Log on" id="logon"></p>
</form>
<script type="text/javascript">document.logon.j_username.focus();</script>
</body>
</html>
