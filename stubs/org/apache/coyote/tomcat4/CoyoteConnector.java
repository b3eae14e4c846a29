// Stand-in for the Tomcat 4.1 Coyote HTTP/1.1 connector: hands every call on to catalina's own HTTP connector.
package org.apache.coyote.tomcat4;

import org.apache.catalina.Connector;
import org.apache.catalina.Container;
import org.apache.catalina.Lifecycle;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.LifecycleListener;
import org.apache.catalina.Request;
import org.apache.catalina.Response;
import org.apache.catalina.Service;
import org.apache.catalina.connector.http.HttpConnector;
import org.apache.catalina.net.ServerSocketFactory;

/**
 * An HTTP/1.1 connector. catalina's HttpConnector is final, so this class
 * wraps one and passes each setting and lifecycle call on to it; the wrapped
 * connector accepts the connections and hands the requests to the container.
 */
public class CoyoteConnector implements Connector, Lifecycle {

    /**
     * Catalina's older HTTP connector does the work here. The real Coyote connector instead drives
     * a Coyote protocol handler through an adapter, so settings such as the processor counts go to
     * that handler, not to a processor pool of catalina's connector.
     */
    private final HttpConnector http = new HttpConnector();

    public Container getContainer() { return http.getContainer(); }
    public void setContainer(Container container) { http.setContainer(container); }
    public boolean getEnableLookups() { return http.getEnableLookups(); }
    public void setEnableLookups(boolean enableLookups) { http.setEnableLookups(enableLookups); }
    public ServerSocketFactory getFactory() { return http.getFactory(); }
    public void setFactory(ServerSocketFactory factory) { http.setFactory(factory); }
    public String getInfo() { return http.getInfo(); }
    public int getRedirectPort() { return http.getRedirectPort(); }
    public void setRedirectPort(int redirectPort) { http.setRedirectPort(redirectPort); }
    public String getScheme() { return http.getScheme(); }
    public void setScheme(String scheme) { http.setScheme(scheme); }
    public boolean getSecure() { return http.getSecure(); }
    public void setSecure(boolean secure) { http.setSecure(secure); }
    public Service getService() { return http.getService(); }
    public void setService(Service service) { http.setService(service); }
    public Request createRequest() { return http.createRequest(); }
    public Response createResponse() { return http.createResponse(); }
    public void initialize() throws LifecycleException { http.initialize(); }

    public String getAddress() { return http.getAddress(); }
    public void setAddress(String address) { http.setAddress(address); }
    public int getPort() { return http.getPort(); }
    public void setPort(int port) { http.setPort(port); }
    public int getDebug() { return http.getDebug(); }
    public void setDebug(int debug) { http.setDebug(debug); }
    public int getMinProcessors() { return http.getMinProcessors(); }
    public void setMinProcessors(int minProcessors) { http.setMinProcessors(minProcessors); }
    public int getMaxProcessors() { return http.getMaxProcessors(); }
    public void setMaxProcessors(int maxProcessors) { http.setMaxProcessors(maxProcessors); }
    public int getAcceptCount() { return http.getAcceptCount(); }
    public void setAcceptCount(int acceptCount) { http.setAcceptCount(acceptCount); }
    public int getConnectionTimeout() { return http.getConnectionTimeout(); }
    public void setConnectionTimeout(int connectionTimeout) { http.setConnectionTimeout(connectionTimeout); }

    public void addLifecycleListener(LifecycleListener listener) { http.addLifecycleListener(listener); }
    public LifecycleListener[] findLifecycleListeners() { return http.findLifecycleListeners(); }
    public void removeLifecycleListener(LifecycleListener listener) { http.removeLifecycleListener(listener); }
    public void start() throws LifecycleException { http.start(); }
    public void stop() throws LifecycleException { http.stop(); }
}
