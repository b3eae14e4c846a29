package com.ibm.hwmca.fw.schedops;

// An ordinary empty class whose class file is named outer$1.class.
 class SchedulableConfigManager$1 {
}
