package com.ibm.hwmca.fw.servlet.jspemul;
