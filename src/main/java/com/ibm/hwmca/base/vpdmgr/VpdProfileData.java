package com.ibm.hwmca.base.vpdmgr;

/**
 * This class represents the VPD information for the domain.
 */

public class VpdProfileData
{
    //Trace masks
    private static final String TRACE_MASKT = "XVPDNBRT";
    private static final String TRACE_MASKF = "XVPDNBRF";
    private static final String TRACE_MASKD = "XVPDNBRD";
    
    /**
     * Only the no-argument constructor guarantees non-null starting values. The setters and the
     * full constructor store whatever they are given, null included.
     */
    private String  branchNum;
    private String  serviceBranchNum;
    private String  regionNum;
    private String  countryNum;
    private String  manufacturer;
    private String  plantOfControl;
    private String  peControl;
    private String  customerNum;
    private String  customerName; 
    private String  customerAddress0;
    private String  customerAddress1;
    private String  customerAddress2;
    private String  systemLocation0;
    private String  systemLocation1;
    private String  contactName;
    private String  voiceNum;
    private String  dataNum;
    private String  rsf1;
    private String  rsf2;
    private String  rsf3;
    private String  rsf4;
    private String  ibmService;
    private String  saw1;
    private String  saw2;
    private String  routingCode;
 
    /**
     * Constructor for VpdProfileData.
     */
    public VpdProfileData()
    {
        // Every field starts as an empty string, so getters return empty values rather than null
        // until a setter changes them. getCustomerAddress and getSystemLocation then return arrays
        // of empty strings.
        branchNum           = new String();
        serviceBranchNum    = new String();
        regionNum           = new String();
        countryNum          = new String();
        manufacturer        = new String();
        plantOfControl      = new String();
        peControl           = new String();
        customerNum         = new String();
        customerName        = new String();
        customerAddress0    = new String();
        customerAddress1    = new String();
        customerAddress2    = new String();
        systemLocation0     = new String();
        systemLocation1     = new String();
        contactName         = new String();
        voiceNum            = new String();
        dataNum             = new String();
        rsf1                = new String();
        rsf2                = new String();
        rsf3                = new String();
        rsf4                = new String();
        ibmService          = new String();
        saw1                = new String();
        saw2                = new String();
        routingCode         = new String();
    }

    /**
     * Constructor for VpdProfileData.
     */
    public VpdProfileData(String branch, String servicebranchnum, 
                             String regionnum, String countrynum, 
                             String manufact, String plantofcontrol, 
                             String pecontrol, String customernum, 
                             String customername, String[] customeraddress,
                             String[] systemlocation, String contactname,
                             String voicenum, String datanum,
                             String rsf1, String rsf2, String rsf3,
                             String rsf4, String ibmservice,
                             String saw1, String saw2, String routingcode)
    {
        // Scalar arguments are stored as given. The customeraddress and systemlocation arrays must
        // not be null, since their length is always read; a null array throws
        // NullPointerException.
        branchNum           = branch;
        serviceBranchNum    = servicebranchnum;
        regionNum           = regionnum;
        countryNum          = countrynum;
        manufacturer        = manufact; 
        plantOfControl      = plantofcontrol;
        peControl           = pecontrol;
        customerNum         = customernum;
        customerName        = customername;
        
	/*malformed profile data and insufficient array elements*/
        if (customeraddress.length >= 1)
        {
            // Only as many address lines as the array holds are copied, and elements past the
            // third are ignored. Lines not supplied stay null because this constructor gives them
            // no default: an array of length 1 leaves customerAddress1 and customerAddress2 null.
            customerAddress0 = customeraddress[0];
        }
        if (customeraddress.length >= 2)
        {
            customerAddress1 = customeraddress[1];
        }
        if (customeraddress.length >= 3)
        {
            customerAddress2 = customeraddress[2];
        }
	/* malformed profile data and insufficient array elements */
        if (systemlocation.length >= 1)
        {
            // The two location lines follow the same rule: an empty array leaves both null, and
            // elements past the second are ignored.
            systemLocation0  = systemlocation[0];
        }
        if (systemlocation.length >= 2)
        {
            systemLocation1  = systemlocation[1];
        }

        contactName         = contactname;
        voiceNum            = voicenum;
        dataNum             = datanum;
        // The rsf1 to rsf4, saw1 and saw2 parameters share their names with the fields, so this.
        // is required. Without it each line would assign a parameter to itself and the field would
        // stay null.
        this.rsf1				= rsf1; 
        this.rsf2				= rsf2; 
        this.rsf3				= rsf3; 
        this.rsf4				= rsf4; 
        ibmService          = ibmservice;
        this.saw1			= saw1;
        this.saw2			= saw2;
        routingCode         = routingcode;
   }
    
