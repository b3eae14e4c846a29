<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%-- Starts the user's interface: this window becomes the main window (hmcuimainwin) showing
     uiURL, and the windows of tasks still running in a reconnected session are opened again.
     With closeWindow set, the window is closed instead. --%>
<%
  String uiURL = (String) request.getAttribute("uiURL");
  List windowNames = (List) request.getAttribute("windowNames");
  List windowURIs = (List) request.getAttribute("windowURIs");
  List windowOptions = (List) request.getAttribute("windowOptions");
  boolean closeWindow = "true".equals(request.getAttribute("closeWindow"));
%>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01//EN">
<html>
<head><title>Hardware Management Console</title></head>
<body>
<script type="text/javascript">
<% if (windowNames != null) {
     for (int i = 0; i < windowNames.size(); i++) { %>
  window.open("<%= windowURIs.get(i) %>", "<%= windowNames.get(i) %>", "<%= windowOptions.get(i) %>");
<%   }
   }
   if (closeWindow) { %>
  window.close();
<% } else { %>
  window.name = "hmcuimainwin";
  window.location.replace("<%= response.encodeURL(uiURL) %>");
<% } %>
</script>
<% if (!closeWindow) { %>
<p><a id="ui" href="<%= response.encodeURL(uiURL) %>">Hardware Management Console</a></p>
<% } %>
</body>
</html>
