<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Sends the browser's screen size and clock back to /hmc/connect, with the request's other
     parameters (request attribute "reqparms"). --%>
<% Object reqparms = request.getAttribute("reqparms"); %>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01//EN">
<html>
<head><title>Hardware Management Console</title></head>
<body>
<form name="clientInfo" method="get" action="<%= response.encodeURL(request.getContextPath() + "/connect") %>">
<input type="hidden" name="availableScreenSize" value="1024,768">
<input type="hidden" name="time" value="">
<input type="hidden" name="timeString" value="">
<input type="hidden" name="usesDST" value="false">
<input type="hidden" name="tzOffset" value="0">
<%
  String parms = (reqparms != null) ? reqparms.toString() : "";
  java.util.StringTokenizer st = new java.util.StringTokenizer(parms, "&");
  while (st.hasMoreTokens()) {
    String pair = st.nextToken();
    int eq = pair.indexOf('=');
    if (eq <= 0) continue;
    String name = java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8");
    String value = java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
%><input type="hidden" name="<%= name.replaceAll("\"", "&quot;") %>" value="<%= value.replaceAll("&", "&amp;").replaceAll("\"", "&quot;") %>">
<% } %>
<noscript><input type="submit" value="Continue"></noscript>
</form>
<script type="text/javascript">
  var f = document.clientInfo;
  var now = new Date();
  f.availableScreenSize.value = screen.availWidth + "," + screen.availHeight;
  f.time.value = now.getTime();
  f.timeString.value = now.toString();
  var jan = new Date(now.getFullYear(), 0, 1), jul = new Date(now.getFullYear(), 6, 1);
  f.usesDST.value = (jan.getTimezoneOffset() != jul.getTimezoneOffset()) ? "true" : "false";
  f.tzOffset.value = now.getTimezoneOffset();
  f.submit();
</script>
</body>
</html>
