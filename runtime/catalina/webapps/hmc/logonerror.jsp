<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01//EN">
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<title>Hardware Management Console Logon</title>
</head>
<body>
<h1>Hardware Management Console</h1>
<p id="error">The user name or password is not correct.</p>
<p><a href="<%= response.encodeURL(request.getContextPath() + "/connect") %>">Try again</a></p>
</body>
</html>
