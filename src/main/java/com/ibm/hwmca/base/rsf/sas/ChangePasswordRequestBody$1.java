package com.ibm.hwmca.base.rsf.sas;
