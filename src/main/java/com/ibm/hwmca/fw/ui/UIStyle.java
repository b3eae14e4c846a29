/*
 * Holds what a UI style registers: its UIInfo, an identifier, an initial URI, and servlet mappings
 * keyed by servlet name. Subclasses fill these through the protected setters and addMapping, which
 * prefix every URI with UI_URI. The public getters throw IllegalStateException when their value
 * was never set.
 */
package com.ibm.hwmca.fw.ui;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public abstract class UIStyle
    implements Serializable
{
    public static final String UI_URI = "/ui";

    private UIInfo uiInfo;
    private String identifier;
    private String initialURI;
    private HashMap servletClassNames = new HashMap();
    private HashMap servletURIs = new HashMap();

    public UIInfo getUIInfo()
    {
        if(uiInfo == null)
        {
            throw new IllegalStateException("UIInfo is null.");
        }

        return uiInfo;
    }

    protected void setUIInfo(UIInfo uiInfo)
    {
        this.uiInfo = uiInfo;
    }

    /**
     * Requires both maps to be non-empty and returns the class-name map's keys. Since addMapping
     * is the only writer of both maps, those keys match the URI map's keys.
     */
    public Set getServletNames() throws IllegalStateException
    {
        if(servletClassNames == null || servletClassNames.isEmpty())
        {
            throw new IllegalStateException(
                "The servlet name to servlet class name map is empty or null.");
        }

        if(servletURIs == null || servletURIs.isEmpty())
        {
            throw new IllegalStateException(
                "The servlet name to servlet URI map is empty or null");
        }

        return servletClassNames.keySet();
    }

    public String getServletClassName(String servletName) throws IllegalStateException
    {
        if(servletClassNames == null || servletClassNames.isEmpty())
        {
            throw new IllegalStateException(
                "The servlet name to servlet class name map is empty or null.");
        }

        // A servlet name that was never mapped returns null instead of throwing.
        return (String)servletClassNames.get(servletName);
    }

    public String getServletURI(String servletName) throws IllegalStateException
    {
        if(servletURIs == null || servletURIs.isEmpty())
        {
            throw new IllegalStateException(
                "The servlet name to servlet URI map is empty or null.");
        }

        return (String)servletURIs.get(servletName);
    }

    public String getInitialURI()
    {
        if(initialURI == null)
        {
            throw new IllegalStateException("The initial URI is null.");
        }

        return initialURI;
    }

    /**
     * Final, so every subclass reports its identifier through this check. A subclass that never
     * calls setIdentifier fails here.
     */
    public final String getIdentifier()
    {
        if(identifier == null)
            throw new IllegalStateException("Class " + getClass() + 
                " did not set the identifier.");

        return identifier;
    }

    protected void setIdentifier(String identifier)
    {
        if(identifier == null || identifier.length() == 0)
        {
            throw new IllegalArgumentException(
                "The identifier argument is null or an empty string.");
        }

        this.identifier = identifier;
    }

    /**
     * Example: "/start" is stored as "/ui/start".
     */
    protected void setInitialURI(String initialURI)
    {
        this.initialURI = UI_URI + initialURI;
    }

    /**
     * Registers the prefixed URI and the class name under the same servlet name. Reusing a name
     * replaces the earlier pair.
     */
    protected void addMapping(String servletName, String servletURI, 
        String servletClassName)
    {
        servletURIs.put(servletName, UI_URI + servletURI);
        servletClassNames.put(servletName, servletClassName);
    }
}
