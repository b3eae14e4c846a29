/*
 * Opens the switch group configuration dialog against a proxy console, types two addresses into
 * its field and clicks Add after each. It checks that Add switches on and off with the field and
 * that the group list ends up with both addresses. The dialog's panel manager is a static field of
 * the task, read by reflection.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.websm.mobject.MOClass;

/**
 * Job: Switch Utilities > Switch Group Configuration as its task opens it. Add is enabled while
 * the address field holds text, so one address after another joins the group list.
 */
public class GroupConfigJobTest
{
    @Test
    public void addressesAreAddedOneAfterTheOther() throws Exception
    {
        System.setProperty("java.awt.headless", "true");
        // The proxy answers every MOClass call with an empty Vector, so the dialog opens with no
        // console or switches behind it.
        MOClass console = (MOClass) Proxy.newProxyInstance(MOClass.class.getClassLoader(),
            new Class[] {MOClass.class}, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method m, Object[] args)
                {
                    return new Vector();
                }
            });
        GroupConfigTask.showDialog(console);
        Field f = GroupConfigTask.class.getDeclaredField("pm");
        f.setAccessible(true);
        HMCDynamicPanelManager pm = (HMCDynamicPanelManager) f.get(null);
        AbstractButton add = (AbstractButton) pm.getComponent("AddButton");
        // With the address field empty, Add starts disabled.
        assertFalse(add.isEnabled());
        String[] typed = {"10.1.1.1", "10.1.1.2"};
        for (int i = 0; i < typed.length; i++)
        {
            JTextComponent field = (JTextComponent) pm.getComponent("IPAddress");
            field.setText(typed[i]);
            // setText fires no key events, so a synthetic KEY_RELEASED goes to every key listener
            // on the field, as typing would send one.
            KeyListener[] kl = field.getKeyListeners();
            for (int k = 0; k < kl.length; k++)
                kl[k].keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, '1'));
            assertTrue(typed[i], add.isEnabled());
            add.doClick();
            // After a click, Add is disabled again until the next address is typed.
            assertFalse(add.isEnabled());
        }
        // Both addresses must be in the list, one per Add click.
        assertEquals(2, ((JList) pm.getComponent("GroupList")).getModel().getSize());
        pm.dispose();
    }
}
