package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;

import javax.security.auth.x500.X500Principal;

/**
 * Static helpers for the server certificate files and the commands that replace or delete them.
 * Every synchronized method locks CertUtils.class.
 */
class CertUtils implements CertMgtConstants {
    private static String hTTPDExecutable = null;
    
    private static final String SERVER_DELETE_CERT_COMMAND="deleteCert";
    private static final String SERVER_USE_NEW_CERT_COMMAND="installCert";
    
    /**
     * A fixed 24-hour day, 24*60*60*1000, is used only for the rough estimate in wholeDaysGreater.
     */
    private static final int MILLI_SECONDS_PER_DAY=86400000;
    private static final String SSL_CERT_DIR="sslCertDir";
    private static final String SSL_KEY_DIR="sslKeyDir";
    private static final String TRACE_MASKD="XCRTUTLD";
    private static final String TRACE_MASKF="XCRTUTLF";
    private static final String TRACE_MASKT="XCRTUTLT";

    /**
     * Only static members, so no instances are created.
     */
    private CertUtils()
    {
        
    }
    
    public static void main(String[] args)
    {
    }
    
    static void executeCommand(String command) throws HException
    {
        executeCommand(command, null);
    }
    
    static void executeCommand(String command, String[] env) throws HException
    {
        Process tempProcess=null;
        
        try 
        {
            // A null or empty env makes the child inherit this process's environment.
            if (env==null || env.length < 1) 
            {
                Trace.trace(TRACE_MASKF, new StringBuffer().append("Issuing command: ").append(command).toString());
                // Runtime.exec(String) splits the command on whitespace. An argument that contains
                // a space therefore becomes several arguments.
                tempProcess=Runtime.getRuntime().exec(command);
            } 
            else 
            {
                Trace.trace(TRACE_MASKF, new StringBuffer().append("Issuing command: ").append(command).append(" with environment variables:").toString());
                
                for (int i=0; i < env.length; i++) 
                {
                    Trace.trace(TRACE_MASKF, env[i]);
                }
                
                tempProcess=Runtime.getRuntime().exec(command, env);
            }
        }
        catch (IOException iOE)
        {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("IOException: ").append(iOE.getMessage()).toString());
            throw new HException(iOE);
        }
        
