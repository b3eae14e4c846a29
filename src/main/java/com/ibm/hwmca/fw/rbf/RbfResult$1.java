package com.ibm.hwmca.fw.rbf;
