/*
 * Runs a panel task that lets a user build and edit user-defined groups of managed objects and
 * pattern-match groups. On the initial request, service captures the current selections, the
 * presentation parameters and the object manager, then collects candidate target groups and
 * groupable object types before showing either the grouping panel or the pattern panel. Later
 * requests dispatch on the "option" and "actionTaken" data to createGroup, createPatternGroup,
 * modifyGroup or removeGroup, and all of these read the state captured in that first request, so
 * it must run first. Each change updates root flags and child lists through the manager, shows a
 * confirmation box and, when data replication is enabled, raises the custom data level for the
 * grouping key.
 */
package com.ibm.hwmca.base.grouping;

import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.HwmcaParentObject;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectGroup;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.PatternMatchGroup;
import com.ibm.hwmca.fw.managed.UserDefinedManagedObjectGroup;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GroupingServerTasklet extends PanelTasklet implements GroupingErrorIds
{
    
    /**
     * Object ids selected when the task was launched, set once in the initial request and read by
     * every create, add, remove and delete path; an empty array is handled only in the initial
     * request, which then switches to the pattern panel.
     */
    ObjectId[] _currentSelections;
    /**
     * Presentation parameters taken in the initial request; getGroupIds on them gives the groups
     * that currently contain a selected object, and only the first of those ids is ever consulted.
     */
    PresentationTaskParms _parms;
    Object[] _moGroups;
    
    /**
     * Log identity for the FrameworkLog entries written from this class; the short code passed
     * with each entry differs by call site (1105 in create and validation paths, 1106 in modify
     * and remove, 1108 during initialization).
     */
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
            (byte) 85, "com.ibm.hwmca.base.grouping.GroupingApp");
    
    /**
     * The T mask traces method entry and exit, while the F mask carries diagnostic detail such as
     * exceptions and the containing group ids.
     */
    private static final String TRACE_MASKF = "HGRPBTSF";
    private static final String TRACE_MASKT = "HGRPBTST";
    private static final String TRACE_MASKD = "HGRPBTSD";
    
    /**
     * Inventory key for managed objects, used in the initial request to find groupable object
     * types; the shared static Class is loaded on first construction and reused by later
     * instances.
     */
    private ClassId managedObjectClassId = new ClassId(
            (managedObjectClass == null) ? (managedObjectClass = loadClassByName("com.ibm.hwmca.fw.managed.ManagedObject"))
                    : managedObjectClass);
    
    /**
     * Inventory key for all managed object groups, used only by isValidName for the duplicate name
     * check.
     */
    private ClassId managedObjectGroupClassId = new ClassId(
            (managedObjectGroupClass == null) ? (managedObjectGroupClass = loadClassByName("com.ibm.hwmca.fw.managed.ManagedObjectGroup"))
                    : managedObjectGroupClass);
    /**
     * Inventory key for user-defined groups, used to list candidate target groups in the initial
     * request and to detach a deleted group from the remaining groups in removeGroup.
     */
    private ClassId udmanagedObjectGroupClassId = new ClassId(
            (userDefinedManagedObjectGroupClass == null) ? (userDefinedManagedObjectGroupClass = loadClassByName("com.ibm.hwmca.fw.managed.UserDefinedManagedObjectGroup"))
                    : userDefinedManagedObjectGroupClass);
    
    /**
     * Shared replication helper consulted after each create, modify and delete to decide whether
     * the custom data level must be raised.
     */
    private static DataRepApp dataRepApp = DataRepApp.getDataRepApp();
    /**
     * Computed once when the class loads, from a fresh GroupSaveRestore, and passed to every
     * replication call to name the grouping custom data.
     */
    private static String customDataKey = new GroupSaveRestore().getCustomDataKey();
    
    /**
     * Object manager obtained in the initial request; every lookup, add and remove in the helper
     * methods goes through it.
     */
    ManagedObjectManager mom;
    /**
     * Scratch field reused by isValidName and the loops in service, so it only holds the last
     * object inspected; removeGroup declares its own local of the same name.
     */
    HwmcaObject obj;
    
    /**
     * momObjects and validGroups are parallel lists filled in the same step: the ObjectId at index
     * i belongs to the group whose name is at index i, and modifyGroup depends on this pairing.
     */
    ArrayList momObjects = new ArrayList();
    ArrayList validGroups = new ArrayList();
    /**
     * validPatternGroups holds the string form of each groupable object type once and is handed to
     * the panels; validPatternGroupsL holds the matching LocalizableText at the same index, which
     * createPatternGroup needs to build the group.
     */
    ArrayList validPatternGroups = new ArrayList();
    ArrayList validPatternGroupsL = new ArrayList();
    /**
     * Scratch set replaced by each getInventory call; its content is only meaningful right after
     * the call that filled it.
     */
    Set inventory;
    
    /**
     * Busy dialog texts, built just before the dialog is shown in the initial request.
     */
    private LocalizableText lStrBusy;
    private LocalizableText lStrTitle;
    
    /**
     * Class caches filled lazily by the ClassId field initializers above, so the name lookup runs
     * at most once per class load.
     */
    static Class managedObjectClass;
    static Class managedObjectGroupClass;
    
    static Class userDefinedManagedObjectGroupClass;
    
    
    /**
     * Returns false as soon as any object in the group inventory has a name equal to newGroup, and
     * true otherwise, including for an empty inventory. The comparison is case-sensitive: with an
     * existing group named "Lab", the name "lab" is still accepted. As a side effect it refreshes
     * the shared inventory and obj fields.
     */
    boolean isValidName(String newGroup)
    {
        String name = null;
        boolean isValid = true;
        inventory = mom.getInventory(managedObjectGroupClassId);
        Iterator iterator = inventory.iterator();
        while (iterator.hasNext())
        {
            obj = (HwmcaObject) iterator.next();
            // Inventory members that are none of the three kinds are skipped without a name
            // comparison.
            if ((obj instanceof ManagedObject) || (obj instanceof ManagedObjectGroup)
                    || (obj instanceof UserDefinedManagedObjectGroup))
            {
                name = obj.getUIInfo().getName();
                if (name.equals(newGroup))
                {
                    isValid = false;
                    // The first clash settles the result, so the rest of the inventory is not
                    // scanned.
                    break;
                }
            }
        }
        
        return isValid;
    }
    
    
    /**
     * Builds a new root user-defined group named newGroup holding every current selection, then
     * registers it with the manager, persists it, logs a creation event, confirms to the user and
     * handles data replication. Selected groups stop being roots because they now sit inside the
     * new group, and selected managed objects are told which group they were added to.
     */
    void createGroup(String newGroup)
    {
        ObjectId[] selgroups;
        HwmcaObject selgroup;
        
        String name = null;
        UserDefinedManagedObjectGroup newparentGroup;
        
        Trace.trace(TRACE_MASKT, "-> GroupingServerTasklet.createGroup(newGroup) ");
        
        // The group name itself serves as the text key of the LocalizableText, paired with the
        // fixed user-defined caption key and the grouping icon.
        UIInfo uiInfo = new UIInfo(new LocalizableText("com/ibm/hwmca/base/res/text", newGroup),
                new LocalizableText("com/ibm/hwmca/base/res/text", "userdefined.group.caption"),
                "com/ibm/hwmca/fw/images/grouping.gif");
        newparentGroup = new UserDefinedManagedObjectGroup(newGroup, uiInfo);
        // The new group is not inside any other group, so it starts as a root, while groups placed
        // into it are demoted below.
        newparentGroup.setRoot(true);
        
        HwmcaObject selObj;
        // Several selections are added in one addChildren call at the end; a single selection is
        // added with addChild, and both paths apply the same per-object handling.
        if (_currentSelections.length != 1)
        {
            int z;
            ArrayList myKids = new ArrayList(_currentSelections.length);
            for (z = 0; z < _currentSelections.length; z++)
            {
                myKids.add(_currentSelections[z]);
                selObj = mom.get(_currentSelections[z]);
                // A group nested inside the new group is no longer a root; a managed object
                // instead gets addedToGroup with the new group and the first group that currently
                // contains it, and gets no call when no containing group is known or that group is
                // not a ManagedObjectGroup.
                if (selObj instanceof UserDefinedManagedObjectGroup)
                    ((UserDefinedManagedObjectGroup) selObj).setRoot(false);
                else if (selObj instanceof PatternMatchGroup)
                    ((PatternMatchGroup) selObj).setRoot(false);
                else if (selObj instanceof ManagedObject)
                {
                    Trace.trace(TRACE_MASKF, "Need to call addedTo for a managed object");
                    // Only the first containing group id is used, even when the object belongs to
                    // several groups.
                    selgroups = _parms.getGroupIds(_currentSelections[z]);
                    Trace.trace(TRACE_MASKF, "selgroups is: " + selgroups);
                    if (selgroups != null)
                        Trace.trace(TRACE_MASKF, "selgroups.length is: " + selgroups.length);
                    if (selgroups != null && selgroups.length > 0)
                    {
                        selgroup = mom.get(selgroups[0]);
                        if (selgroup instanceof ManagedObjectGroup)
                        {
                            ((ManagedObject) selObj).addedToGroup(newparentGroup,
                                    (ManagedObjectGroup) selgroup);
                        }
                    }
                }
                
            }
            // myKids holds the ObjectIds in selection order, so the children are added in that
            // order.
            newparentGroup.addChildren(myKids);
        }
        else
        {
            // Single selection: the child is added first and the selection is then adjusted
            // exactly as in the loop above.
            newparentGroup.addChild(_currentSelections[0]);
            selObj = mom.get(_currentSelections[0]);
            if (selObj instanceof UserDefinedManagedObjectGroup)
                ((UserDefinedManagedObjectGroup) selObj).setRoot(false);
            else if (selObj instanceof PatternMatchGroup)
                ((PatternMatchGroup) selObj).setRoot(false);
            else if (selObj instanceof ManagedObject)
            {
                Trace.trace(TRACE_MASKF, "Need to call addedTo for a managed object");
                selgroups = _parms.getGroupIds(_currentSelections[0]);
                Trace.trace(TRACE_MASKF, "selgroups is: " + selgroups);
                if (selgroups != null)
                    Trace.trace(TRACE_MASKF, "selgroups.length is: " + selgroups.length);
                if (selgroups != null && selgroups.length > 0)
                {
                    selgroup = mom.get(selgroups[0]);
                    if (selgroup instanceof ManagedObjectGroup)
                    {
                        ((ManagedObject) selObj).addedToGroup(newparentGroup,
                                (ManagedObjectGroup) selgroup);
                    }
                }
            }
        }
        
        // The group is registered with the manager before persisting, so it is present in the
        // manager even when persist throws.
        mom.add(newparentGroup);
        
        try
        {
            // A persist failure is only traced; the event, the confirmation and the replication
            // update still follow.
            newparentGroup.persist();
        }
        catch (Exception exc)
        {
            Trace.trace(TRACE_MASKF, "Exception caught!" + exc);
            Trace.trace(TRACE_MASKF, exc);
        }
        
        // The group title is read back from the group's UIInfo and used both as the event
        // substitution and in the confirmation message.
        String[] tmplp = new String[1];
        tmplp[0] = newparentGroup.getUIInfo().getTitle();
        
        // put an event in the log noting that a group was created
        Object[] subst = { tmplp[0], UserContext.getCurrentUserContext().getUserid() };
        // The event text takes the group title and the id of the user running the task as its
        // substitutions.
        LocalizableText event = new LocalizableText("com/ibm/hwmca/base/res/message", "EVT0001",
                subst);
        new SystemEventLog(event, "CREATEGROUP").log();
        
        BaseMessageTitle title = new BaseMessageTitle("GRP8001");
        BaseMessageText[] messageText = new BaseMessageText[1];
        messageText[0] = new BaseMessageText("GRP0001", tmplp);
        LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
        try
        {
            // Failures of the message box are logged with code 1105 and not rethrown, so the
            // method still reaches the replication step.
            showMessageBox(false, title, messageText, messageText[0].getMsgId(),
                    messageText[0].getMsgType(), options);
        }
        catch (Exception exc)
        {
            HException ex = new HException(exc);
            new FrameworkLog(classLogInfo, (short) 1105, ex).log();
        }
        // if data replication is enabled, update the custom data level and warn
        if (dataRepApp.isDataRepEnabled())
        {
            // The level is raised before the warning is shown, so the warning reflects the change
            // just made.
            dataRepApp.updateCustomDataLevel(customDataKey);
            dataRepApp.displayCustDataWarning(customDataKey, this);
        }
        
        Trace.trace(TRACE_MASKT, "<- GroupingServerTasklet.createGroup(newGroup) ");
        
    } // createGroup ()
    
    
    /**
     * Creates a root pattern-match group named _groupName that matches _patternValue against
     * objects of the type whose text equals _groupType, then persists it, logs the creation,
     * confirms and handles replication. The type must be one collected in validPatternGroupsL
     * during the initial request.
     */
    void createPatternGroup(String _groupName, String _patternValue, String _groupType)
    {
        
        String name = null;
        
        boolean found = false;
        
        PatternMatchGroup newpatternGroup;
        LocalizableText objType = null;
        
        Trace.trace(TRACE_MASKT, "-> GroupingServerTasklet.createPatternGroup() ");
        
        UIInfo uiInfo = new UIInfo(new LocalizableText("com/ibm/hwmca/base/res/text", _groupName),
                new LocalizableText("com/ibm/hwmca/base/res/text", "userdefined.group.caption"),
                "com/ibm/hwmca/fw/images/grouping.gif");
        
        
        // Scans the stored type texts for the one whose string form equals the type chosen on the
        // panel.
        for (int x = 0; x < validPatternGroupsL.size(); x++)
        {
            objType = (LocalizableText) validPatternGroupsL.get(x);
            if (objType.toString().equals(_groupType))
            {
                // Setting x to the list size ends the loop right after the first match, leaving
                // objType on that entry.
                x = validPatternGroupsL.size();
            }
        }
        // With an empty type list objType stays null, so no group is created or announced,
        // although the replication step below still runs.
        if (objType != null)
        {
            // The group stores the type text and the pattern value; it starts as a root because it
            // is not placed in any other group.
            newpatternGroup = new PatternMatchGroup(_groupName, uiInfo, objType, _patternValue);
            newpatternGroup.setRoot(true);
            
            // As in createGroup, the group is registered first and a persist failure is only
            // traced.
            mom.add(newpatternGroup);
            
            try
            {
                newpatternGroup.persist();
            }
            catch (Exception exc)
            {
                Trace.trace(TRACE_MASKF, "Exception caught!" + exc);
                Trace.trace(TRACE_MASKF, exc);
            }
            
            String[] tmplp = new String[1];
            tmplp[0] = newpatternGroup.getUIInfo().getTitle();
            
            // put an event in the log noting that a group was created
            Object[] subst = { tmplp[0], UserContext.getCurrentUserContext().getUserid() };
            LocalizableText event = new LocalizableText("com/ibm/hwmca/base/res/message", "EVT0001",
                    subst);
            // Logged with the same event id and category as a user-defined group creation.
            new SystemEventLog(event, "CREATEGROUP").log();
            
            BaseMessageTitle title = new BaseMessageTitle("GRP8001");
            BaseMessageText[] messageText = new BaseMessageText[1];
            messageText[0] = new BaseMessageText("GRP0001", tmplp);
            LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
            try
            {
                showMessageBox(false, title, messageText, messageText[0].getMsgId(),
                        messageText[0].getMsgType(), options);
            }
            catch (Exception exc)
            {
                HException ex = new HException(exc);
                new FrameworkLog(classLogInfo, (short) 1105, ex).log();
            }
        }
        
        // if data replication is enabled, update the custom data level and warn
        if (dataRepApp.isDataRepEnabled())
        {
            // This runs whether or not a group was created above.
            dataRepApp.updateCustomDataLevel(customDataKey);
            dataRepApp.displayCustDataWarning(customDataKey, this);
        }
        
        Trace.trace(TRACE_MASKT, "<- GroupingServerTasklet.createPatternGroup() ");
        
    } // createPatternGroup ()
    
    
    /**
     * Adds the current selections to, or removes them from, the group named selectedGroup:
     * whichTask 1 adds and any other value removes. The name must be one of the entries in
     * validGroups; its index selects the matching ObjectId from momObjects. For example, with
     * validGroups ["A", "B"] and momObjects [id1, id2], the name "B" gives index 1 and so id2.
     */
    void modifyGroup(String selectedGroup, int whichTask)
    {
        
        HwmcaObject selObj = null;
        UIInfo uiInfo = null;
        String name = null;
        ObjectId[] selgroups;
        HwmcaObject selgroup;
        int x = 0;
        int rowSelected = 0;
        
        Trace.trace(TRACE_MASKT, "-> GroupingServerTasklet.modifyGroup() ");
        
        int index = validGroups.indexOf(selectedGroup);
        Object myObject = momObjects.get(index);
        
        // The target is resolved through the manager, so it reflects the manager's current object
        // for that id.
        HwmcaObject myParent = mom.get((ObjectId) myObject);
        
        if (whichTask == 1)
        { // ADD TASK
            try
            {
                int z;
                // Several selections: each is demoted from root or notified as a managed object,
                // then all are added to the target in one addChildren call.
                if (_currentSelections.length != 1)
                {
                    ArrayList myotherKids = new ArrayList(_currentSelections.length);
                    for (z = 0; z < _currentSelections.length; z++)
                    {
                        myotherKids.add(_currentSelections[z]);
                        selObj = mom.get(_currentSelections[z]);
                        if (selObj instanceof UserDefinedManagedObjectGroup)
                            ((UserDefinedManagedObjectGroup) selObj).setRoot(false);
                        else if (selObj instanceof PatternMatchGroup)
                            ((PatternMatchGroup) selObj).setRoot(false);
                        else if (selObj instanceof ManagedObject)
                        {
                            Trace.trace(TRACE_MASKF, "Need to call addedTo for a managed object");
                            selgroups = _parms.getGroupIds(_currentSelections[z]);
                            Trace.trace(TRACE_MASKF, "selgroups is: " + selgroups);
                            if (selgroups != null)
                                Trace.trace(TRACE_MASKF, "selgroups.length is: " + selgroups.length);
                            if (selgroups != null && selgroups.length > 0)
                            {
                                selgroup = mom.get(selgroups[0]);
                                // Managed objects are told about the target group and their first
                                // current containing group; the cast of the target inside this
                                // call is covered by the outer catch, which logs and skips the
                                // confirmation.
                                if (selgroup instanceof ManagedObjectGroup)
                                {
                                    ((ManagedObject) selObj).addedToGroup(
                                            (UserDefinedManagedObjectGroup) myParent,
                                            (ManagedObjectGroup) selgroup);
                                }
                            }
                        }
                    }
                    // When the target is not a UserDefinedManagedObjectGroup the cast fails here
                    // and the exception is dropped, so no children are added but the confirmation
                    // below still appears.
                    try
                    {
                        ((UserDefinedManagedObjectGroup) myParent).addChildren(myotherKids);
                    }
                    catch (ClassCastException exc)
                    {
                    } // don't add to myParent, cuz it is not an instance of
                    // UserDefinedManagedObjectGroup
                }
                else
                {

                    try
                    {
                        // Single selection: the item is looked up first so that it can be checked
                        // against the target before anything changes.
                        selObj = mom.get(_currentSelections[0]);
                        // refuse the move if the target group ("myParent") is
                        // already one of the selected item's children
                        boolean found = false;
                        // Only parent objects have children. If the target group is already a
                        // direct child of the selected item, adding the item to it would make each
                        // group contain the other; for example, adding group G to group T while T
                        // sits inside G. The check looks at direct children only.
                        if (selObj instanceof HwmcaParentObject)
                        {
                            List children = ((HwmcaParentObject) selObj).getChildren();
                            found = children.contains(myParent.getObjectId());
                        }
                        if (found)
                        {
                            String[] tmplp = new String[1];
                            String[] smplp = new String[1];
                            tmplp[0] = myParent.getUIInfo().getTitle();
                            smplp[0] = selObj.getUIInfo().getTitle();


                            String[] substitutions = { selObj.getUIInfo().getTitle(),
                                    myParent.getUIInfo().getTitle() };
                            BaseMessageTitle title = new BaseMessageTitle("GRP8008");
                            BaseMessageText[] messageText = new BaseMessageText[1];
                            messageText[0] = new BaseMessageText("GRP0013", substitutions);
                            LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
                            // The message names the selected item and the target group, in that
                            // order.
                            showMessageBox(false, title, messageText, messageText[0].getMsgId(),
                                    messageText[0].getMsgType(), options);
                            // Returning here leaves the target unchanged and skips the replication
                            // update at the end of the method.
                            return;
                        }
                        ((UserDefinedManagedObjectGroup) myParent).addChild(_currentSelections[0]);
                        // The managed object is notified only after addChild has put it into the
                        // target.
                        if (selObj instanceof ManagedObject)
                        {
                            Trace.trace(TRACE_MASKF, "Need to call addedTo for a managed object");
                            selgroups = _parms.getGroupIds(_currentSelections[0]);
                            Trace.trace(TRACE_MASKF, "selgroups is: " + selgroups);
                            if (selgroups != null)
                                Trace.trace(TRACE_MASKF, "selgroups.length is: " + selgroups.length);
                            if (selgroups != null && selgroups.length > 0)
                            {
                                selgroup = mom.get(selgroups[0]);
                                if (selgroup instanceof ManagedObjectGroup)
                                {
                                    ((ManagedObject) selObj).addedToGroup(
                                            (UserDefinedManagedObjectGroup) myParent,
                                            (ManagedObjectGroup) selgroup);
                                }
                            }
                        }
                    }
                    catch (ClassCastException exc)
                    {
                        // A cast failure in the single path is traced, and the root flag update
                        // below still runs.
                        Trace.trace(TRACE_MASKF, exc);
                    }
                    // A selected group that is now inside the target loses root status; this runs
                    // outside the inner try, so it happens even when the add above failed with a
                    // cast error.
                    if (selObj instanceof UserDefinedManagedObjectGroup)
                        ((UserDefinedManagedObjectGroup) selObj).setRoot(false);
                    else if (selObj instanceof PatternMatchGroup)
                        ((PatternMatchGroup) selObj).setRoot(false);
                }
                // The same confirmation, naming the target group, is shown for both the single and
                // the multiple add path.
                String[] tmplp = new String[1];
                tmplp[0] = myParent.getUIInfo().getTitle();
                BaseMessageTitle title = new BaseMessageTitle("GRP8002");
                BaseMessageText[] messageText = new BaseMessageText[1];
                messageText[0] = new BaseMessageText("GRP0002", tmplp);
                LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
                showMessageBox(false, title, messageText, messageText[0].getMsgId(),
                        messageText[0].getMsgType(), options);
            }
            catch (Exception exc)
            {
                // Any other failure in the add path, message box errors included, is logged with
                // code 1106 and swallowed.
                HException ex = new HException(exc);
                new FrameworkLog(classLogInfo, (short) 1106, ex).log();
            }
            
        }
        else
        { // Must be the DELETE TASK
            // Removal reverses the add: groups taken out of the target become roots again and
            // managed objects are told through removedFromGroup.
            try
            {
                int z;
                if (_currentSelections.length != 1)
                {
                    ArrayList myKids = new ArrayList(_currentSelections.length);
                    for (z = 0; z < _currentSelections.length; z++)
                    {
                        myKids.add(_currentSelections[z]);
                        selObj = mom.get(_currentSelections[z]);
                        // In the multiple path each selection is adjusted before the batch
                        // removeChildren call below.
                        if (selObj instanceof UserDefinedManagedObjectGroup)
                            ((UserDefinedManagedObjectGroup) selObj).setRoot(true);
                        else if (selObj instanceof PatternMatchGroup)
                            ((PatternMatchGroup) selObj).setRoot(true);
                        else if (selObj instanceof ManagedObject)
                        {
                            ((ManagedObject) selObj)
                                    .removedFromGroup((UserDefinedManagedObjectGroup) myParent);
                        }
                        
                    }
                    // A target that is not a UserDefinedManagedObjectGroup makes this cast fail
                    // silently, leaving its children unchanged while the confirmation still
                    // follows.
                    try
                    {
                        ((UserDefinedManagedObjectGroup) myParent).removeChildren(myKids);
                    }
                    catch (ClassCastException exc)
                    {
                    }
                }
                else
                {
                    // In the single path the child is removed first and the selection's root flag
                    // and notification are handled afterwards.
                    try
                    {
                        ((UserDefinedManagedObjectGroup) myParent)
                                .removeChild(_currentSelections[0]);
                    }
                    catch (ClassCastException exc)
                    {
                    }
                    selObj = mom.get(_currentSelections[0]);
                    if (selObj instanceof UserDefinedManagedObjectGroup)
                        ((UserDefinedManagedObjectGroup) selObj).setRoot(true);
                    else if (selObj instanceof PatternMatchGroup)
                        ((PatternMatchGroup) selObj).setRoot(true);
                    else if (selObj instanceof ManagedObject)
                    {
                        ((ManagedObject) selObj)
                                .removedFromGroup((UserDefinedManagedObjectGroup) myParent);
                    }
                }
                // The confirmation names the target group for both removal paths.
                String[] tmplp = new String[1];
                tmplp[0] = myParent.getUIInfo().getTitle();
                BaseMessageTitle title = new BaseMessageTitle("GRP8003");
                BaseMessageText[] messageText = new BaseMessageText[1];
                messageText[0] = new BaseMessageText("GRP0003", tmplp);
                LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
                showMessageBox(false, title, messageText, messageText[0].getMsgId(),
                        messageText[0].getMsgType(), options);
                
            }
            catch (Exception exc)
            {
                HException ex = new HException(exc);
                new FrameworkLog(classLogInfo, (short) 1106, ex).log();
            }
        }
        // if data replication is enabled, update the custom data level and warn
        if (dataRepApp.isDataRepEnabled())
        {
            // Runs after both add and remove, except when the single add path returned early on a
            // cycle.
            dataRepApp.updateCustomDataLevel(customDataKey);
            dataRepApp.displayCustDataWarning(customDataKey, this);
        }
        Trace.trace(TRACE_MASKT, "<- GroupingServerTasklet.modifyGroup() ");
    } // modifyGroup ()
    
    
    /**
     * Deletes the group with id parentGroup: its child groups become roots, its id is removed from
     * every other eligible user-defined group, it is unpersisted and removed from the manager, and
     * a deletion event is logged before the confirmation. The object must be a
     * UserDefinedManagedObjectGroup; any failure in the try, including that cast, is logged with
     * code 1106 and stops the remaining steps, while the replication update still runs.
     */
    void removeGroup(ObjectId parentGroup)
    {
        
        List children;
        HwmcaObject selObj;
        
        Trace.trace(TRACE_MASKT, "-> GroupingServerTasklet.removeGroup() ");
        
        try
        {
            HwmcaObject obj = mom.get(parentGroup);
            String[] tmplp = new String[1];
            // The title is read now because the object is gone from the manager by the time the
            // event and message use it.
            tmplp[0] = obj.getUIInfo().getTitle();
            BaseMessageTitle title = new BaseMessageTitle("GRP8004");
            BaseMessageText[] messageText = new BaseMessageText[1];
            
            children = ((UserDefinedManagedObjectGroup) obj).getChildren();
            
            Iterator iterator = children.iterator();
            // Only child groups are promoted to roots; managed-object children are left untouched
            // here.
            while (iterator.hasNext())
            {
                selObj = mom.get((ObjectId) iterator.next());
                if (selObj instanceof UserDefinedManagedObjectGroup)
                    ((UserDefinedManagedObjectGroup) selObj).setRoot(true);
                else if (selObj instanceof PatternMatchGroup)
                    ((PatternMatchGroup) selObj).setRoot(true);
            }
            
            // Don't leave the removed group as a child in any of
            // the remaining UserDefined Managed Object Groups.
            inventory = mom.getInventory(udmanagedObjectGroupClassId);
            // Pattern-match groups are skipped, and removeChild is called only on groups for which
            // isChildPermitted returns true for the deleted id.
            Iterator j = inventory.iterator();
            while (j.hasNext())
            {
                UserDefinedManagedObjectGroup udMOG = (UserDefinedManagedObjectGroup) j.next();
                // skip pattern match groups
                if (!(udMOG instanceof PatternMatchGroup)
                        && udMOG.isChildPermitted(parentGroup))
                {
                    udMOG.removeChild(parentGroup);
                }
            }
            
            // The group is unpersisted before it is removed from the manager, and both happen
            // after it has been detached from the other groups.
            obj.unpersist();
            mom.remove(obj.getObjectId());
            // put an event in the log noting that a group was deleted
            Object[] subst = { tmplp[0], UserContext.getCurrentUserContext().getUserid() };
            LocalizableText event = new LocalizableText("com/ibm/hwmca/base/res/message", "EVT0002",
                    subst);
            new SystemEventLog(event, "DELETEGROUP").log();
            // The message text is filled in only after the deletion steps have succeeded.
            messageText[0] = new BaseMessageText("GRP0004", tmplp);
            LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
            showMessageBox(false, title, messageText, messageText[0].getMsgId(),
                    messageText[0].getMsgType(), options);
        }
        catch (Exception exc)
        {
            HException ex = new HException(exc);
            new FrameworkLog(classLogInfo, (short) 1106, ex).log();
        }
        
        // if data replication is enabled, update the custom data level and warn
        if (dataRepApp.isDataRepEnabled())
        {
            dataRepApp.updateCustomDataLevel(customDataKey);
            dataRepApp.displayCustDataWarning(customDataKey, this);
        }
        
        Trace.trace(TRACE_MASKT, "<- GroupingServerTasklet.removeGroup() ");
    } // removeGroup
    
    
    /**
     * Left empty; all task state is set up in the initial request of service instead.
     */
    public void init(PresentationTaskParms parms)
    {
    }
    
    
    public void logException(Throwable throwable)
    {
        Trace.trace(TRACE_MASKT, "<> GroupingServerTasklet.logException()");
        // This entry uses the inherited LOGINFO rather than classLogInfo.
        new FrameworkLog(LOGINFO, (short) 1107, throwable).log();
    }
    
    
    /**
     * Handles three request kinds: the initial request collects state and picks a panel, a dispose
     * or cancel ends the task, and every other request acts on the panel data. A follow-up
     * carrying option "pattern" comes from the pattern panel; all others are dispatched on
     * actionTaken. On validation errors it calls noAction, which keeps the panel open, and after a
     * change it terminates the task.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException
    {
        String selectedGroup = null;
        String patternValue = null;
        String groupName = null;
        String groupType = null;
        boolean validName = false;
        boolean valid = false;
        LocalizableText answer = null;
        GroupingBeans groupingBean;
        boolean groupFound = false;
        boolean groupablesFound = false;
        
        if (request.isInitialRequest())
        {
            String parentName = null;
            // present busy spinner to prevent the user from doing anything while the objects are
            // retrieved
            lStrBusy = new LocalizableText(BaseTextBundle.getBundleName(),
                    "grouping.init.busy.text");
            lStrTitle = new LocalizableText(BaseTextBundle.getBundleName(),
                    "grouping.init.busy.title");
            // The busy dialog covers the inventory scans below and is destroyed before any panel
            // or message is shown.
            showBusyDialog(lStrTitle, lStrBusy);
            
            _parms = getPresentationTaskParms();
            mom = ManagedObjectManager.getManagedObjectManager();
            
            _currentSelections = _parms.getSelections();
            
            // parentName comes from the first group containing the first selection; it stays null
            // when nothing is selected or no containing group is known.
            if (_currentSelections.length > 0)
            {
                ObjectId[] parentGroups = _parms.getGroupIds(_currentSelections[0]);
                if (parentGroups != null && parentGroups.length > 0)
                {
                    Trace.trace(TRACE_MASKF, "parentgroups is: " + parentGroups[0]);
                    HwmcaObject parent = mom.get(parentGroups[0]);
                    parentName = parent.getUIInfo().getName();
                }
            }
            
            // Collects the candidate target groups: each non-pattern user-defined group whose name
            // differs from the name of at least one selected object. With selections named "A" and
            // "B" and a group named "A", the first selection matches, the second differs, and so
            // "A" is listed.
            inventory = mom.getInventory(udmanagedObjectGroupClassId);
            Iterator iterator = inventory.iterator();
            while (iterator.hasNext())
            {
                obj = (HwmcaObject) iterator.next();
                String name = obj.getUIInfo().getName();
                
                for (int i = 0; i < _currentSelections.length; i++)
                {
                    HwmcaObject selObj = mom.get(_currentSelections[i]);
                    if (!selObj.getUIInfo().getName().equals(name)
                            && !(obj instanceof PatternMatchGroup))
                    {
                        validGroups.add(name);
                        momObjects.add(obj.getObjectId());
                        // Setting i to the length stops the scan, so each group is added at most
                        // once.
                        i = _currentSelections.length;
                    }
                }
            }
            
            // find the valid groups that can be made
            inventory = mom.getInventory(managedObjectClassId);
            // Collects the groupable object types: each managed object that reports isGroupable
            // and has a non-null type name adds its type once. For objects of types X, X and Y the
            // lists become ["X", "Y"].
            Iterator iterator1 = inventory.iterator();
            
            while (iterator1.hasNext())
            {
                obj = (HwmcaObject) iterator1.next();
                LocalizableText objType = null;
                // Every member of this inventory is cast to ManagedObject before the groupable
                // test.
                valid = ((ManagedObject) obj).isGroupable();
                if (valid)
                {
                    // get the object type info
                    objType = obj.getUIInfo().getObjectTypeName();
                    if (objType != null)
                    {
                        // Both branches add an unseen type; on an empty list the contains test is
                        // simply skipped.
                        if (validPatternGroups.size() > 0)
                        {
                            if (!validPatternGroups.contains(objType.toString()))
                            {
                                validPatternGroups.add(objType.toString());
                                // also save the object type info so the groups name is initialized
                                validPatternGroupsL.add(objType);
                            }
                        }
                        else
                        {
                            validPatternGroups.add(objType.toString());
                            validPatternGroupsL.add(objType);
                        }
                    }
                }
            }
            
            // remove the busy dialog
            destroyBusyDialog();
            
            // initialization is complete leave
            if (_currentSelections.length == 0)
            {
                // With no selections there is nothing to put into a group, so only a pattern group
                // can be made; without any groupable type the user gets a message and the panel
                // stays open.
                if (validPatternGroups.size() == 0)
                {
                    BaseMessageTitle title = new BaseMessageTitle("GRP8007");
                    BaseMessageText[] messageText = new BaseMessageText[1];
                    messageText[0] = new BaseMessageText("GRP0012");
                    LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
                    try
                    {
                        answer = showMessageBox(false, title, messageText, messageText[0].getMsgId(),
                                messageText[0].getMsgType(), options);
                    }
                    catch (Exception exc)
                    {
                        HException ex = new HException(exc);
                        new FrameworkLog(classLogInfo, (short) 1108, ex).log();
                    }
                    response.noAction();
                    return;
                }
                else
                {
                    // launch pattern panel
                    PatternBeans patternBean = new PatternBeans(validPatternGroups);
                    // The pattern panel receives the string forms only; createPatternGroup later
                    // maps the chosen string back to its LocalizableText.
                    response.replace("com.ibm.hwmca.base.grouping.res.GroupingRes",
                            "PatternMatchPanel", patternBean);
                    return;
                }
            }
            
            // The first selection that is any kind of group decides groupFound: true for a
            // user-defined or pattern group and false for another ManagedObjectGroup, while plain
            // objects are skipped. For selections [object, pattern group] the result is true.
            for (int i = 0; i < _currentSelections.length; i++)
            {
                obj = mom.get(_currentSelections[i]);
                if ((obj instanceof UserDefinedManagedObjectGroup)
                        || (obj instanceof PatternMatchGroup))
                {
                    groupFound = true;
                    i = _currentSelections.length;
                }
                else if (obj instanceof ManagedObjectGroup)
                {
                    groupFound = false;
                    i = _currentSelections.length;
                }
            }
            
            if (validPatternGroups.size() > 0)
            {
                // groupablesFound is true as soon as any groupable type was collected.
                groupablesFound = true;
            }
            // The bean passes the two flags, the candidate group names and the parent name to the
            // grouping panel.
            groupingBean = new GroupingBeans(groupFound, groupablesFound, validGroups, parentName);
            
            response.replace("com.ibm.hwmca.base.grouping.res.GroupingRes", "GroupingPanel",
                    groupingBean);
        }
        else if (request.isDisposed() || request.isCanceled())
        {
            // Disposal or cancellation ends the task without any change.
            response.terminate();
        }
        else
        {
            String option = (String) request.getData("option");
            // The option value must be present, since equals is called on it directly.
            if (option.equals("pattern"))
            {
                groupName = (String) request.getData("groupName");
                patternValue = (String) request.getData("patternValue");
                groupType = (String) request.getData("groupType");
                
                // Fields are checked in the order name, pattern, type; the first empty one
                // produces a message and noAction, so the user can correct the panel.
                if (groupName.length() == 0)
                {
                    BaseMessageTitle title = new BaseMessageTitle("GRP8007");
                    BaseMessageText[] messageText = new BaseMessageText[1];
                    messageText[0] = new BaseMessageText("GRP0008");
                    LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
                    try
                    {
                        answer = showMessageBox(false, title, messageText, messageText[0].getMsgId(),
                                messageText[0].getMsgType(), options);
                    }
                    catch (Exception exc)
                    {
                        HException ex = new HException(exc);
                        new FrameworkLog(classLogInfo, (short) 1105, ex).log();
                    }
                    response.noAction();
                }
                else if (patternValue.length() == 0)
                {
                    BaseMessageTitle title = new BaseMessageTitle("GRP8007");
                    BaseMessageText[] messageText = new BaseMessageText[1];
                    messageText[0] = new BaseMessageText("GRP0010");
                    LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
                    try
                    {
                        answer = showMessageBox(false, title, messageText, messageText[0].getMsgId(),
                                messageText[0].getMsgType(), options);
                    }
                    catch (Exception exc)
                    {
                        HException ex = new HException(exc);
                        new FrameworkLog(classLogInfo, (short) 1105, ex).log();
                    }
                    response.noAction();
                }
                else if (groupType.length() == 0)
                {
                    BaseMessageTitle title = new BaseMessageTitle("GRP8007");
                    BaseMessageText[] messageText = new BaseMessageText[1];
                    messageText[0] = new BaseMessageText("GRP0011");
                    LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
                    try
                    {
                        answer = showMessageBox(false, title, messageText, messageText[0].getMsgId(),
                                messageText[0].getMsgType(), options);
                    }
                    catch (Exception exc)
                    {
                        HException ex = new HException(exc);
                        new FrameworkLog(classLogInfo, (short) 1105, ex).log();
                    }
                    response.noAction();
                }
                else
                {
                    // Once the group is created the task ends.
                    createPatternGroup(groupName, patternValue, groupType);
                    response.terminate();
                }
            }
            // handle the main panel buttons
            else
            {
                
                String myAction = (String) request.getData("actionTaken");
                
                // Only createButton is compared ignoring case; the other actions must match
                // exactly.
                if (myAction.equalsIgnoreCase("createButton"))
                {
                    
                    String newGroup = (String) request.getData("groupName");
                    // An empty name is rejected first, then a name already used by a group, both
                    // with noAction so the panel stays open.
                    if (newGroup.length() == 0)
                    {
                        BaseMessageTitle title = new BaseMessageTitle("GRP8001");
                        BaseMessageText[] messageText = new BaseMessageText[1];
                        messageText[0] = new BaseMessageText("GRP0008");
                        LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
                        try
                        {
                            answer = showMessageBox(false, title, messageText,
                                    messageText[0].getMsgId(), messageText[0].getMsgType(), options);
                        }
                        catch (Exception exc)
                        {
                            HException ex = new HException(exc);
                            new FrameworkLog(classLogInfo, (short) 1105, ex).log();
                        }
                        response.noAction();
                        return;
                    }
                    validName = isValidName(newGroup);
                    if (!validName)
                    {
                        BaseMessageTitle title = new BaseMessageTitle("GRP8006");
                        BaseMessageText[] messageText = new BaseMessageText[1];
                        messageText[0] = new BaseMessageText("GRP0007");
                        LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
                        try
                        {
                            answer = showMessageBox(false, title, messageText,
                                    messageText[0].getMsgId(), messageText[0].getMsgType(), options);
                        }
                        catch (Exception exc)
                        {
                            HException ex = new HException(exc);
                            new FrameworkLog(classLogInfo, (short) 1105, ex).log();
                        }
                        response.noAction();
                        return;
                    }
                    else
                    {
                        createGroup(newGroup);
                        response.terminate();
                        return;
                    }
                    
                }
                else if (myAction.equalsIgnoreCase("deletegButton"))
                {
                    // deletegButton deletes the selected groups themselves, unlike deleteButton,
                    // which removes the selections from a chosen group.
                    BaseMessageTitle title = new BaseMessageTitle("GRP8005");
                    String[] tmplp = new String[1];
                    // A single selection is named in the confirmation by its title; several
                    // selections get a generic message.
                    if (_currentSelections.length == 1)
                    {
                        obj = mom.get(_currentSelections[0]);
                        tmplp[0] = obj.getUIInfo().getTitle();
                        BaseMessageText[] messageText = new BaseMessageText[1];
                        messageText[0] = new BaseMessageText("GRP0005", tmplp);
                        LocalizableText[] options = { CommonMsgInterface.OK_BUTTON,
                                CommonMsgInterface.CANCEL_BUTTON };
                        try
                        {
                            answer = showMessageBox(false, title, messageText,
                                    messageText[0].getMsgId(), messageText[0].getMsgType(), options);
                            // A Cancel answer calls noAction here; the OK test below decides
                            // whether anything is deleted.
                            if (answer.equals("Cancel"))
                            {
                                response.noAction();
                            }
                        }
                        catch (Exception exc)
                        {
                            HException ex = new HException(exc);
                            new FrameworkLog(classLogInfo, (short) 1105, ex).log();
                        }
                    }
                    else
                    {
                        BaseMessageText[] messageText = new BaseMessageText[1];
                        messageText[0] = new BaseMessageText("GRP0006");
                        LocalizableText[] options = { CommonMsgInterface.OK_BUTTON,
                                CommonMsgInterface.CANCEL_BUTTON };
                        try
                        {
                            answer = showMessageBox(false, title, messageText,
                                    messageText[0].getMsgId(), messageText[0].getMsgType(), options);
                        }
                        catch (Exception exc)
                        {
                            HException ex = new HException(exc);
                            new FrameworkLog(classLogInfo, (short) 1105, ex).log();
                        }
                    }
                    // Only an OK answer deletes anything: each selection that is a
                    // ManagedObjectGroup or PatternMatchGroup is passed to removeGroup, other
                    // selections are skipped, and the task ends.
                    if (answer.toString().equals("OK"))
                    {
                        // you are here, so delete time
                        for (int i = 0; i < _currentSelections.length; i++)
                        {
                            obj = mom.get(_currentSelections[i]);
                            if ((obj instanceof ManagedObjectGroup)
                                    || (obj instanceof PatternMatchGroup))
                            {
                                removeGroup(_currentSelections[i]);
                            }
                        }
                        response.terminate();
                        return;
                    }
                    
                    response.noAction();
                    return;
                }
                else if (myAction.equals("addButton"))
                {
                    // groupName here is the target group picked on the panel, which modifyGroup
                    // looks up in validGroups; an empty choice produces a message and noAction.
                    selectedGroup = (String) request.getData("groupName");
                    if (selectedGroup.length() == 0)
                    {
                        BaseMessageTitle title = new BaseMessageTitle("GRP8002");
                        BaseMessageText[] messageText = new BaseMessageText[1];
                        messageText[0] = new BaseMessageText("GRP0009");
                        LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
                        try
                        {
                            answer = showMessageBox(false, title, messageText,
                                    messageText[0].getMsgId(), messageText[0].getMsgType(), options);
                        }
                        catch (Exception exc)
                        {
                            HException ex = new HException(exc);
                            new FrameworkLog(classLogInfo, (short) 1105, ex).log();
                        }
                        response.noAction();
                    }
                    else
                    {
                        modifyGroup(selectedGroup, 1);
                        response.terminate();
                    }
                    
                }
                else if (myAction.equals("deleteButton"))
                {
                    selectedGroup = (String) request.getData("groupName");
                    if (selectedGroup.length() == 0)
                    {
                        BaseMessageTitle title = new BaseMessageTitle("GRP8003");
                        BaseMessageText[] messageText = new BaseMessageText[1];
                        messageText[0] = new BaseMessageText("GRP0009");
                        LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };
                        try
                        {
                            answer = showMessageBox(false, title, messageText,
                                    messageText[0].getMsgId(), messageText[0].getMsgType(), options);
                        }
                        catch (Exception exc)
                        {
                            HException ex = new HException(exc);
                            new FrameworkLog(classLogInfo, (short) 1105, ex).log();
                        }
                        response.noAction();
                    }
                    else
                    {
                        // whichTask 2 makes modifyGroup remove the selections from the chosen
                        // group.
                        modifyGroup(selectedGroup, 2);
                        response.terminate();
                    }
                    
                }
                else if (myAction.equals("patternButton"))
                {
                    // Switches to the pattern panel with the same type list, keeping the task
                    // open.
                    PatternBeans patternBean = new PatternBeans(validPatternGroups);
                    response.replace("com.ibm.hwmca.base.grouping.res.GroupingRes",
                            "PatternMatchPanel", patternBean);
                }
                
                // An action that matches none of the cases above returns without setting any
                // response.
                return;
            }
            
        }
    }
    
    
    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class loadClassByName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Turning the checked exception into an Error lets this method be called from the
            // field initializers above without any constructor having to declare a checked
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
} // end of public class GroupingServerTasklet extends PanelTasklet implements GroupingErrorIds
