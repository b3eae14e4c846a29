<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01//EN">
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<meta http-equiv="refresh" content="0; URL=connect">
<title>Hardware Management Console</title>
</head>
<body><p><a href="connect">Hardware Management Console</a></p></body>
</html>
