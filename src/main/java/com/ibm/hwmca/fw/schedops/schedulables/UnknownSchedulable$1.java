package com.ibm.hwmca.fw.schedops.schedulables;
