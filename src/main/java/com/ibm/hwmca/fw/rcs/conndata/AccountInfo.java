/*
 * Holds the credentials and location codes for one account; the constructor checks them once, and
 * afterwards they are only read through getters. A null value is rejected for every field, and the
 * location codes may be empty but otherwise must have legal lengths. toString lists every field
 * except the password, which it replaces with asterisks, so the text never contains the password.
 */
package com.ibm.hwmca.fw.rcs.conndata;

import java.io.Serializable;

public class AccountInfo
        implements Serializable
{
    private String account = "";

    private String userId = "";

    private String password = "";

    private String isoCountryCode = "";

    private String isoSubdivisionCode = "";

    /**
     * Passes empty country and subdivision codes, which the full constructor accepts.
     */
    public AccountInfo(String account, String userId, String pw)
    {
        this(account, userId, pw, "", "");
    }

    public AccountInfo(String account, String userId, String pw,
                       String countryCode, String subdivCode)
    {
        if ( null == account )
        {
            throw new IllegalArgumentException("Null account specified");
        }
        if ( null == userId )
        {
            throw new IllegalArgumentException("Null user identifier specified");
        }
        if ( null == pw )
        {
            throw new IllegalArgumentException("Null password specified");
        }
        if ( null == countryCode )
        {
            throw new IllegalArgumentException("Null ISO country code specified");
        }
        else if ( !"".equals(countryCode) )
        {
            if ( 2 != countryCode.length() )
            {
                throw new IllegalArgumentException("Non 2 character ISO country code specified");
            }
        }
        if ( null == subdivCode )
        {
            throw new IllegalArgumentException("Null ISO subdivision code specified");
        }
        else if ( !"".equals(subdivCode) )
        {
            if ( 3 < subdivCode.length() )
            {
                throw new IllegalArgumentException("Non 1-3 character ISO country code specified");
            }
        }
        this.account = account;
        this.userId = userId;
        this.password = pw;
        this.isoCountryCode = countryCode;
        this.isoSubdivisionCode = subdivCode;
    }

    public String getAccount()
    {
        return account;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getPassword()
    {
        return password;
    }

    public String getIsoCountryCode()
    {
        return isoCountryCode;
    }

    public String getIsoSubdivisionCode()
    {
        return isoSubdivisionCode;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(new StringBuffer().append("[AccountInfo: account=").append(account).append(", ").toString());
        sb.append(new StringBuffer().append("userId=").append(userId).append(", ").toString());
        sb.append(new StringBuffer().append("password=").append("********").append(", ").toString());
        sb.append(new StringBuffer().append("isoCtryCode=").append(isoCountryCode).append(", ").toString());
        sb.append(new StringBuffer().append("isoSubdivCode=").append(isoSubdivisionCode).append("]").toString());
        return sb.toString();
    }

    private static final long serialVersionUID = -26834407384669516L;

}