    /**
     * Method getBranchNum.
     * @return String
     */
    public String getBranchNum()
    {
        return(branchNum);
    }

    /**
     * Method setBranchNum.
     * @param branchnum
     */
    public void setBranchNum(String branchnum)
    {
        branchNum = branchnum;
    }

    /**
     * Method setServiceBranchNum.
     * @param branchnum
     */
    public void setServiceBranchNum(String branchnum)
    {
        serviceBranchNum = branchnum;
    }

    /**
     * Method getServiceBranchNum.
     * @return String
     */
    public String getServiceBranchNum()
    {
        return(serviceBranchNum);
    }
    
    /**
     * Method getRegionNum.
     * @return String
     */
    public String getRegionNum()
    {
        return(regionNum);
    }

    /**
     * Method setRegionNum.
     * @param regionnum
     */
    public void setRegionNum(String regionnum)
    {
        regionNum = regionnum;
    }

    /**
     * Method getDataNum.
     * @return String
     */
    public String getDataNum()
    {
        return(dataNum);
    }

    /**
     * Method setDataNum.
     * @param num
     */
    public void setDataNum(String num)
    {
        dataNum = num;
    }
    
    /**
     * Method getCountryNum.
     * @return String
     */
    public String getCountryNum()
    {
        return(countryNum);
    }

    /** 
     * Method setCountryNum.
     * @param countrynum
     */
    public void setCountryNum(String countrynum)
    {
        countryNum = countrynum;
    }
     
    /**
     * Method getManufacturer.
     * @return String
     */
    public String getManufacturer()
    {
        return(manufacturer);
    }

    /**
     * Method setManufacturer.
     * @param manufact
     */
    public void setManufacturer(String manufact)
    {
        manufacturer = manufact;
    }

    /**
     * Method getPlantOfControl.
     * @return String
     */
    public String getPlantOfControl()
    {
        return(plantOfControl);
    }

    /**
     * Method setPlantOfControl.
     * @param plant
     */
    public void setPlantOfControl(String plant)
    {
        plantOfControl = plant;
    }
    
    /**
     * Method getPeControl.
     * @return String
     */
    public String getPeControl()
    {
        return(peControl);
    }

    /**
     * Method setPeControl.
     * @param pecontrol
     */
    public void setPeControl(String pecontrol)
    {
        peControl = pecontrol;
    }

    /**
     * Method getCustomerNum.
     * @return String
     */
    public String getCustomerNum()
    {
        return(customerNum);
    }

    /**
     * Method setCustomerNum.
     * @param cusnum
     */
    public void setCustomerNum(String cusnum)
    {
        customerNum = cusnum;
    }

    /**
     * Method getCustomerName.
     * @return String
     */
    public String getCustomerName()
    {
        return(customerName);
    }

    /**
     * Method setCustomerName.
     * @param cusname
     */
    public void setCustomerName(String cusname)
    {
        customerName = cusname;
    }

    /**
     * Method getCustomerAddress.
     * @return String[]
     */
    public String[] getCustomerAddress()
    {
        // Returns a new three-element array on each call, so changing its elements does not change
        // this object. Its layout matches what setCustomerAddress and the constructor expect.
        String[] array = new String[3];
        array[0] = customerAddress0;
        array[1] = customerAddress1;
        array[2] = customerAddress2;       
        
        return(array);
    }

