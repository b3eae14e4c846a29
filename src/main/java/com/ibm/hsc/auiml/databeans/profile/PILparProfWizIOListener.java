/*
 * Dispatches the button commands of the wizard's physical I/O panel and its tagged I/O panels. Add
 * commands on the system I/O tree add the selected nodes to the profile I/O bean, either plainly
 * or as required. Commands on the profile I/O tree remove nodes or show properties. Tag panels use
 * two naming forms: the prefixed "TagNN..." constants and shorter plain strings. Each form has
 * Add, Remove and Property commands. A tag Add selects the first chosen row in the tag bean, a tag
 * Remove hands the raw command to the tag bean, and Property opens a slot dialog for each selected
 * slot with its parent bus's location code. Any Throwable raised during dispatch is shown to the
 * user as a full stack trace.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.auiml.databeans.common.PIPhysicalIODataBean;
import com.ibm.hsc.client.PIDataBeanInterface;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.TreeTableNodeDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public class PILparProfWizIOListener
    implements TaskActionListener
{
    /**
     * Each command is a panel id plus a button name; the same panel id prefixes the table element
     * names read in actionPerformed.
     */
    public final static String TAG_CMD_LO_ADD = "Tag01LoSource.Add";
    public final static String TAG_CMD_LO_REM = "Tag01LoSource.Remove";
    public final static String TAG_CMD_LO_PRO = "Tag01LoSource.Property";

    public final static String TAG_CMD_ALTLO_ADD = "Tag02AltLoSource.Add";
    public final static String TAG_CMD_ALTLO_REM = "Tag02AltLoSource.Remove";
    public final static String TAG_CMD_ALTLO_PRO = "Tag02AltLoSource.Property";

    public final static String TAG_CMD_ECS_ADD = "Tag03Ecs.Add";
    public final static String TAG_CMD_ECS_REM = "Tag03Ecs.Remove";
    public final static String TAG_CMD_ECS_PRO = "Tag03Ecs.Property";
    // No Tag04

    public final static String TAG_CMD_CON_ADD = "Tag05Console.Add";
    public final static String TAG_CMD_CON_REM = "Tag05Console.Remove";
    public final static String TAG_CMD_CON_PRO = "Tag05Console.Property";

    public final static String TAG_CMD_ALTCON_ADD = "Tag06AltConsole.Add";
    public final static String TAG_CMD_ALTCON_REM = "Tag06AltConsole.Remove";
    public final static String TAG_CMD_ALTCON_PRO = "Tag06AltConsole.Property";

    /**
     * m_tagBean is set only by the three-argument constructor, so tag commands need that
     * constructor.
     */
    PIProfileIOBean m_ioBean;
    PIProfileTagBean m_tagBean;
    UserTaskManager m_utm;

    public PILparProfWizIOListener(PIProfileIOBean ioBean,
                                   PIProfileTagBean tagBean,
                                   UserTaskManager utm)
    {
        m_ioBean = ioBean;
        m_tagBean = tagBean;
        m_utm = utm;
    }
    /**
     * For the physical I/O panel alone, where no tag commands are expected.
     */
    public PILparProfWizIOListener(PIProfileIOBean ioBean,
                                   UserTaskManager utm)
    {
        m_ioBean = ioBean;
        m_tagBean = null;
        m_utm = utm;
    }


    public void actionPerformed( TaskActionEvent evt )
    {
        System.out.println( "TaskActionEvent evt : " + evt );

        String actionCmd = evt.getActionCommand();
        // Used only by the short-form tag Property commands; every other branch reads selections
        // through m_utm. A source that is not a UserTaskManager throws ClassCastException outside
        // the try.
        UserTaskManager mgr = ( UserTaskManager )evt.getSource();

        try
        {
            // Add and AddRequired read the same system tree selection and differ only in which
            // bean method receives it.
            if( actionCmd.equals( "ProfileP05PhysicalIO.Add" ) )
            {
                System.out.println( "The Add button in the IO panel was pressed" );
                AbstractDescriptor[] selectedNodes =
                    m_utm.getSelectedElements( "ProfileP05PhysicalIO.SystemIOTree" );

                System.out.println( " Selected is:" );
                for( int iii = 0; iii < selectedNodes.length; iii++ )
                    System.out.println( "selectedNodes[" + iii + "] is " + selectedNodes[iii].getName() );

                // The whole selection, non-node rows included, goes to the bean.
                m_ioBean.addNodes( selectedNodes, m_utm );

            }
            else
            if( actionCmd.equals( "ProfileP05PhysicalIO.AddRequired" ) )
            {
                System.out.println( "The Add as desired button in the IO panel was pressed" );
                AbstractDescriptor[] selectedNodes =
                    m_utm.getSelectedElements( "ProfileP05PhysicalIO.SystemIOTree" );

                System.out.println( " Selected is:" );
                for( int iii = 0; iii < selectedNodes.length; iii++ )
                    System.out.println( "selectedNodes[" + iii + "] is " + selectedNodes[iii].getName() );

                // Same selection as plain Add, but handed to the bean's required-add path.
                m_ioBean.addNodesRequired( selectedNodes, m_utm );

            }
            else
            {
                // Each tag Add command maps to its own table; long-form commands use the
                // panel-prefixed element name, short forms use the bare table name.
                if (actionCmd.equals(TAG_CMD_LO_ADD))
                    doSelectTaggedIO(actionCmd, "Tag01LoSource.TagLoProfIO");
                else
                    if (actionCmd.equals(TAG_CMD_ALTLO_ADD))
                       doSelectTaggedIO(actionCmd, "Tag02AltLoSource.TagAltLoProfIO");
                else
                    if (actionCmd.equals(TAG_CMD_ECS_ADD))
                       doSelectTaggedIO(actionCmd, "Tag03Ecs.TagEcsProfIO");
                else
                    if (actionCmd.equals(TAG_CMD_CON_ADD))
                       doSelectTaggedIO(actionCmd, "Tag05Console.TagConProfIO");
                else
                    if (actionCmd.equals(TAG_CMD_ALTCON_ADD))
                       doSelectTaggedIO(actionCmd, "Tag06AltConsole.TagAltConProfIO");
                else
                    if (actionCmd.equals("LoSourceAdd"))
                       doSelectTaggedIO(actionCmd, "TagLoProfIO");
                else
                    if (actionCmd.equals("AltLoSourceAdd"))
                       doSelectTaggedIO(actionCmd, "TagAltLoProfIO");
                else
                    if (actionCmd.equals("EcsAdd"))
                       doSelectTaggedIO(actionCmd, "TagEcsProfIO");
                else
                    if (actionCmd.equals("ConsoleAdd"))
                       doSelectTaggedIO(actionCmd, "TagConsoleProfIO");
                else
                    if (actionCmd.equals("AltConsoleAdd"))
                       doSelectTaggedIO(actionCmd, "TagAltConsoleProfIO");
                else
                if( actionCmd.equals( "ProfileP05PhysicalIO.Property" ) )
                {
                    // Properties for rows picked in the system tree; displayProperties skips
                    // anything that is not a slot node.
                    System.out.println( "The Properties button in the IO panel was pressed" );
                    AbstractDescriptor[] selectedNodes = m_utm.getSelectedElements( "ProfileP05PhysicalIO.SystemIOTree" );
                    displayProperties(selectedNodes);
                }
                else
                if (actionCmd.equals(TAG_CMD_LO_PRO))
                {
                    System.out.println( "The Properties button in the Tag IO panel" +
                                        "was pressed" );
                    // The long-form Property commands read the selection from m_utm.
                    AbstractDescriptor[] selectedNodes = m_utm.getSelectedElements( "Tag01LoSource.TagLoProfIO" );
                    displayProperties(selectedNodes);
                }
                else
                if (actionCmd.equals(TAG_CMD_ALTLO_PRO))
                {
                    System.out.println( "The Properties button in the Tag IO panel" +
                                        "was pressed" );
                    AbstractDescriptor[] selectedNodes = m_utm.getSelectedElements( "Tag02AltLoSource.TagAltLoProfIO" );
                    displayProperties(selectedNodes);
                }
                else
                if (actionCmd.equals(TAG_CMD_ECS_PRO))
                {
                    System.out.println( "The Properties button in the Tag IO panel" +
                                        "was pressed" );
                    AbstractDescriptor[] selectedNodes = m_utm.getSelectedElements( "Tag03Ecs.TagEcsProfIO" );
                    displayProperties(selectedNodes);
                }
                else
                if (actionCmd.equals(TAG_CMD_CON_PRO))
                {
                    System.out.println( "The Properties button in the Tag IO panel" +
                                        "was pressed" );
                    AbstractDescriptor[] selectedNodes = m_utm.getSelectedElements( "Tag05Console.TagConProfIO" );
                    displayProperties(selectedNodes);
                }
                else
                if (actionCmd.equals(TAG_CMD_ALTCON_PRO))
                {
                    System.out.println( "The Properties button in the Tag IO panel" +
                                        "was pressed" );
                    AbstractDescriptor[] selectedNodes = m_utm.getSelectedElements( "Tag06AltConsole.TagAltConProfIO" );
                    displayProperties(selectedNodes);
                }
                else
                if (actionCmd.equals("LoSourceProperty"))
                {
                    System.out.println( "The Properties button in the Tag IO panel" +
                                        "was pressed" );
                    // The short-form Property commands read the selection from the event's manager
                    // instead of m_utm.
                    AbstractDescriptor[] selectedNodes = mgr.getSelectedElements( "TagLoProfIO" );
                    displayProperties(selectedNodes);
                }
                else
                if (actionCmd.equals("AltLoSourceProperty"))
                {
                    System.out.println( "The Properties button in the Tag IO panel" +
                                        "was pressed" );
                    AbstractDescriptor[] selectedNodes = mgr.getSelectedElements( "TagAltLoProfIO" );
                    displayProperties(selectedNodes);
                }
                else
                if (actionCmd.equals("EcsProperty"))
                {
                    System.out.println( "The Properties button in the Tag IO panel" +
                                        "was pressed" );
                    AbstractDescriptor[] selectedNodes = mgr.getSelectedElements( "TagEcsProfIO" );
                    displayProperties(selectedNodes);
                }
                else
                if (actionCmd.equals("ConsoleProperty"))
                {
                    System.out.println( "The Properties button in the Tag IO panel" +
                                        "was pressed" );
                    AbstractDescriptor[] selectedNodes = mgr.getSelectedElements( "TagConsoleProfIO" );
                    displayProperties(selectedNodes);
                }
                else
                if (actionCmd.equals("AltConsoleProperty"))
                {
                    System.out.println( "The Properties button in the Tag IO panel" +
                                        "was pressed" );
                    AbstractDescriptor[] selectedNodes = mgr.getSelectedElements( "TagAltConsoleProfIO" );
                    displayProperties(selectedNodes);
                }
                else
                if( actionCmd.equals( "ProfileP05PhysicalIO.PropertiesProfile" ) )
                {
                    System.out.println( "The Profile IO Property button in the IO panel was pressed" );
                    // Reads the profile tree, not the system tree, so properties are shown for I/O
                    // already added to the profile.
                    AbstractDescriptor[] selectedNodes =
                        m_utm.getSelectedElements( "ProfileP05PhysicalIO.ProfileIOTree" );

                    displayProperties(selectedNodes);

                }
                else
                if( actionCmd.equals( "ProfileP05PhysicalIO.Remove" ) )
                {
                    System.out.println( "The Remove button in the IO panel was pressed" );
                    AbstractDescriptor[] selectedNodes =
                        m_utm.getSelectedElements( "ProfileP05PhysicalIO.ProfileIOTree" );

                    // Only TreeTableNodeDescriptor entries are kept; for example, a selection of
                    // three rows with one non-node row leaves two to remove.
                    ArrayList nodeList = new ArrayList();
                    AbstractDescriptor[] selected = null;

                    // We need to scan for the nodes and remove non-nodes
                    System.out.println("Scanning for Tree Nodes .....");
                    for (int ii=0; ii < selectedNodes.length; ii++)
                    {
                      AbstractDescriptor selectedNode = selectedNodes[ii];
                      if (selectedNode instanceof TreeTableNodeDescriptor)
                      {
                        nodeList.add(selectedNode);
                      }
                    }

                    // Now form an array from the arrayList
                    selected = (AbstractDescriptor[]) nodeList.toArray(new AbstractDescriptor[0]);

                    // debugging
                    for( int iii = 0; iii < selected.length; iii++ )
                        System.out.println( "selectedNodes[" + iii + "] is " + selected[iii].getName() );

                    // The filtered array may be empty when no node rows were selected.
                    m_ioBean.removeNodes(selected, m_utm);
                }
                else
                if (actionCmd.equals(TAG_CMD_LO_REM) ||
                    actionCmd.equals(TAG_CMD_ALTLO_REM) ||
                    actionCmd.equals(TAG_CMD_ECS_REM) ||
                    actionCmd.equals(TAG_CMD_CON_REM) ||
                    actionCmd.equals(TAG_CMD_ALTCON_REM) ||
                    actionCmd.equals("LoSourceRemove") ||
                    actionCmd.equals("AltLoSourceRemove") ||
                    actionCmd.equals("EcsRemove") ||
                    actionCmd.equals("ConsoleRemove") ||
                    actionCmd.equals("AltConsoleRemove"))
                {
                    System.out.println("The Remove button in a Tagged I/O panel was pressed");
                    // The raw command is passed so the tag bean can tell which tag, in either
                    // naming form, to clear.
                    m_tagBean.removeTag(actionCmd, m_utm);                
                }
            }
        }
        catch( Throwable ex )
        {
            // Printed to the console and also shown in a message holding the full stack trace.
            ex.printStackTrace();
            StringWriter sw = new StringWriter();
            ex.printStackTrace( new PrintWriter( sw ) );
            new TaskMessage( m_utm, sw.toString(),
                             1 ).invoke();
        }
    }

    /**
     * For each selected tree node whose bean is an I/O slot, opens the slot dialog with the
     * location code of the slot's parent bus; other beans are only logged. A ClassCastException
     * ends the loop, so nodes after the bad one are not shown.
     */
    private void displayProperties(AbstractDescriptor[] selectedNodes)
    {
        // display its properties
        // Pre-condition: Node must be selected
        try{
        PIDataBeanInterface dbIfc = null;

        // Now scan for the tree nodes in the list and launch their properties
        for (int ss=0; ss < selectedNodes.length; ss++)
        {
            if (selectedNodes[ss] instanceof TreeTableNodeDescriptor)
            {
                // The node's user object must be a TreeNodeInfo; otherwise the ClassCastException
                // below ends the scan.
                PIProfileIOBean.TreeNodeInfo node = (PIProfileIOBean.TreeNodeInfo)selectedNodes[ss].getUserObject();
                dbIfc = node.getCimBean();
                if (dbIfc instanceof PIIOSlotDataBean) {
                         PIIOSlotDataBean dbSlot=(PIIOSlotDataBean)dbIfc;
                        // The location code comes from the slot's parent bus node.
                        String lcode = getBackplaneLocationCode(node);
                        PIPhysicalIODataBean.showDialog(m_utm, dbSlot,lcode );

                } else {
                     System.err.println("Non slot selected: "+dbIfc);
                  }
            }
        }
     } catch (ClassCastException cce) {
         cce.printStackTrace();
     }
    }

    /**
     * Returns the bus location code when the node's parent holds a PIIOBusDataBean, otherwise "".
     * The node must have a parent whose user object is a TreeNodeInfo, or this throws.
     */
    public static String  getBackplaneLocationCode(PIProfileIOBean.TreeNodeInfo node ) {
        PIProfileIOBean.TreeNodeInfo p=(PIProfileIOBean.TreeNodeInfo) node.getParent().getUserObject();
              PIDataBeanInterface dbIfc=p.getCimBean();
              if((dbIfc != null) && (dbIfc instanceof PIIOBusDataBean) )
                      return ((PIIOBusDataBean)dbIfc).getBusLocationCode();

              System.err.println("dbIfc is not a PIIOBusDataBean: "+dbIfc);
              return "";
     }

    /**
     * Passes only the first selected row of the given tag table to the tag bean and ignores an
     * empty selection. IllegalUserDataException becomes a message to the user; other exceptions go
     * up to actionPerformed's handler.
     */
    private void doSelectTaggedIO(String actionCommand, String tableName)
    {
        System.out.println("The Add button in a Tagged I/O panel was pressed");
        try
        {
            AbstractDescriptor[] selectedNodes = m_utm.getSelectedElements(tableName);

            // Extra selected rows beyond the first are ignored; the row must be a
            // TreeTableNodeDescriptor for the cast to succeed.
            if (selectedNodes.length > 0) {
                m_tagBean.selectTaggedIO(actionCommand,
                                         (TreeTableNodeDescriptor)selectedNodes[0],
                                         m_utm);
            }
        }
        catch( IllegalUserDataException uex )
        {
            new TaskMessage( m_utm, uex.getMessage(),
                             1 ).invoke();
        }
    }
}
