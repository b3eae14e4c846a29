package com.ibm.hwmca.base.rsf.requests;
