<%@ page import="com.ibm.as400.ic.cpi.CPIInterviewBean" %>
<% CPIInterviewBean bean = (CPIInterviewBean)session.getAttribute(CPIInterviewBean.SessionId); %>
<%!
  // links are pages of the information center, except the partitioning overview (a full address)
  String item(CPIInterviewBean bean, String text, String link)
  {
    return item(text, bean.getInfoCenterPath() + link);
  }
  String item(String text, String url)
  {
    return "<li><a href=\"" + url + "\">" + text + "</a></li>\n";
  }
%>
<html><head><title>Planning checklist</title></head><body>
<h1>Planning checklist for the <%= bean.getServerModel() %> server</h1>
<ul>
<% if (bean.showPlanningServerSpecifications()) out.print(item(bean, "Server specifications", bean.getLinkPlanningServerSpecifications()));
   if (bean.showPlanningPowerConsider()) out.print(item(bean, "Power", bean.getLinkPlanningPowerConsider()));
   if (bean.showPlanningCablingConsider()) out.print(item(bean, "Cabling", bean.getLinkPlanningCablingConsider()));
   if (bean.showPlanningRack()) out.print(item(bean, "Rack", bean.getLinkPlanningRack()));
   if (bean.showPlanningPhysicalSitePlanning()) out.print(item(bean, "Physical site", bean.getLinkPlanningPhysicalSitePlanning()));
   if (bean.showPlanningHardware()) out.print(item(bean, "Hardware", bean.getLinkPlanningHardware()));
   if (bean.showPlanningLPAR())
   {
     out.print(item("Logical partitions", bean.getLinkPlanningLPAR()));
     if (bean.isUsingAIX()) out.print(item(bean, "Logical partitions for AIX", bean.getLinkPlanningLPARAIX()));
     if (bean.isUsingOS400()) out.print(item(bean, "Logical partitions for OS/400", bean.getLinkPlanningLPAROS400()));
     if (bean.isUsingLINUX()) out.print(item(bean, "Logical partitions for Linux", bean.getLinkPlanningLPARLINUX()));
   }
   out.print(item(bean, "Operating system", bean.getLinkOperatingSystem()));
   if (bean.isUsingAIX()) out.print(item(bean, "AIX", bean.getLinkOperatingSystemAIX()));
   if (bean.isUsingOS400()) out.print(item(bean, "OS/400", bean.getLinkOperatingSystemOS400()));
   if (bean.isUsingLINUX()) out.print(item(bean, "Linux", bean.getLinkOperatingSystemLINUX()));
   if (bean.showPlanningAvailability()) out.print(item(bean, "Availability", bean.getLinkPlanningAvailability()));
   if (bean.showPlanningConsoles()) out.print(item(bean, "Consoles", bean.getLinkPlanningConsoles()));
   if (bean.showPlanningPerformance()) out.print(item(bean, "Performance", bean.getLinkPlanningPerformance()));
   if (bean.showPlanningServiceAndSupport()) out.print(item(bean, "Service and support", bean.getLinkPlanningServiceAndSupport()));
   if (bean.showPlanningIBMServices()) out.print(item(bean, "Services", bean.getLinkPlanningIBMServices()));
   if (bean.isPerformingMigration()) out.print(item(bean, "Data migration", bean.getLinkMigration()));
%>
</ul>
</body></html>