        finishProcess(tempProcess, command);
    }
    
    private static void executeCommand(String[] cmdarray) throws HException
    {
        StringBuffer command=new StringBuffer();
        Process tempProcess=null;
        
        for (int i=0; i < cmdarray.length; i++)
        {
            if (i > 0)
            {
                command.append(" ");
            }
            command.append(cmdarray[i]);
        }
        
        Trace.trace(TRACE_MASKF, new StringBuffer().append("Issuing command: ").append(command).toString());
        
        try
        {
            // Each array element reaches the program as exactly one argument, spaces included. The
            // joined string is used only for trace and error text.
            tempProcess=Runtime.getRuntime().exec(cmdarray);
        }
        catch (IOException iOE)
        {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("IOException: ").append(iOE.getMessage()).toString());
            throw new HException(iOE);
        }
        
        finishProcess(tempProcess, command.toString());
    }
    
    /*
     * 
     * This method waits for the process represented by tempProcess to
     * finish. It then returns to the caller.
     * 
     */
    private static void finishProcess(Process tempProcess, String command) throws HException
    {
        int rc=0;
        Thread thread = null;
        
        // start up a thread to trace out the process's stdout
        thread = new Thread(new StreamTracerThread(tempProcess.getInputStream(), "STDOUT"));
        thread.start();
        
        // start up a thread to trace out the process's stderr
        thread = new Thread(new StreamTracerThread(tempProcess.getErrorStream(), "STDERR"));
        thread.start();
        
        try
        {
            // Wait for the process to complete and retrieve its return code.
            rc=tempProcess.waitFor();
            
            Trace.trace(TRACE_MASKF, new StringBuffer().append("The command, ").append(command).append(", returned with an rc of ").append(rc).append(".").toString());
            
            // 0 should be the return code to indicate success. Anything else is a failure.
            if (rc!=0)
            {
                throw new HException(new StringBuffer().append("The command, ").append(command).append(", returned with an rc of ").append(rc).toString());
            }
        }
        catch (InterruptedException iE)
        {
            // The interrupt is turned into an HException, and this method does not destroy the
            // child process.
            Trace.trace(TRACE_MASKF, new StringBuffer().append("InterruptedException: ").append(iE.getMessage()).toString());
            // We were interrupted while waiting for the process to finish. We need to assume that the process did not complete
            // correctly. We throw an exception.
            throw new HException(new StringBuffer().append("The command, ").append(command).append(", was interrupted.").toString());
        }        
    }
    
    private static void closeQuietly(InputStream stream)
    {
        try
        {
            stream.close();
        }
        catch (IOException iOE)
        {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("IOException on close: ").append(iOE).toString());
        }
    }
    
    static String getFQFileName(String fileName) throws HException
    {
        // fileName serves both as the BaseFileControl key and as the file name. The returned
        // directory is joined with no separator, so it must already end in one.
        return new StringBuffer().append(BaseFileControl.getFilePath(fileName)).append(fileName).toString();
    }
    
    /**
     * System.exit does not return, so the trace is written first.
     */
    static void doExit(int status)
    {
        Trace.trace(TRACE_MASKD, new StringBuffer().append("The main() method exiting with an exit status of ").append(status).append(".").toString());
        
        System.exit(status);
    }
    
    /*
     * This method performs a simple test to see if inString is an IP address or not.
     * 
     * If inString is null, we return false;
     * 
     * If inString does not have 3 dots (periods), then it cannot be an IP address in the
     * format nnn.nnn.nnn.nnn. In this case, false is returned.
     * 
     * Next, we take the 4 values (the 3 dots ((periods)) separate these values) and convert
     * them to an int. If any of the 4 values is not a number between 0 and 255 inclusive, then
     * this is not a formatted IP address. In that case, we return false. But, if all 4 numbers
     * are between 0 and 255 inclusive, then it must be an IP address. true is returned.
     */
    static boolean isIPAddress(String inString)
    {
        int firstPeriodIndex=0;
        int secondPeriodIndex=0;
        int thirdPeriodIndex=0;
        int firstNum=0;
        int secondNum=0;
        int thirdNum=0;
        int fourthNum=0;
        
        // A null inString throws NullPointerException inside the try and yields false. An empty
        // segment or a non-digit segment throws NumberFormatException, which also yields false.
        try
        {
            firstPeriodIndex=inString.indexOf('.');
            
            if (firstPeriodIndex==-1)
            {
                return false;
            }
            
            secondPeriodIndex=inString.indexOf('.', firstPeriodIndex+1);
            
            if (secondPeriodIndex==-1)
            {
                return false;
            }
            
            thirdPeriodIndex=inString.indexOf('.', secondPeriodIndex+1);
            
            if (thirdPeriodIndex==-1)
            {
                return false;
            }
            
            firstNum=Integer.parseInt(inString.substring(0, firstPeriodIndex));
            
            if (firstNum < 0 || firstNum > 255)
            {
                return false;
            }
            
            secondNum=Integer.parseInt(inString.substring(firstPeriodIndex+1, secondPeriodIndex));
            
            if (secondNum < 0 || secondNum > 255)
            {
                return false;
            }
            
            thirdNum=Integer.parseInt(inString.substring(secondPeriodIndex+1, thirdPeriodIndex));
            
            if (thirdNum < 0 || thirdNum > 255)
            {
                return false;
            }
            
            // Everything after the third period is parsed as one number. So "1.2.3.4.5" fails on
            // "4.5", while leading zeros such as "010" are accepted as 10.
            fourthNum=Integer.parseInt(inString.substring(thirdPeriodIndex+1));
            
            if (fourthNum < 0 || fourthNum > 255)
            {
                return false;
            }
        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }
    
    static X509Certificate createX509Certificate(String fileName) throws HException, FileNotFoundException
    {
        FileInputStream fis=null;
        CertificateFactory cf=null;
        X509Certificate cert=null;
        BufferedInputStream bis=null;

        // A missing file surfaces as FileNotFoundException, not HException, so callers can tell
        // the two apart.
        fis=new FileInputStream(fileName);
        bis=new BufferedInputStream(fis);
        
        try
        {
            cf=CertificateFactory.getInstance("X.509");
        }
        catch (CertificateException cE)
        {
            closeQuietly(bis);
            throw new HException(cE);
        }
        
        try
        {
            // An empty file is rejected here rather than passed to the factory.
            if (bis.available()>0)
            {
                cert=(X509Certificate)cf.generateCertificate(bis);
            }
            else
            {
                throw new HException(new StringBuffer().append("No certificate in the file, ").append(fileName).toString());
            }
            
            // The fileName is expected to contain exactly one certificate. If more than one, we throw an HException.
            // More than one is not allowed.
            if (bis.available()>0)
            {
                throw new HException(new StringBuffer().append("More than one certificate in the file, ").append(fileName).toString());
            }    
        }
        catch (CertificateException cE)
        {
            throw new HException(cE);
        }
        catch (IOException iE)
        {
            throw new HException(iE);
        }
        finally
        {
            closeQuietly(bis);
        }
        
        return cert;
    }

	static String getConfiguredServerCertFileName() throws HException
    {
        String result=null;
        
        // The certificate path is SSL_CERT_DIR plus a fixed name. A lookup failure is traced,
        // logged and then rethrown.
        try
        {
            result = new StringBuffer().append(BaseFileControl.getFilePath(SSL_CERT_DIR)).append("server.crt").toString();
        }
        catch (HException hE)
        {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("HException while getting server certificate file name : ").append(hE).toString());   
            new FrameworkLog(LOG_INFO, ERRID_0008, hE).log();
            throw hE;
        }
        
        return result;
    }
    
    static String getConfiguredServerKeyFileName() throws HException
    {
        String result=null;
        
        try
        {
            result = new StringBuffer().append(BaseFileControl.getFilePath(SSL_KEY_DIR)).append("server.key").toString();
        }
        catch (HException hE)
        {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("HException while getting server certificate file name : ").append(hE).toString());   
            new FrameworkLog(LOG_INFO, ERRID_0008, hE).log();
            throw hE;
        }
        
        return result;
    }
    
    static String getConfiguredSigningChainFileName() throws HException
    {
        String result=null;
        
        try
        {
            result = new StringBuffer().append(BaseFileControl.getFilePath(SSL_CERT_DIR)).append("signing_chain.crts").toString();
        }
        catch (HException hE)
        {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("HException while getting signing chain file name : ").append(hE).toString());   
            new FrameworkLog(LOG_INFO, ERRID_0008, hE).log();
            throw hE;
        }
        
        return result;
    }
    
    static String getConfiguredArchivedServerCertFileName() throws HException
    {
        String result=null;
        
        try
        {
            result = new StringBuffer().append(BaseFileControl.getFilePath(SSL_CERT_DIR)).append("archived.server.crt").toString();
        }
        catch (HException hE)
        {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("HException while getting archived server certificate file name : ").append(hE).toString());   
            new FrameworkLog(LOG_INFO, ERRID_0008, hE).log();
            throw hE;
        }
        
        return result;
    }
    
    
    static String getConfiguredArchivedServerKeyFileName() throws HException
    {
        String result=null;
        
        try
        {
            result = new StringBuffer().append(BaseFileControl.getFilePath(SSL_KEY_DIR)).append("archived.server.key").toString();
        }
        catch (HException hE)
        {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("HException while getting archived server key file name : ").append(hE).toString());   
            new FrameworkLog(LOG_INFO, ERRID_0008, hE).log();
            throw hE;
        }
        
        return result;
    }
    
    
    static String getConfiguredArchivedSigningChainFileName() throws HException
    {
        String result=null;
        
        try
        {
            result = new StringBuffer().append(BaseFileControl.getFilePath(SSL_CERT_DIR)).append("archived.signing_chain.crts").toString();
        }
        catch (HException hE)
        {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("HException while getting archived server key file name : ").append(hE).toString());   
            new FrameworkLog(LOG_INFO, ERRID_0008, hE).log();
            throw hE;
        }
        
        return result;
    }
    
    
    /*
     * This method returns true if the passed in String forms a fully qualified hostname.
     * Otherwise, it returns false.
     * 
     * All this method checks for is a value of the string that contains at least 2 periods,
     * neither of them being the last character.
     * 
     * This is very simple.
     */
    static boolean isFullyQualifiedHostName(String hostName)
    {
        boolean result=false;
        int firstPeriodIndex=0;
        int secondPeriodIndex=0;
        
        Trace.trace(TRACE_MASKT, new StringBuffer().append("->isFullyQualifiedHostName(").append(hostName).append(")").toString());
        
        if (hostName!=null && hostName.length()>0)
        {
            firstPeriodIndex=hostName.indexOf('.');
            
            if (firstPeriodIndex!=-1 && firstPeriodIndex < hostName.length() - 1)
            {
                secondPeriodIndex=hostName.indexOf('.', firstPeriodIndex+1);
                
                if (secondPeriodIndex!=-1 && secondPeriodIndex < hostName.length() - 1)
                {
                    result=true;
                }
            }
        }    
        
        Trace.trace(TRACE_MASKT, new StringBuffer().append("<-isFullyQualifiedHostName(").append(hostName).append(") returning ").append(result).toString());        
        
        return result;
    }  
    
    /*
     * This returns the hostname portion of a given fully qualified hostname.
     * The hostname portion of the hostname is everything up to the first dot (period).
     * If no periods are present, or the hostname is null or is not set to length > 0,
     * null is returned.
     */
    static String getShortHostName(String hostName)
    {
        String result=null;
        int firstPeriodIndex=0;
        
        Trace.trace(TRACE_MASKT, new StringBuffer().append("->getShortHostName(").append(hostName).append(")").toString());
        
        if (hostName!=null && hostName.length()>0)
        {
            firstPeriodIndex=hostName.indexOf('.');
            
            if (firstPeriodIndex!=-1)
            {
                result=hostName.substring(0, firstPeriodIndex);
            }
        }    
        
        Trace.trace(TRACE_MASKT, new StringBuffer().append("<-getShortHostName(").append(hostName).append(") returning ").append(result).toString());
        
        return result;
    }
    
    /*
     * This puts the local host's IP address in a copy of the Java HashSet, inSet. A new object
     * is allocated as inSet is not modified. This new object is returned to the caller. If inSet
     * is null, a new object is returned with just the local host's address in it.
     */
    static HashSet addIPAddresses(HashSet inSet)
    {
        InetAddress localHost=null;
        String localHostText=null;
        HashSet result=null;
        
        Trace.trace(TRACE_MASKT, new StringBuffer().append("->getIPAddresses(").append(inSet).append(")").toString());
        
        if (inSet==null)
        {
            result=new HashSet();
        }
        else
        {
            result=(HashSet)inSet.clone();
        }
        
        try
        {
            localHost=InetAddress.getLocalHost();
            
            if (localHost!=null)
            {
                localHostText=localHost.getHostAddress();
                
                if (localHostText!=null && localHostText.length()>0)
                {                
                    Trace.trace(TRACE_MASKD, new StringBuffer().append("adding IP address of ").append(localHostText).toString());        
                    result.add(localHostText);
                }
            }
        }
        catch (UnknownHostException uHE)
        {
            // We did our best
        }
        
        Trace.trace(TRACE_MASKT, new StringBuffer().append("<-getIPAddresses() returning ").append(result).toString());
        
        return result;
    }
    
    /**
     * Installs a new server certificate by running the installCert command.
     * 
     * @param fileName The file name of the new certificate.
     * @param keyFileName The file name of the corresponding key file.
     * @param chainingFileName The file name of the signing chain, or null if there is none.
     * 
     */
    static synchronized void install(String fileName, String keyFileName, String chainingFileName) throws HException
    {
        ArrayList command = null;
        String hTTPDExecutable = null;
        String hTTPDPIDFile = null;
        String hMCSSLConfigFile = null;
        String hTTPDServerRoot = null;

        try 
        {
            hTTPDExecutable = getFQFileName("httpd");            
            hTTPDPIDFile = getFQFileName("httpd.pid");
            hMCSSLConfigFile = getFQFileName("hmc_ssl.conf");
            hTTPDServerRoot = BaseFileControl.getFilePath("httpdServerRootDir");
        } 
        catch (HException hE)
        {
            new FrameworkLog(LOG_INFO, ERRID_0008, hE).log();
            throw hE;
        }

        command = new ArrayList();
        // installCert reads its arguments by position, so this order must not change. The optional
        // chain file goes last, giving 13 elements without it and 14 with it.
        command.add(SERVER_USE_NEW_CERT_COMMAND);
        command.add(fileName);
        command.add(keyFileName);
        command.add(getConfiguredServerCertFileName());
        command.add(getConfiguredServerKeyFileName());
        command.add(getConfiguredSigningChainFileName());
        command.add(getConfiguredArchivedServerCertFileName());
        command.add(getConfiguredArchivedServerKeyFileName());
        command.add(getConfiguredArchivedSigningChainFileName());
        command.add(hTTPDExecutable);
        command.add(hTTPDPIDFile);
        command.add(hMCSSLConfigFile);
        command.add(hTTPDServerRoot);

        if (chainingFileName!=null)
        {
            command.add(chainingFileName);
        }    

        executeCommand((String[])command.toArray(new String[command.size()]));
    }    
    
    
    static synchronized void archiveAndDelete(ServerCert certificate) throws HException
    {  
        ServerCert tempCertificate=null;
        String hTTPDExecutable = null;
        String hTTPDPIDFile = null;
        String hMCSSLConfigFile = null;
        String hTTPDServerRoot = null;

        try 
        {
            hTTPDExecutable = getFQFileName("httpd");            
            hTTPDPIDFile = getFQFileName("httpd.pid");
            hMCSSLConfigFile = getFQFileName("hmc_ssl.conf");
            hTTPDServerRoot = BaseFileControl.getFilePath("httpdServerRootDir");
        } 
        catch (HException hE)
        {
            new FrameworkLog(LOG_INFO, ERRID_0008, hE).log();
            throw hE;
        }

        try
        {
            // The live certificate is read before anything is deleted. The delete command runs
            // only when it matches the caller's certificate, and a missing file is reported as a
            // missing certificate.
            tempCertificate=new ServerCert(getConfiguredServerCertFileName());
        }
        catch(FileNotFoundException fNFE)
        {
           throw new HException("Certificate requested to be deleted does not exist."); 
        }
        
        // Now that we have the current server certificate, we need to verify that the passed in certificate is the same.
        // This prevents us from inadvertently deleting the wrong server certificate.
        if (tempCertificate.equalsSomewhat(certificate))
        {
            // Here, the certificates appear to be the same. We go ahead and delete this certificate.
            executeCommand(new StringBuffer().append(SERVER_DELETE_CERT_COMMAND).append(" ")
                                             .append(getConfiguredServerCertFileName()).append(" ")
                                             .append(getConfiguredServerKeyFileName()).append(" ")
                                             .append(getConfiguredSigningChainFileName()).append(" ")
                                             .append(getConfiguredArchivedServerCertFileName()).append(" ")
                                             .append(getConfiguredArchivedServerKeyFileName()).append(" ")
                                             .append(getConfiguredArchivedSigningChainFileName()).append(" ")
                                             .append(hTTPDExecutable).append(" ")
                                             .append(hTTPDPIDFile).append(" ")
                                             .append(hMCSSLConfigFile).append(" ")
                                             .append(hTTPDServerRoot).toString());
        }
        else
        {
            // Here, the certificates do not appear to be the same. Clearly, as far as we can tell, a
            // caller is attempting to delete a different certificate than the current one.
            // An HException is thrown to inform the caller of the problem.
            throw new HException("Certificate requested to be deleted does not match that currently being used.");
        }
    }
    
    /*
     * This calculates the whole number of days that firstTime is later than secondTime.
     * In other words, the largest number of days that can be added to secondTime without
     * the result being later than firstTime.
     * 
     * If firstTime is not later than secondTime, or is less than a day later, 0 is returned.
     * 
     * This method throws an HException if the number of days between firstTime and secondTime is too large
     * to return properly.
     */
    static int wholeDaysGreater(Date firstTime, Date secondTime) throws HException
    {
        GregorianCalendar firstCalendar=null;
        GregorianCalendar secondCalendar=null;
        GregorianCalendar secondCalendarPlusRough=null;
        GregorianCalendar secondCalendarPlusRoughPlusOne=null;
        long milliSecondsGreater=0;
        long roughFullDaysLong=0;
        int roughFullDays=0;
        int result=0;
        
        Trace.trace(TRACE_MASKT, new StringBuffer().append("->wholeDaysGreater(").append(firstTime).append(", ").append(secondTime).append(")").toString());        
        
        // First, find out the rough number of full days difference there is between the secondTime and firstTime
        milliSecondsGreater=firstTime.getTime()-secondTime.getTime();
        
        // if milliSecondsGreater is less than or equal to 0, we set result to 0 and do not continue.
        if (milliSecondsGreater <= 0)
        {
            result=0;
        }
        else
        {
            roughFullDaysLong=milliSecondsGreater/MILLI_SECONDS_PER_DAY;
            
            // roughFullDays+1 is passed to Calendar.add below, so that value must also fit in an
            // int. Checking only roughFullDays would let the +1 overflow.
            if ((roughFullDaysLong+1) > Integer.MAX_VALUE)
            {
                throw new HException("The number of days between the two dates is too large.");
            }
            
            roughFullDays=(int)roughFullDaysLong;
        
            // The roughFullDays value is rough because calendar days are not always exactly 24 hours long.
            // Here is where we adjust the final return value by adding whole calendar days to secondTime.
            firstCalendar=new GregorianCalendar();
            firstCalendar.setTimeInMillis(firstTime.getTime());
            secondCalendar=new GregorianCalendar();
            secondCalendar.setTimeInMillis(secondTime.getTime());
            secondCalendarPlusRough=(GregorianCalendar)secondCalendar.clone();
            secondCalendarPlusRough.add(Calendar.DAY_OF_MONTH, roughFullDays);
            secondCalendarPlusRoughPlusOne=(GregorianCalendar)secondCalendar.clone();
            secondCalendarPlusRoughPlusOne.add(Calendar.DAY_OF_MONTH, roughFullDays+1);
            
            // The estimate can be off by one in either direction. If rough+1 days still fits
            // within firstTime, the answer is rough+1. Otherwise the answer is rough, or rough-1
            // when even rough days lands past firstTime.
            if (secondCalendarPlusRoughPlusOne.getTimeInMillis() > firstTime.getTime())
            {
                // This is what we expected: one more day than the rough value is already too many.
                if (secondCalendarPlusRough.getTimeInMillis() <= firstTime.getTime())
                {
                    result=roughFullDays;
                }
                else
                {
                    result=roughFullDays-1;
                }
            }
            else
            {
                // Even one more day than the rough value is not later than firstTime.
                result=roughFullDays+1;
            }
        }
        
        Trace.trace(TRACE_MASKT, new StringBuffer().append("<-wholeDaysGreater(...) returning ").append(result).toString());        
        
        return result;
    }    
    
    /**
     * Returns an ArrayList of RemovableMediaDevice objects, one for each removable media device found.
     * The media types detectable for removable media by this method are diskettes and DVD-RAM.
     * @return An ArrayList containing 0 or more RemovableMediaDevice objects.
     */
    static ArrayList getRemovableMediaDevices() throws MediaDeviceException {
        // Diskette devices are listed before DVD-RAM devices, and null entries in either array are
        // skipped. An empty list means no device of either kind was found.
        ArrayList result=null;
		MediaDeviceIdentifier[] disketteDevices=null;
		MediaDeviceIdentifier[] dvdRAMDevices=null;
		MediaDeviceIdentifier currentDevice=null;


        result=new ArrayList();

        disketteDevices=MediaServices.getMediaServices().getMediaDeviceIdentifiers(MediaServices.MEDIA_DISKETTE);

        for (int i=0; i<disketteDevices.length; i++) {
            currentDevice=disketteDevices[i];

            if (currentDevice!=null) {
                result.add(new RemovableMediaDevice(currentDevice.getDisplayableDeviceDescription(), currentDevice.getInternalDeviceName()));
            }
        }

        dvdRAMDevices=MediaServices.getMediaServices().getMediaDeviceIdentifiers(MediaServices.MEDIA_DVDRAM);


        for (int i=0; i<dvdRAMDevices.length; i++) {
            currentDevice=dvdRAMDevices[i];

            if (currentDevice!=null) {
                result.add(new RemovableMediaDevice(currentDevice.getDisplayableDeviceDescription(), currentDevice.getInternalDeviceName()));
            }
        }

        return result;
    } 
    
    /**
     * Never throws. A missing file, a factory failure or a parse error returns whatever was read
     * so far: an empty list, or the certificates before the bad one. Certificates keep their file
     * order.
     */
    private static synchronized ArrayList getX509Certificates(String fileName) {
        FileInputStream fis=null;
        CertificateFactory cf=null;
        X509Certificate cert=null;
        BufferedInputStream bis=null;
        ArrayList result=null;
        
        Trace.trace(TRACE_MASKF, new StringBuffer().append("->getX509Certificates(").append(fileName).append(")").toString());
        
        result=new ArrayList();
        
        try
        {
            fis=new FileInputStream(fileName);
        }
        catch (FileNotFoundException fNFE)
        {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("FileNotFoundException: ").append(fNFE).toString());            
            
            // if the file does not exist, we simply return an empty list.
            return result;
        }
        
        bis=new BufferedInputStream(fis);
        
        try
        {
            cf=CertificateFactory.getInstance("X.509");
        }
        catch (CertificateException cE)
        {
            closeQuietly(bis);
            Trace.trace(TRACE_MASKF, new StringBuffer().append("CertificateException: ").append(cE).toString());                        
            
            return result;
        }
        
        try
        {
            while (bis.available()>0)
            {
                cert=(X509Certificate)cf.generateCertificate(bis);
                result.add(cert);
            }
        }
        catch (CertificateException cE)
        {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("CertificateException: ").append(cE).toString());                        
            
            return result;
        }
        catch (IOException iE)
        {
            Trace.trace(TRACE_MASKF, new StringBuffer().append("IOException: ").append(iE).toString());                        
            
            return result;
        }
        finally
        {
            closeQuietly(bis);
        }
        
        return result;
    }
    
    private static synchronized ArrayList getX509SigningCertificates() throws HException {
        return getX509Certificates(getConfiguredSigningChainFileName());
    }
    
    private static synchronized ArrayList getArchivedX509SigningCertificates() throws HException {
        return getX509Certificates(getConfiguredArchivedSigningChainFileName());
    }
    
    /**
     * Same lookup as findX509SigningCertificate, but over the archived signing chain.
     */
    static synchronized X509Certificate findArchivedX509SigningCertificate(CertPrincipal issuer) throws HException {
        ArrayList certificates=null;
        Iterator i=null;
        X509Certificate certificate=null;
        X509Certificate result=null;
        X500Principal currentIssuer=null;
        
        certificates=getArchivedX509SigningCertificates();
        
        i=certificates.iterator();
        
        while (i.hasNext())
        {
            certificate=(X509Certificate)i.next();
            currentIssuer=certificate.getIssuerX500Principal();
            
            if (currentIssuer!=null && (new CertPrincipal(currentIssuer)).equals(issuer))
            {
                result=certificate;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * Matches on the issuer of each certificate in the current signing chain. The first match in
     * file order wins, and null means none matched or the chain file could not be read.
     */
    static synchronized X509Certificate findX509SigningCertificate(CertPrincipal issuer) throws HException {
        ArrayList certificates=null;
        Iterator i=null;
        X509Certificate certificate=null;
        X509Certificate result=null;
        X500Principal currentIssuer=null;
        
        certificates=getX509SigningCertificates();
        
        i=certificates.iterator();
        
        while (i.hasNext())
        {
            certificate=(X509Certificate)i.next();
            currentIssuer=certificate.getIssuerX500Principal();
            
            if (currentIssuer!=null && (new CertPrincipal(currentIssuer)).equals(issuer))
            {
                result=certificate;
                break;
            }
        }
        
        return result;
    }
    
    /*
     * Returns the fully qualified name of the pending server key file,
     * or null if the key directory could not be determined.
     */
    static String getSavedKeyFileName()
    {
        String pendingKeyFile=null;
        
        try
        {
            pendingKeyFile=new StringBuffer().append(BaseFileControl.getFilePath(SSL_KEY_DIR)).append("pending.server.key").toString();
        }
        catch (HException hE)
        {
            new FrameworkLog(LOG_INFO, ERRID_0008, hE).log();
        }
        
        return pendingKeyFile;
    }
    
    /*
     * 
     * Concatenates the given certificate files and returns a
     * File object to the corresponding temporary file, or null
     * if no file names were given.
     *
     * 
     */
    static File concatenateCerts(String[] certFileNames) throws HException
    {
        String tempFileName=null;
        File tempFile=null;
        String[] cmdarray=null;
        boolean resultValid=false;
        File tempDir=null;
        String tempDirName=null;
        
        try 
        {
            tempDirName=BaseFileControl.getFilePath("tmp");
        }
        catch (HException hE) 
        {
            new FrameworkLog(LOG_INFO, ERRID_0008, hE).log();
            throw hE;
        }
        
        tempDir=new File(tempDirName);
        
        // The temporary file is kept only when the command returns successfully. An empty or null
        // name array, an IOException or an HException from the command deletes it in the finally
        // block and returns null.
        try
        {
            // We create the certificate file that is to contain the result of this method
            tempFile=File.createTempFile("XCRTUTLT", null, tempDir);
            tempFileName=tempFile.getCanonicalPath();
            
            if (certFileNames!=null && certFileNames.length>0)
            {
                // Layout is "sh", "-c", a script that runs cat with its output redirected to "$0",
                // then the temporary file's path as $0 and each input name as $1 onwards. For two
                // names the array has 6 elements.
                cmdarray=new String[certFileNames.length+4];
                cmdarray[0]="sh";
                cmdarray[1]="-c";
                cmdarray[2]="cat \"$@\" > \"$0\"";
                
                for (int i=0; i<certFileNames.length; i++)
                {
                    cmdarray[i+4]=certFileNames[i];
                }
                
                cmdarray[3]=tempFileName;
                
                // Here, we issue a command line which concatenates the certificate files and
                // puts the results into the temporary file, tempFileName.
                executeCommand(cmdarray);
                
                // The command succeeded, so the temporary file is kept and returned.
                // Otherwise it is deleted below and null is returned.
                resultValid=true;
            }
        }
        catch (IOException iE)
        {
            Trace.trace(TRACE_MASKD, new StringBuffer().append("IOException caught concatenating certificates: ").append(iE).toString());
            throw new HException(iE);
        }
        finally
        {
            if (tempFile!=null && !resultValid)
            {
                tempFile.delete();
                tempFile=null;
            }
        }
        
        return tempFile;
    }
    
    /*
     * 
     * This appends a property name / value pair to a StringBuffer. It looks like the following:
     * 
     * <propertyName>=<value>
     * 
     * This method also ensures that if the StringBuffer does not have a length of 0, then
     * a comma is appended first. This helps in the construction of comma separated property
     * name / value pairs.
     * 
     */
    static void appendPropertyValue(String propertyName, String value, StringBuffer buffer)
    {
        if (buffer.length()>0)
        {
            buffer.append(", ");
        }
        
        buffer.append(propertyName).append('=');
        
        if (value!=null && value.length()>0)
        {
            buffer.append(value);
        }
    }
}