    /**
     * Method setCustomerAddress.
     * @param address
     */
    public void setCustomerAddress(String[] address)
    {
	/* malformed profile data and insufficient array elements */
        if (address.length >= 1)     
        {
            // A shorter array updates only the leading lines and keeps the current values of the
            // rest: passing {"A"} replaces line 0 and leaves lines 1 and 2 as they were. Extra
            // elements are ignored, and a null array throws NullPointerException.
            customerAddress0 = address[0];
        }
        if (address.length >= 2)
        {
            customerAddress1 = address[1];
        }
        if (address.length >= 3)
        {
            customerAddress2 = address[2];
        }
    }

    /**
     * Method getSystemLocation.
     * @return String[]
     */
    public String[] getSystemLocation()
    {
        // Returns a new two-element array on each call; edits to it are not written back.
        String[] array     = new String[2];
        array[0]           = systemLocation0;
        array[1]           = systemLocation1; 
        return(array);
    }

    /**
     * Method setSystemLocation.
     * @param address
     */
    public void setSystemLocation(String[] address)
    {
	/* malformed profile data and insufficient array elements */
        if (address.length >= 1)
        {
            // Works like setCustomerAddress: only the leading slots covered by the array are
            // replaced. An empty array changes nothing, and elements past the second are ignored.
            systemLocation0 = address[0];
        }
        if (address.length >= 2)
        {
            systemLocation1 = address[1];
        }
    }

    /**
     * Method getContactName.
     * @return String
     */
    public String getContactName()
    {
        return(contactName);
    }

    /**
     * Method setContactName.
     * @param name
     */
    public void setContactName(String name)
    {
        contactName = name;
    }

    /**
     * Method getVoiceNum.
     * @return String
     */
    public String getVoiceNum()
    {
        return(voiceNum);
    }

    /**
     * Method setVoiceNum.
     * @param num
     */
    public void setVoiceNum(String num)
    {
        voiceNum = num;
    }

    /**
     * Method getRsf1. 
     * @return String
     */
    public String getRsf1()
    {
        return(rsf1);
    }

    /**
     * Method setRsf1.
     * @param num
     */
    public void setRsf1(String num)
    {
        rsf1 = num;
    }

    /**
     * Method getRsf2.
     * @return String
     */
    public String getRsf2()
    {
        return(rsf2);
    }

    /**
     * Method setRsf2.
     * @param num
     */
    public void setRsf2(String num)
    {
        rsf2 = num;
    }
    
    /**
     * Method getRsf3. 
     * @return String
     */
    public String getRsf3()
    {
        return(rsf3);
    }

    /**
     * Method setRsf3.
     * @param num
     */
    public void setRsf3(String num)
    {
        rsf3 = num;
    }
    
    /**
     * Method getRsf4. 
     * @return String
     */
    public String getRsf4()
    {
        return(rsf4);
    }

    /**
     * Method setRsf4.
     * @param num
     */
    public void setRsf4(String num)
    {
        rsf4 = num;
    }
    
    /**
     * Method getIbmService.
     * @return String
     */
    public String getIbmService()
    {
        return(ibmService);
    }

    /**
     * Method setIbmService.
     * @param num
     */
    public void setIbmService(String num)
    {
        ibmService = num;
    }

    /**
     * Method getSaw1. 
     * @return String
     */
    public String getSaw1()
    {
        return(saw1);
    }

    /**
     * Method setSaw1.
     * @param num
     */
    public void setSaw1(String num)
    {
        saw1 = num;
    }

    /**
     * Method getSaw2.
     * @return String
     */
    public String getSaw2()
    {
        return(saw2);
    }

    /**
     * Method setSaw2.
     * @param num
     */
    public void setSaw2(String num)
    {
        saw2 = num;
    }
    
    /**
     * Method getRoutingCode. 
     * @return String
     */
    public String getRoutingCode()
    {
        return(routingCode);
    }

    /**
     * Method setRoutingCode.
     * @param num
     */
    public void setRoutingCode(String num)
    {
        routingCode = num;
    }
} /* End of class VpdProfileData */
