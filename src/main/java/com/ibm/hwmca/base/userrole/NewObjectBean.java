/*
 * Backs a panel where a user builds a new, copied or modified object or task customization by
 * moving items from a left tree, the chosen based-on role, into a right tree. The constructors
 * pick the mode and the starting trees. load fills the based-on list, fills the left tree through
 * setBasedOn and fillAllTree, then seeds the right tree according to the mode. The tree getters
 * build child nodes on demand, using node names made of a prefix, a dash and the item key.
 * addButton and removeButton edit userTree by locating items with findChild and the folder
 * searches, and on OK panelAction validates the input and posts userTree as a tasklet request.
 */
package com.ibm.hwmca.base.userrole;

import com.ibm.hwmca.base.userprof.RoleItem;
import com.ibm.hwmca.base.userprof.RoleTree;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel bean for creating, copying or modifying an Object/Task.
 */
public class NewObjectBean extends PanelBean
   implements UserRoleErrorIds
{
   //Instance properties
   private String               m_sNewName;
   /**
    * Name of the chosen based-on role; load and setBasedOn keep it in step with the entry picked
    * from m_cdBasedOn.
    */
   private String               m_sBasedOn;
   /**
    * One entry per role in _systemObjects, keyed by that role's index as a string and labelled
    * with its name.
    */
   private ItemDescriptor[]     m_cdBasedOn;
   /**
    * Name of the left-tree node being expanded, such as "l2-KEY"; null makes
    * getAllItemsTreeChildren return the top level of curTree.
    */
   private String               m_sAllItemsTree;
   /**
    * Last children built for the left tree; returned unchanged when an expansion key cannot be
    * located.
    */
   private NodeDescriptor[]     m_ndAllItemsTree;
   /**
    * Selected left-tree nodes; only element 0 is read, by findAllTreeSelection.
    */
   private NodeDescriptor[]     m_ndAllItemsTreeSelection;
   /**
    * Right-tree counterpart of m_sAllItemsTree, read against userTree.
    */
   private String               m_sNewItemsTree;
   private NodeDescriptor[]     m_ndNewItemsTree;
   private NodeDescriptor[]     m_ndNewItemsTreeSelection;
   /**
    * Only the roles whose getCanBeBasedOn is true, in their original order, so an index here can
    * differ from the same role's index in _allRoles.
    */
   List _systemObjects = new ArrayList();
   /**
    * Full role list passed to the constructor; the basedRole and modifyRole indexes and the
    * duplicate-name check refer to this list.
    */
   List _allRoles = new ArrayList();
   /**
    * modifyTask and copyTask are never both true; both false means a new customization.
    */
   boolean modifyTask = false;
   boolean copyTask = false;
   /**
    * Set by setBasedOn just before fillAllTree so that, in modify mode, the right tree is emptied
    * for the new basis; fillAllTree clears it again.
    */
   boolean basedOnChanged = false;
   int selectedItem;
   UserTaskManager _utm;
   /**
    * Role shown in the left tree; fillAllTree replaces it whenever the based-on choice changes.
    */
   RoleTree curTree = null;
   /**
    * Tree being built in the right pane; this is what OK posts as "permissionTree".
    */
   RoleTree userTree = null;
   /**
    * In modify mode the role being modified; in copy mode a clone of the based-on role. load
    * clones it into userTree.
    */
   RoleTree modifiedTree;
   int _basedRole = 0;
   int _modifyRole;
   /**
    * 0 selects the object panel, messages and actions; any other value selects the task ones.
    */
   int path = 0; // used to determine if came through tasks or objects

	//Tracing
   private static final String TRACE_MASKF = "USRNOBSF";
	private static final String TRACE_MASKT = "USRNOBST";
	private static final String TRACE_MASKD = "USRNOBSD";
  // need to distinguish between a new and a selection based on
  // a role that is to be modified

	public NewObjectBean(List curRoles, int whichOne)
    {
      // New mode: the starting basis is the first role that can be based on.
      Trace.trace(TRACE_MASKT, "-> NewObjectBean.new(list) ");
      _allRoles = curRoles;
      Trace.trace(TRACE_MASKT, "curRoles size " + curRoles.size());
      _systemObjects = cleanupObjects(curRoles);
      Trace.trace(TRACE_MASKT, "objects size after cleanup " + _systemObjects.size());
      // Throws IndexOutOfBoundsException when no role in curRoles can be based on.
      curTree = (RoleTree)_systemObjects.get(0);
      modifyTask = false;
      copyTask = false;
      path = whichOne;
    }

   // used for copy task
   public NewObjectBean(List curRoles, int basedRole, int whichOne)
    {
      Trace.trace(TRACE_MASKT, "-> NewObjectBean.copy(list, int) ");
      _allRoles = curRoles;
      Trace.trace(TRACE_MASKT, "role size " + curRoles.size());
      Trace.trace(TRACE_MASKT, "basedon value " + basedRole);

      // basedRole indexes curRoles, not _systemObjects; load later matches curTree by name to find
      // its position in the based-on list.
      _basedRole = basedRole;
      curTree = (RoleTree)curRoles.get(_basedRole);
      // Two independent clones: modifiedTree is what load copies into userTree, and userTree is in
      // use until then.
      modifiedTree = (RoleTree)curTree.clone();
      userTree = (RoleTree)curTree.clone();
      modifyTask = false;
      copyTask = true;
      path = whichOne;
      Trace.trace(TRACE_MASKT, "curRoles size " + curRoles.size());
      _systemObjects = cleanupObjects(curRoles);
      Trace.trace(TRACE_MASKT, "objects size after cleanup " + _systemObjects.size());
    }

	//used by task and object customization when
	// modifying
	public NewObjectBean(List curRoles, int basedRole, int modifyRole, int whichOne)
    {
      Trace.trace(TRACE_MASKT, "-> NewObjectBean.modify(list, int, int) ");
      _allRoles = curRoles;
      _modifyRole = modifyRole;
      Trace.trace(TRACE_MASKT, "-> role size " + curRoles.size());
      Trace.trace(TRACE_MASKT, "-> basedon value " + basedRole);
      Trace.trace(TRACE_MASKT, "-> modifyRole value " + modifyRole);
      _basedRole = basedRole;
      // Any negative basedRole means the role being modified is also its own basis.
      if (_basedRole > -1)
        curTree = (RoleTree)curRoles.get(_basedRole);
	  else
        curTree = (RoleTree)curRoles.get(modifyRole);

      // modifiedTree is the list entry itself, while userTree gets a separate clone of it.
      modifiedTree = (RoleTree)curRoles.get(modifyRole);
      userTree = (RoleTree)modifiedTree.clone();
      modifyTask = true;
      copyTask = false;
      path = whichOne;
      Trace.trace(TRACE_MASKT, "curRoles size " + curRoles.size());
      _systemObjects = cleanupObjects(curRoles);
      Trace.trace(TRACE_MASKT, "objects size after cleanup " + _systemObjects.size());
      Trace.trace(TRACE_MASKT, "-> modifiedTree name " + modifiedTree.getName());
      Trace.trace(TRACE_MASKT, "-> curTree name " + curTree.getName());
      Trace.trace(TRACE_MASKT, "-> path " + path);
    }


	public void setNewName(String s) throws IllegalUserDataException
    {
      // No check here; an empty or null name is rejected only when OK is handled.
      m_sNewName = s;
    }
    public String getNewName()
    {
      return m_sNewName;
    }
    public ItemDescriptor[] getBasedOnList()
    {
      return m_cdBasedOn;
    }
    public void setBasedOn(String s) throws IllegalUserDataException
    {
      Trace.trace(TRACE_MASKT, "-> setBasedOn " + s);

      // Yields 0, the first based-on role, when no role has this exact name.
      int index = findSelection(s);
      selectedItem = index;
      basedOnChanged = true;
      // Nulling both parent names makes the next tree requests return top-level children rather
      // than an expanded node's.
      m_sAllItemsTree = null;
      m_sNewItemsTree = null;

      // fillAllTree swaps curTree and resets userTree; except in copy mode, the right tree is then
      // emptied. In copy mode it keeps a full clone of the newly chosen role.
      fillAllTree(index);
      if (!copyTask)
         userTree.removeAll();
      // _utm is set only through setUTM, which prepare calls; before that, refreshes are skipped.
      if (_utm != null)
         _utm.refreshElement("NewItemsTree");
       m_sBasedOn = s;
       Trace.trace(TRACE_MASKT, "<- setBasedOn ");
    }
    public String getBasedOn()
    {
      return m_sBasedOn;
    }

    public void setAllItemsTreeSelection(NodeDescriptor[] selected)
    {
      // Null and empty input are both stored as an empty array, so readers never see null after a
      // call.
      if(selected == null) {
         Trace.trace(TRACE_MASKF, "PER selected == null");
         m_ndAllItemsTreeSelection = new NodeDescriptor[0];
      } else {
         if(selected.length > 0) {
            for (int i = 0; i < selected.length; i++) {
               Trace.trace(TRACE_MASKF, "PER selected[" + i + "]=" + selected[i]);
            }
            m_ndAllItemsTreeSelection = selected;
         } else {
            Trace.trace(TRACE_MASKF, "PER selected.length == 0");
            m_ndAllItemsTreeSelection = new NodeDescriptor[0];
         }
      }
    }

    /**
     * Returns an empty array rather than null when nothing was ever set.
     */
    public NodeDescriptor[] getAllItemsTreeSelection()
    {
      if(m_ndAllItemsTreeSelection==null){
        Trace.trace(TRACE_MASKT, "getAllItemsTreeSelection null");
        return new NodeDescriptor[0];}
      return m_ndAllItemsTreeSelection;
    }

	public void setAllItemsTreeTreeParent(String name)
    {
      m_sAllItemsTree = name;
    }

	/**
	 * With no parent name, lists curTree's top-level items; otherwise finds the named node
	 * anywhere under curTree and lists its direct children. The result is also cached in
	 * m_ndAllItemsTree.
	 */
	public NodeDescriptor[] getAllItemsTreeChildren()
    {
      RoleItem         roleItem = null;
      RoleItem         locatedItem = null;
      Trace.trace(TRACE_MASKT, "-> getAllItemsTreechildren()");
      if (m_sAllItemsTree == null)
      {
         String           itemName;
         NodeDescriptor   leafDesc = new NodeDescriptor();
         leafDesc.setLeaf(true);

         if (curTree != null)
         {
            m_ndAllItemsTree = new NodeDescriptor[curTree.getChildCount()];
            Trace.trace(TRACE_MASKT, "m_ndAllItemsTree size " + curTree.getChildCount());

            for (int i=0;i<curTree.getChildCount();i++)
            {
               roleItem = (RoleItem)curTree.getChildAt(i);

               itemName = roleItem.getName().toString();

               Trace.trace(TRACE_MASKT, "adding item to alltree " + itemName);
               // Node name is "l", the position, a dash and the key; for example, the third child
               // with key "K7" becomes "l2-K7", shown with the item's name.
               m_ndAllItemsTree[i] = new NodeDescriptor("l" + i + "-" + (String)roleItem.getKey(), itemName);
               Trace.trace(TRACE_MASKT, "done building alltree child count is " + roleItem.getChildCount());
               // Folders are marked as expandable without being expanded; leaves take the image of
               // a fresh leaf descriptor.
               if (roleItem.getChildCount() > 0)
               {
                  m_ndAllItemsTree[i].setLeaf(false);
                  m_ndAllItemsTree[i].setExpandRequested(false);
               }
               else
               {
                  m_ndAllItemsTree[i].setImageSrc(leafDesc.getImageSrc());
                  m_ndAllItemsTree[i].setExpandRequested(false);
               }
            }
         } else
				Trace.trace(TRACE_MASKT, "getAllItemsTreeChildren curTree is null");

      } else
      {
			// Strips everything up to the first dash, so "l2-K7" or "lc-K7" gives "K7"; a dash
			// inside the key itself survives because the prefixes contain none.
			String itemKey;

			for (int i = 0; i < curTree.getChildCount() && locatedItem == null; i++)
			{
				roleItem = (RoleItem)curTree.getChildAt(i);
				itemKey = m_sAllItemsTree;

				if( itemKey.indexOf("-") >= 0)
				{
					itemKey = itemKey.substring(itemKey.indexOf("-") + 1);
				}

				// findChild also tests the top-level item itself, so expanding a top-level node
				// works the same way as a deeper one.
				locatedItem = findChild(roleItem, itemKey);
			}

			// When no item has the key, the previously returned children are returned again.
			if (locatedItem != null)
			{

				m_ndAllItemsTree = new NodeDescriptor[locatedItem.getChildCount()];

				for (int i=0;i<locatedItem.getChildCount();i++)
				{
					RoleItem  childItem = (RoleItem)locatedItem.getChildAt(i);
					String itemName = childItem.getName().toString();
					Trace.trace(TRACE_MASKT, "adding childitem to allTree " + itemName);
					m_ndAllItemsTree[i] =
					   new NodeDescriptor("lc-" + (String)childItem.getKey(), itemName);

					if (childItem.getChildCount() > 0)
					{
						m_ndAllItemsTree[i].setLeaf(false);
                        m_ndAllItemsTree[i].setExpandRequested(false);
					} else
					{
						m_ndAllItemsTree[i].setLeaf(true);
                        m_ndAllItemsTree[i].setExpandRequested(false);
					}
				}
			}

      }
      Trace.trace(TRACE_MASKT, "<- getAllItemsTreechildren()");
      return m_ndAllItemsTree;
    }


   public void setNewItemsTreeSelection(NodeDescriptor[] selected)
   {
      // Same normalisation as the left tree: null or empty input becomes an empty array.
      if(selected == null)
      {
        m_ndNewItemsTreeSelection = new NodeDescriptor[0];
        Trace.trace(TRACE_MASKT, "m_ndNewItemsTreeSelection is null");
      }
      else if(selected.length > 0)
      {
         m_ndNewItemsTreeSelection = selected;
      }
      else
      {
         m_ndNewItemsTreeSelection = new NodeDescriptor[0];
      }
   }

   public NodeDescriptor[] getNewItemsTreeSelection()
   {
      if(m_ndNewItemsTreeSelection==null)
      {
         return new NodeDescriptor[0];
      }
      return m_ndNewItemsTreeSelection;
   }

	public void setNewItemsTreeTreeParent(String name)
    {
       m_sNewItemsTree = name;
    }
	/**
	 * Mirrors getAllItemsTreeChildren, but reads userTree, the tree being built, and uses "r"
	 * prefixes.
	 */
	public NodeDescriptor[] getNewItemsTreeChildren()
    {
      RoleItem         roleItem = null;
      RoleItem         locatedItem = null;
      Trace.trace(TRACE_MASKT, "-> getNewItemsTreechildren()");

      if (m_sNewItemsTree == null)
      {

         String           itemName;

         if (userTree != null)
         {
            m_ndNewItemsTree = new NodeDescriptor[userTree.getChildCount()];
            for (int i=0;i<userTree.getChildCount();i++)
            {
               roleItem = (RoleItem)userTree.getChildAt(i);
               itemName = roleItem.getName().toString();
               Trace.trace(TRACE_MASKT, "adding parent item to newTree " + itemName);

               Trace.trace(TRACE_MASKT, "class of roleItem.getKey() is: " + roleItem.getKey());

               m_ndNewItemsTree[i] =
                  new NodeDescriptor("r" + String.valueOf(i) + "-" + (String) roleItem.getKey(), itemName);
               // Only folders are marked here; leaf entries keep the descriptor's default
               // settings.
               if (roleItem.getChildCount() > 0)
               {
                  m_ndNewItemsTree[i].setLeaf(false);
                  m_ndNewItemsTree[i].setExpandRequested(false);
               }
            }
         } else
				Trace.trace(TRACE_MASKT, "right tree is null in getNewItemsTreeChildren ");

         Trace.trace(TRACE_MASKT, "<- getNewItemsTreechildren()");
	  } else
		{

			String itemKey;

			// Searches below each top-level item of userTree and stops at the first match.
			for (int i = 0; i < userTree.getChildCount() && locatedItem == null; i++)
			{
				roleItem = (RoleItem)userTree.getChildAt(i);
				itemKey = m_sNewItemsTree;

				if( itemKey.indexOf("-") >= 0)
				{
					itemKey = itemKey.substring(itemKey.indexOf("-") + 1);
				}

				locatedItem = findChild(roleItem, itemKey);
			}

			if (locatedItem != null)
			{

				m_ndNewItemsTree = new NodeDescriptor[locatedItem.getChildCount()];

				for (int i=0;i<locatedItem.getChildCount();i++)
				{

					RoleItem  childItem = (RoleItem)locatedItem.getChildAt(i);
					String itemName = childItem.getName().toString();
					Trace.trace(TRACE_MASKT, "adding childitem to newTree " + itemName);
					m_ndNewItemsTree[i] =
						new NodeDescriptor("rc" + String.valueOf(i) + "-" + (String) childItem.getKey(), itemName);

					if (childItem.getChildCount() > 0)
					{
						m_ndNewItemsTree[i].setLeaf(false);
                        m_ndNewItemsTree[i].setExpandRequested(false);
					}
					else
					{
						m_ndNewItemsTree[i].setLeaf(true);
                        m_ndNewItemsTree[i].setExpandRequested(false);
					}
				}
			}
			Trace.trace(TRACE_MASKT, "<- getNewItemsTreechildren()");
		}

      return m_ndNewItemsTree;
    }

    public Capabilities getCapabilities()
    {
       return null;
    }

    /**
     * No checks run here; the name and based-on checks run when OK is handled in panelAction.
     */
    public void verifyChanges()
       throws IllegalUserDataException
    {
    }

    public void setUTM(UserTaskManager utm)
    {
       _utm = utm;
    }

    public UserTaskManager getUTM()
    {
       return _utm;
    }

    /**
     * Stores the task manager for later refreshes, then sets the caption and which fields are
     * editable according to path and mode.
     */
    public void prepare()
    {
       setUTM(userTaskManager);
       if (path == 0)
       {
         // The name cannot be edited in modify mode, and OK therefore skips the duplicate-name
         // check in that mode.
         if (modifyTask)
         {
            userTaskManager.setEnabled("NewName", false);
            userTaskManager.setCaptionText("NewObjectPanel",
               (new BaseMessageTitle("ADM9021")).toString());
         }
         else if (copyTask)
         {
            userTaskManager.setEnabled("NewName", true);
            userTaskManager.setEnabled("BasedOn", true);
            userTaskManager.setCaptionText("NewObjectPanel",
               (new BaseMessageTitle("ADM9022")).toString());

         }
         else
         {
            userTaskManager.setCaptionText("NewObjectPanel",
               (new BaseMessageTitle("ADM9023")).toString());
         }
      }
      else
      {
         if (modifyTask)
         {
            userTaskManager.setEnabled("NewName", false);
            userTaskManager.setCaptionText("NewTaskPanel",
               (new BaseMessageTitle("ADM9021")).toString());

         }
         else if (copyTask)
         {
            userTaskManager.setEnabled("NewName", true);
            userTaskManager.setEnabled("BasedOn", true);
            userTaskManager.setCaptionText("NewTaskPanel",
               (new BaseMessageTitle("ADM9022")).toString());

         }
         else
         {
						 // or new
            userTaskManager.setCaptionText("NewTaskPanel",
               (new BaseMessageTitle("ADM9023")).toString());

         }

      }

   }

   /**
    * Resets every field, builds the based-on list, selects the starting basis through setBasedOn,
    * then seeds the right tree for modify or copy mode; setBasedOn leaves it empty in new mode.
    */
   public void load()
    {
		m_sNewName = "";
      m_sBasedOn = "";
      m_cdBasedOn = new ItemDescriptor[0];

      m_sAllItemsTree = "";
      m_ndAllItemsTree = new NodeDescriptor[0];
      m_ndAllItemsTreeSelection = new NodeDescriptor[0];

      m_sNewItemsTree = "";
      m_ndNewItemsTree = new NodeDescriptor[0];
      m_ndNewItemsTreeSelection = new NodeDescriptor[0];

      // The list is built from _systemObjects, so roles that cannot be based on are not offered.
      int roleSize = _systemObjects.size();
      //Fill the basedOn list
      m_sBasedOn = "";
      m_cdBasedOn = new ItemDescriptor[roleSize];

      Trace.trace(TRACE_MASKT, "number of potential basedon items " + _systemObjects.size());
      for (int i = 0; i < roleSize; i++)
      {
         RoleTree  itemTree = (RoleTree)_systemObjects.get(i);

         Trace.trace(TRACE_MASKT, "Load - fillbasedon " + itemTree.getName().toString());

         Trace.trace(TRACE_MASKT, "canbebasedon value is " + itemTree.getCanBeBasedOn());

         String itemName = itemTree.getName().toString();

         // The key is the index as a string; for example, the third based-on role gets key "2".
         m_cdBasedOn[i] = new ItemDescriptor(String.valueOf(i), itemName);

      }
      Trace.trace(TRACE_MASKT, "string for setbasedon is " + curTree.getName().toString());

      // Selects the entry whose name matches curTree. If curTree is not in _systemObjects, as can
      // happen in copy or modify mode, findSelection falls back to index 0.
      setBasedOn(curTree.getName().toString());
      // again must treat modifyTask separately
      if (modifyTask)
		{
			Trace.trace(TRACE_MASKT, "Load-modifytask is " + modifiedTree.getName().toString());
			setNewName(modifiedTree.getName().toString());
			userTree = (RoleTree)modifiedTree.clone();
                        // The restored tree keeps the modified role's children but carries the
                        // based-on role's name and key.
                        userTree.setName(curTree.getName());
                        userTree.setKey(curTree.getKey());
			// Cleared so that only a later user change of the basis empties the right tree again.
			basedOnChanged = false;

			if (_utm != null)
				_utm.refreshElement("NewItemsTree");
		}
      // Copy mode starts the right tree as a full clone of the based-on role that was passed to
      // the constructor.
      if (copyTask)
      {
         userTree = (RoleTree)modifiedTree.clone();
         if (_utm != null)
            _utm.refreshElement("NewItemsTree");
      }
    }

    public void save()
    {
    }


   /**
    * Dispatches on the element name for the add, remove and OK buttons, and on the action command
    * for cancel; any other event disposes of the panel.
    */
   public void panelAction(TaskActionEvent event)
    {

       String actionCommand = event.getActionCommand();
       String command    = event.getElementName();// assume the button has already been pressed

       PanelTaskletRequest request = new PanelTaskletRequest();

       if (command.equals("addButton"))
       {
          addButton();
       }
       else if (command.equals("removeButton"))
       {
          removeButton();
       }
       else if(command.equals("okButton"))
       {
          UserTaskManager utm = (UserTaskManager)event.getSource();

          // Pushes the current field values into the setters first; any failure while storing is
          // ignored, and the checks below run on whatever was stored.
          try{
            utm.storeAllElements();
          }catch(Exception e){}

            // Each failed check shows a message and returns without posting, so the panel stays
            // open.
            if (getNewName() == null||getNewName().length() < 1)
            {
               issueRoleNameError();
               return;
            }
             // The tree is attached before the based-on check, but the request is posted only
             // after all checks pass.
             request.setData("permissionTree", userTree);
            if (getBasedOn() == null || getBasedOn().length() < 1)
            {
               issueBasedOnError();
               return;
            }
            if (modifyTask)
            {
               // In modify mode the request carries the role's index in the full role list rather
               // than a new name.
               request.setData("index", new Integer(_modifyRole));
               if (path == 0)
                  request.setData("action", "objectDoModify");
               else
                  request.setData("action", "taskDoModify");
               postTaskletRequest(request);
            }
            else
            {
               // check for duplicates
               boolean result = verifyName(getNewName());
               if (!result)
                  return;

               if (path == 0)
                  request.setData("action", "objectDoAdd");
               else
                  request.setData("action", "taskDoAdd");

               String newName = getNewName();
               request.setData("newName", newName);
               postTaskletRequest(request);
		}

       }// if OK is pressed
       else if(actionCommand.equalsIgnoreCase("CANCEL"))
       {
          request.setCanceled();
          postTaskletRequest(request);
       }// if cancel is pressed
       else // if no action performed
       {
          dispose();
       }
    }

    /**
     * Returns the position in _systemObjects of the first role whose name equals s exactly, or 0
     * when none does. With names A, B, C, "B" gives 1 and "Z" gives 0.
     */
    public int findSelection(String s)
    {
      int index = 0;
      Trace.trace(TRACE_MASKT, "-> findSelection(s) " + s);
      Trace.trace(TRACE_MASKT, "-> findSelection ObjectSize is " + _systemObjects.size());
      for(int j=0; j < _systemObjects.size(); j++)
      {
          RoleItem curItem = (RoleItem)_systemObjects.get(j);
          String itemName = curItem.getName().toString();
          Trace.trace(TRACE_MASKT, "-> comparing itemName " + itemName);
          Trace.trace(TRACE_MASKT, "-> to basedonstring " + s);
          if (itemName.equals(s))
          {
           index = j;
           // Pushing j to the size ends the loop, so the first match wins.
           j = _systemObjects.size();
           Trace.trace(TRACE_MASKT, "object found in findSelection " + index);
          }
      }
      Trace.trace(TRACE_MASKT, "index returned from findselection is " + index);
      return index;
    }

   /**
    * Makes _systemObjects[index] the left tree, resets userTree to suit the mode, rebuilds the
    * top-level left nodes, and selects all of them.
    */
   public void fillAllTree(int index)
    {
      Trace.trace(TRACE_MASKT, "-> fillalltree() " + index);
      RoleTree curItem = (RoleTree)_systemObjects.get(index);
      Trace.trace(TRACE_MASKT, "-> roleTreeName in fillAllTree() " + curItem.getName());
      dumpTree(curItem);
      curTree = curItem;
      // In new and copy mode userTree becomes a clone of the new basis; in modify mode it is
      // replaced, emptied, only when setBasedOn flagged a change.
      if (!modifyTask)
         userTree = (RoleTree)curItem.clone();
      else if (basedOnChanged)
      {
         userTree = (RoleTree)curItem.clone();
         userTree.removeAll();
         basedOnChanged = false;
      }
      List children = curItem.getChildren();
      int childSize = children.size();
      Trace.trace(TRACE_MASKT, "-> fillAllTree() child size  " + children.size());


      m_ndAllItemsTree = new NodeDescriptor[childSize];

        for (int k = 0; k < childSize; k++)
        {
				RoleItem        folderItem = (RoleItem)children.get(k);
				String itemName = folderItem.getName().toString();

				// Top-level nodes built here use the prefix "ac-"; the tree getters use "l"
				// prefixes once the parent name is reset.
				m_ndAllItemsTree[k] =
							 new NodeDescriptor("ac-" + (String) folderItem.getKey(), itemName);


				Trace.trace(TRACE_MASKT, "-> fillAllTree() adding child " + itemName);

				if (folderItem.getChildCount() > 0)
				{
					m_ndAllItemsTree[k].setLeaf(false);
                    m_ndAllItemsTree[k].setExpandRequested(false);
				}
				else
				{
					m_ndAllItemsTree[k].setLeaf(true);
                    m_ndAllItemsTree[k].setExpandRequested(false);
				}
		  }
      // Selecting every top-level node means that Add, with no click by the user, takes element 0,
      // the first top-level item.
      setAllItemsTreeSelection(m_ndAllItemsTree);
      if (_utm != null)
      {
         _utm.refreshElement("AllItemsTree");
         _utm.refreshElement("NewItemsTree");
      }
   Trace.trace(TRACE_MASKT, "<- fillalltree() " + index);

    }

   /**
    * Copies the left-tree selection into userTree. A nested item is placed under a copy of its
    * top-level ancestor, created if missing; a top-level item is added whole, or replaces its
    * existing entry. With no selection, an error message is shown.
    */
   public void addButton()
    {
      boolean         parentFound = false;
      Trace.trace(TRACE_MASKT, "-> addButton()");
      RoleItem curSelection = findAllTreeSelection();
      if (curSelection != null)
		Trace.trace(TRACE_MASKT, "curSelection value is " + curSelection);
      else
		Trace.trace(TRACE_MASKT, "curSelection is null ");

      if (curSelection != null)
      {
			Trace.trace(TRACE_MASKT, "curSelection value is " + curSelection.getName());
			// need to determine parent level
			// if the selected item is at a higher level
			// then copy in the whole tree
			RoleItem parentFolder;
			// Level above 1 means the item sits below a top-level folder; getLevelOneParent climbs
			// to that folder.
			if (curSelection.getLevel() > 1)
			{
				Trace.trace(TRACE_MASKT, "currentSelection is greater than level 1");
				RoleItem parentItem = getLevelOneParent(curSelection);
				Trace.trace(TRACE_MASKT, "leveloneparent " + parentItem.getName().toString());

				// The top-level folder is matched by name among userTree's direct children only.
				parentFolder = findParentFolder(parentItem, userTree);
				if (parentFolder != null)
					addChildToParent(curSelection, parentFolder);
				else
				{
					// Adds an emptied copy of the ancestor so that it holds just the selected
					// branch. For example, selecting C under B under A yields A, B, C in the right
					// tree.
					RoleItem newParent = (RoleItem)parentItem.clone();
					// remove current children
					newParent.removeAll();

					newParent = addChildToParent(curSelection, newParent);
					userTree.add(newParent);
				}

			} else
			{
				Trace.trace(TRACE_MASKT, "currentSelection is level 1");

			   parentFolder = findParentFolder(curSelection, userTree);

				if (parentFolder == null) // parent not already in
				{
					// The top-level item is not yet on the right, so a clone of it is added.
					userTree.add((RoleItem)curSelection.clone());
				}
				else
				{
				   Trace.trace(TRACE_MASKT, "parent already in the tree");

					// For a level 1 item this returns the item itself, so the existing entry,
					// possibly holding only some children, is replaced by a fresh clone of the
					// selection.
					RoleItem parentItem = getLevelOneParent(curSelection);
					Trace.trace(TRACE_MASKT, "leveloneparent " + parentItem.getName().toString());
					// remove parent that in the tree
					userTree.remove(parentFolder);

					RoleItem newParent = (RoleItem)parentItem.clone();
					userTree.add(newParent);
				}

			}
			if (_utm != null)
				 _utm.refreshElement("NewItemsTree");
      }else
			issueAddError();
			Trace.trace(TRACE_MASKT, "<- addButton()");
}

    /**
     * Uses the first selected node's name, or, if nothing is selected, the expanded parent name.
     * It strips the prefix and searches below each top-level item of curTree, returning null when
     * nothing matches.
     */
    public RoleItem findAllTreeSelection()
    {
       RoleItem        roleItem = null;
       RoleItem        locatedItem = null;
       Trace.trace(TRACE_MASKT, "-> findAllTreeSelection ");
       String          itemKey;

       if (curTree != null)
       {
			Trace.trace(TRACE_MASKT, "curTree value is " + curTree);
			Trace.trace(TRACE_MASKT, "curTree kid count is " + curTree.getChildCount());
			for (int i = 0; i < curTree.getChildCount() && locatedItem == null; i++)
			{
				roleItem = (RoleItem)curTree.getChildAt(i);
				Trace.trace(TRACE_MASKT, "roleItem is " + roleItem.getKey().toString());
				if (m_ndAllItemsTreeSelection != null && m_ndAllItemsTreeSelection.length > 0)
				{
				   itemKey = m_ndAllItemsTreeSelection[0].getName();
				   if( itemKey.indexOf("-") >= 0)
				   {
					   itemKey = itemKey.substring(itemKey.indexOf("-") + 1);
				   }
				Trace.trace(TRACE_MASKT, "itemkey is " + itemKey);
				   locatedItem = findChild(roleItem, itemKey);
				}
				else if (m_sAllItemsTree != null)
				{
					itemKey = m_sAllItemsTree;
					if( itemKey.indexOf("-") >= 0)
					{
						itemKey = itemKey.substring(itemKey.indexOf("-") + 1);
					}
					Trace.trace(TRACE_MASKT, "before findChild itemkey is " + itemKey);
					locatedItem = findChild(roleItem, itemKey);
				}

			}
       }
       Trace.trace(TRACE_MASKT, "<- findAllTreeSelection ");
       return locatedItem;
    }

    /**
     * Detaches the selected right-tree item from its parent, or from userTree when it has no
     * parent, then clears the selection; shows an error when nothing is found.
     */
    public void removeButton()
    {
       Trace.trace(TRACE_MASKT, "-> removeButton ");
       RoleItem               obj = null;
       boolean                itemFound = false;
       RoleItem               foundItem = findNewTreeSelection();
       if (foundItem != null)
       {
			Trace.trace(TRACE_MASKT, "foundItem is " + foundItem.getName().toString());

			// Leaves and folders are removed the same way, so removing a folder takes its children
			// with it.
			if (foundItem.isLeaf())
			{
				RoleItem parentItem = (RoleItem) foundItem.getParent();
				if (parentItem == null)
				{
					userTree.remove(foundItem);
					Trace.trace(TRACE_MASKT, "parentItem is null");
				} else
				{
					parentItem.remove(foundItem);
					Trace.trace(TRACE_MASKT, "parentItem is " + parentItem.getName().toString());
				}

			}
			else
			{
				RoleItem parentItem = (RoleItem) foundItem.getParent();
				if (parentItem == null)
				{
					userTree.remove(foundItem);
					Trace.trace(TRACE_MASKT, "parentItem is null");
				} else
				{
						parentItem.remove(foundItem);
					Trace.trace(TRACE_MASKT, "parentItem is " + parentItem.getName().toString());
				}
			}

			// Clearing the stored and displayed selection stops a second click from acting on the
			// removed node; the lookup then falls back to the expanded parent name.
			m_ndNewItemsTreeSelection = new NodeDescriptor[0];
			userTaskManager.setSelectedElementNames("NewItemsTree", new String[0]);

			if (_utm != null)
				_utm.refreshElement("NewItemsTree");
      }
      else{
         issueRemoveError();
         }
      Trace.trace(TRACE_MASKT, "<- removeButton ");

    }

	/**
	 * Same lookup as findAllTreeSelection, applied to userTree and using adjustKey to strip the
	 * prefix.
	 */
	public RoleItem findNewTreeSelection()
    {
       RoleItem        roleItem = null;
       RoleItem        locatedItem = null;
       String itemKey;
				       Trace.trace(TRACE_MASKT, "-> findNewTreeSelection ");

       for (int i = 0; i < userTree.getChildCount() && locatedItem == null; i++)
       {
          roleItem = (RoleItem)userTree.getChildAt(i);
          if (m_ndNewItemsTreeSelection != null && m_ndNewItemsTreeSelection.length > 0) 
          {
             itemKey = m_ndNewItemsTreeSelection[0].getName();
             Trace.trace(TRACE_MASKF, "PER itemKey is " + itemKey);
             itemKey = adjustKey(itemKey);
             locatedItem = findChild(roleItem, itemKey);
          }
          else if (m_sNewItemsTree != null)
          {
             itemKey = m_sNewItemsTree;
             itemKey = adjustKey(itemKey);
             locatedItem = findChild(roleItem, itemKey);
          }

	}
	Trace.trace(TRACE_MASKT, "<- findNewTreeSelection ");
	return locatedItem;
	}


	/**
	 * Depth-first search by key, compared as strings, returning the first item found or null. It
	 * tests roleItem, then each child, then recurses into each grandchild, so any depth is
	 * covered.
	 */
	public RoleItem findChild(RoleItem roleItem, String mySelection)
	{

        boolean         childLocated = false;
        RoleItem        childItem = null;
        RoleItem        subItem = null;
        Trace.trace(TRACE_MASKT, "-> findChild ");
        Trace.trace(TRACE_MASKT, "item comparing with " + roleItem.getKey().toString());
		  Trace.trace(TRACE_MASKT, "selection looking for " + mySelection);

        // A match on the starting item returns at once, which lets callers pass top-level items
        // directly.
        if(roleItem.getKey().toString().equals(mySelection))
        {
			childLocated = true;
			Trace.trace(TRACE_MASKT, "<- toplevel findChild " + childLocated);
            return roleItem;
        }

        for (int i = 0; i< roleItem.getChildCount() && !childLocated; i++)
		{
			childItem = (RoleItem)roleItem.getChildAt(i);
		  Trace.trace(TRACE_MASKT, "childItem value " + childItem.getName());
		  Trace.trace(TRACE_MASKT, "curItem looking for is " + mySelection);
			if(childItem.getKey().toString().equals(mySelection))
			{
				Trace.trace(TRACE_MASKT, "childItem found ");
			   childLocated = true;
			}
			else
		   {
				Trace.trace(TRACE_MASKT, "getChild childItem kid count " + childItem.getChildCount());
				// third level
				for (int k = 0; k < childItem.getChildCount() && !childLocated; k++)
				{
					subItem = (RoleItem)childItem.getChildAt(k);
				   Trace.trace(TRACE_MASKT, "childItem value " + childItem.getName());
		  		   Trace.trace(TRACE_MASKT, "curItem looking for is " + mySelection);
					RoleItem foundItem = findChild(subItem, mySelection);
					if (foundItem != null)
					{
						childLocated = true;
						childItem = foundItem;
						Trace.trace(TRACE_MASKT, "findchild found item #2");
					}
				}
		 }
      }
      Trace.trace(TRACE_MASKT, "<- findChild " + childLocated);
      if (childLocated)
		return childItem;
      else
		return null;
    }


	/**
	 * Shows the add error, choosing the object or task message set by path; failures to show it
	 * are ignored.
	 */
	public void issueAddError()
    {

	if (path == 0)
	{
        try{
         BaseMessageTitle title = new BaseMessageTitle("ADM9006");
         BaseMessageText msg = new BaseMessageText("ADM0008");

		 CommonMsgApp.showMessageBox(getUserTaskManager(), title, msg);
        }catch(HException e){}
	}
	else
	{
	  try{
		 BaseMessageTitle title = new BaseMessageTitle("ADM9010");
		 BaseMessageText msg = new BaseMessageText("ADM0018");

		 CommonMsgApp.showMessageBox(getUserTaskManager(), title, msg);
        } catch(HException e){}
	}
    }

	/**
	 * Shows the remove error for the object or task message set, chosen by path; failures to show
	 * it are ignored.
	 */
	public void issueRemoveError()
    {

    if (path == 0)
	{
      try{
       BaseMessageTitle title = new BaseMessageTitle("ADM9011");
       BaseMessageText msg = new BaseMessageText("ADM0013");

		CommonMsgApp.showMessageBox(getUserTaskManager(), title, msg);
          } catch(HException e){}
	}
	else
	{
	  try{
       BaseMessageTitle title = new BaseMessageTitle("ADM9012");
       BaseMessageText msg = new BaseMessageText("ADM0014");

		CommonMsgApp.showMessageBox(getUserTaskManager(), title, msg);
          } catch(HException e){}
	}
    }
	public void issuePermissionError()
    {
	try{
      BaseMessageTitle title = new BaseMessageTitle("ADM9015");
      BaseMessageText msg = new BaseMessageText("ADM0017");

	CommonMsgApp.showMessageBox(getUserTaskManager(), title, msg);

    }catch(HException e){}


    }

   /**
    * Shown when OK is pressed with an empty name.
    */
   public void issueRoleNameError()
   {
      try{
         BaseMessageTitle title = new BaseMessageTitle("ADM9013");
         BaseMessageText msg = new BaseMessageText("ADM0015");

         CommonMsgApp.showMessageBox(getUserTaskManager(), title, msg);
      }catch(HException e){}
   }

   /**
    * Shown when OK is pressed with no based-on role chosen.
    */
   public void issueBasedOnError()
   {

      try{
       BaseMessageTitle title = new BaseMessageTitle("ADM9014");
       BaseMessageText msg = new BaseMessageText("ADM0016");

		 CommonMsgApp.showMessageBox(getUserTaskManager(), title, msg);
      }catch(HException e){}

   }

	/**
	 * Drops everything up to and including the first dash: "rc1-K9" gives "K9", and a string with
	 * no dash is returned as is.
	 */
	public String adjustKey(String itemKey)
	{
		if (itemKey.indexOf("-") >= 0)
		{
			itemKey = itemKey.substring(itemKey.indexOf("-") + 1);
		}
		return itemKey;
	}

     /**
      * Traces the names of curItem's first three levels only; it changes nothing.
      */
     public void dumpTree(RoleTree curItem)
      {
         List         children;
         int          childSize;

         RoleItem     folderItem;
         RoleItem     babyItem;
         RoleItem     grandbabyItem;

         String       grandbabyName;
         String       babyName;

	 Trace.trace(TRACE_MASKT, "--> dumpTree = " + curItem.getName());
	 Trace.trace(TRACE_MASKT, "child count of basedonrole " + curItem.getChildCount());
	 children = curItem.getChildren();
	 childSize = children.size();
	 Trace.trace(TRACE_MASKT, "-> dumpTree children count " + children.size());

	 for (int i = 0; i < childSize; i++)
	 {
		folderItem = (RoleItem)children.get(i);
		babyName = folderItem.getName().toString();

		Trace.trace(TRACE_MASKT, "folder item name in tree is " + babyName);

		if (folderItem.getChildCount() > 0)
		{

	  	   for (int l = 0; l < folderItem.getChildCount(); l++)
	  	   {
				babyItem = (RoleItem)folderItem.getChildAt(l);
				babyName = babyItem.getName().toString();

				Trace.trace(TRACE_MASKT, "leaf child name in tree is " + babyName);

				if (babyItem.getChildCount() > 0)
				{
					for (int q = 0; q < babyItem.getChildCount(); q++)
					{
						grandbabyItem = (RoleItem)babyItem.getChildAt(q);
						grandbabyName = grandbabyItem.getName().toString();

						Trace.trace(TRACE_MASKT, "sub leaf child name in tree is " + grandbabyName);

					}
				}

		     }
		}
	}
    }


     /**
      * Traces names like dumpTree but recurses for deeper folders; it changes nothing.
      */
     public void dumpItem(RoleItem curItem)
      {
         List     children;
         int      childSize;
         String   subName;
         String   itemName;
         RoleItem subItem;

	 Trace.trace(TRACE_MASKT, "--> dumpItem = " + curItem.getName());
	 Trace.trace(TRACE_MASKT, "child count of roleitem " + curItem.getChildCount());
	 children = curItem.getChildren();
	 childSize = children.size();

	 for (int i = 0; i < childSize; i++)
	 {

		subItem = (RoleItem)children.get(i);
		subName = subItem.getName().toString();

		Trace.trace(TRACE_MASKT, "folder item name in tree is " + subName);

		if (subItem.getChildCount() > 0)
		{

	  	   for (int l = 0; l < subItem.getChildCount(); l++)
	  	   {
  			   RoleItem aItem = (RoleItem)subItem.getChildAt(l);
				itemName = aItem.getName().toString();

				Trace.trace(TRACE_MASKT, "leaf child name in tree is " + itemName);

				if (aItem.getChildCount() > 0)
				{
				   dumpItem(aItem);
				}
			}
	     }
    }
  }

  // check objects and roles for duplicate names
  public boolean verifyName(String name)
  {
     // Every matching role shows the message, so a name held by two roles shows it twice; the
     // result is false if any role matches.
     boolean        validName = true;
     String         itemName;

     int roleSize = _allRoles.size();

	  for (int i = 0; i < roleSize; i++)
	  {
         RoleTree  itemTree = (RoleTree)_allRoles.get(i);

         itemName = itemTree.getName().toString();

         // Exact, case-sensitive comparison: "Admin" and "admin" count as different names.
         if (name.equals(itemName))
         {
           try {
               BaseMessageTitle title = new BaseMessageTitle("ADM9013");
               BaseMessageText msg = new BaseMessageText("ADM0026");
               CommonMsgApp.showMessageBox(getUserTaskManager(), title, msg);
               }
               catch(HException e){}
            validName = false;
         }
      }



    return validName;

  }

  // keep only the roles that can be used as a basis
  public List cleanupObjects(List theObjects)
  {
   // Keeps only roles whose getCanBeBasedOn is true, in order. For roles A (true), B (false) and C
   // (true) the result is A, C, and C moves from index 2 to index 1.
   List curObjects = new ArrayList();

   int roleSize = theObjects.size();

	  for (int i = 0; i < roleSize; i++)
	  {
            RoleTree  itemTree = (RoleTree)theObjects.get(i);
	    Trace.trace(TRACE_MASKT, "cleanupObjects - " + itemTree.getName().toString());
         Trace.trace(TRACE_MASKT, "canbebasedon value is " + itemTree.getCanBeBasedOn());
         if (itemTree.getCanBeBasedOn())
            curObjects.add(itemTree);
       }
    return curObjects;
   }

   // find the top level parent of the selected object.
   public RoleItem getLevelOneParent(RoleItem selection)
   {
	   // Climbs parents while the level is above 1; an item at level 1 or below is returned
	   // itself.
	   RoleItem myParent = selection;
	   while (myParent.getLevel() > 1)
	   {
	 	  myParent = (RoleItem)myParent.getParent();
	   }

	   return myParent;
	}

	// adds the selected object, with its parent folder if that is missing,
	// as a child to the given parent tree.
	public RoleItem addChildToParent(RoleItem curSelection, RoleItem parentTree)
	{
	  // Puts a clone of curSelection under the folder in parentTree that has the name of
	  // curSelection's parent, replacing an entry of the same name. If no such folder exists, an
	  // emptied clone of that parent holding the selection is added to parentTree. Returns
	  // parentTree.
	  boolean itemFound = false;
  	  Trace.trace(TRACE_MASKT, "-> addChildToParent ");
	  Trace.trace(TRACE_MASKT, "parentTree to build " + parentTree.getName());
  	  Trace.trace(TRACE_MASKT, "selection to add " + curSelection.getName());
	  Trace.trace(TRACE_MASKT, "parentTree size to start " + parentTree.getChildCount());


	  // check to see if the object selected is a child
	  // of the parent in parentTree
	  RoleItem selectedParent = (RoleItem)curSelection.getParent();
	  Trace.trace(TRACE_MASKT, "addChildToParent selected objects parent is " + selectedParent.getName());
	  // The search is by name and includes parentTree itself, so a level 2 selection lands
	  // directly under the top-level copy.
	  RoleItem mdlItem = findSubFolder(selectedParent, parentTree);
	  if (mdlItem != null) // parent exists
	  {

  	 	 Trace.trace(TRACE_MASKT, "mdlItem value " + mdlItem.getName().toString());

		 // An existing entry of the same name is removed and replaced by a fresh clone of the
		 // selection.
		 RoleItem childItem = findSubFolder(curSelection, mdlItem);
		 if (childItem == null) // child not in the tree
		 {
			 mdlItem.add((RoleItem)curSelection.clone());
	 	 }
	 	 else
	 	 {
	 	 	Trace.trace(TRACE_MASKT, "child is already in the tree - don't add ");
	 	 	mdlItem.remove(childItem);
	 	 	mdlItem.add((RoleItem)curSelection.clone());

	 	 }
      }
	  else
	  {
			Trace.trace(TRACE_MASKT, "parent not found in the tree so create one ");
			// build new child and put into parent
			RoleItem clonedParent = (RoleItem)selectedParent.clone();
			clonedParent.removeAll();

			Trace.trace(TRACE_MASKT, "selected  objects parent has how many kids " + clonedParent.getChildCount());
			Trace.trace(TRACE_MASKT, "selected objects parent name is " + clonedParent.getName());
			Trace.trace(TRACE_MASKT, "currently selected child is " + curSelection.getName());
			clonedParent.add((RoleItem)curSelection.clone());
			Trace.trace(TRACE_MASKT, "newitem after child count " + clonedParent.getChildCount());
			parentTree.add(clonedParent);

		}
  	  Trace.trace(TRACE_MASKT, "<- addChildToParent ");
	  return parentTree;
	}

      // is searching for the currently selected item from the left hand tree
      // description of method variables:
      // curItem is the item to find
      // treeToSearch is the local tree to look in for the item.

	  public RoleItem findSubFolder(RoleItem curItem, RoleItem treeToSearch)
	  {
		  // Depth-first search by name: returns treeToSearch itself if its name matches, otherwise
		  // the first descendant with the same name as curItem, or null.
		  RoleItem childItem = null;
		  RoleItem subItem = null;
		  boolean found = false;

		  Trace.trace(TRACE_MASKT, "-> findSubFolder ");
		  Trace.trace(TRACE_MASKT, "looking for this item: " + curItem.getName().toString());
		  Trace.trace(TRACE_MASKT, "tree to search children count " + treeToSearch.getChildCount());
		  Trace.trace(TRACE_MASKT, "tree to search is " + treeToSearch.getName().toString());

           if (treeToSearch.getName().toString().equals(curItem.getName().toString()))
           {
				Trace.trace(TRACE_MASKT, "<- findSubFolder ");
               return treeToSearch;
           }

		  for (int l = 0; l < treeToSearch.getChildCount() && !found; l++)
		  {
	  		   childItem = (RoleItem)treeToSearch.getChildAt(l);
		 	   Trace.trace(TRACE_MASKT, "childItem value " + childItem.getName());
			   Trace.trace(TRACE_MASKT, "curItem looking for is " + curItem.getName().toString());
		       if (childItem.getName().toString().equals(curItem.getName().toString()) )
			   {
					Trace.trace(TRACE_MASKT, "found item #1");
					found = true;
		       }
		       else
			   {
					Trace.trace(TRACE_MASKT, "findsubfolder childitem kid count " + childItem.getChildCount());
		       		// third level
					for (int s = 0; s < childItem.getChildCount() && !found; s++)
					{
						subItem = (RoleItem)childItem.getChildAt(s);
						Trace.trace(TRACE_MASKT, "subItem value " + subItem.getName().toString());
		  		   		Trace.trace(TRACE_MASKT, "curItem looking for is " + curItem.getName().toString());
						RoleItem foundItem = findSubFolder(curItem, subItem);
						if (foundItem != null)
						{
							found = true;
						    childItem = foundItem;
						    Trace.trace(TRACE_MASKT, "found item #2");
						}
					}
			   }
		  }
		  Trace.trace(TRACE_MASKT, "<- findSubFolder " + found);
          if (found)
              return childItem;
          else
              return null;
	  }

      public RoleItem findParentFolder(RoleItem curItem, RoleTree treeToSearch)
      {
          // Checks only treeToSearch's direct children, by name, returning the first one whose
          // name matches or null.
          RoleItem        roleItem = null;
          RoleItem        subItem = null;
          boolean found = false;

          Trace.trace(TRACE_MASKT, "-> findParentFolder ");
          Trace.trace(TRACE_MASKT, "curItem value " + curItem.getName().toString());
          Trace.trace(TRACE_MASKT, "treebranch to search " + treeToSearch.getName().toString());
          Trace.trace(TRACE_MASKT, "treebranch child size " + treeToSearch.getChildCount());

          for (int l = 0; l < treeToSearch.getChildCount(); l++)
          {
            roleItem = (RoleItem)treeToSearch.getChildAt(l);
            if (roleItem.getName().toString().equals(curItem.getName().toString()))
            {
               // Setting l past the end stops the loop while roleItem still holds the match.
               l = treeToSearch.getChildCount();
               found = true;
            }
          }

          Trace.trace(TRACE_MASKT, "<- findParentFolder " + found);
          if (found)
             return roleItem;
          else
             return null;
      }

}
