package com.ibm.hwmca.fw.managed;
