// Stand-in for the AUIML toolkit (com.ibm.ui.framework): chooses the next page of a wizard.
package com.ibm.ui.framework;

public interface StateMachine
{
  int getGroupPosition(int groupID);

  int getNextGroup(int currentGroup);
}
