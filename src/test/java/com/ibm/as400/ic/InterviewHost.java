/*
 * Runs Tomcat's Catalina in a daemon thread of this JVM for tests, with catalina.home on
 * interview/ and catalina.base in a temporary folder. The server.xml there is a copy of
 * interview/conf/server.xml rewritten to two free loopback ports. The constructor saves five
 * system properties, starts Tomcat and polls until the HTTP port accepts a connection. stop sends
 * SHUTDOWN, waits for the HTTP port to close, restores the properties and deletes the temporary
 * folder. Browser is an inner class bound to one host: it builds requests with url, carries the
 * JSESSIONID cookie from one response into the next request, and turns any non-200 reply into an
 * IOException.
 */
package com.ibm.as400.ic;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.catalina.startup.Catalina;

/**
 * Test helper: runs the interview host as interview.sh does (Tomcat's Catalina on catalina.home
 * interview/), in this JVM on free ports of 127.0.0.1, and a browser that keeps the session cookie.
 */
public class InterviewHost
{
  /**
   * The properties stop puts back; the constructor itself sets only the first two.
   */
  private static final String[] PROPERTIES = { "catalina.home", "catalina.base", "catalina.useNaming",
    "java.naming.factory.url.pkgs", "java.naming.factory.initial" };

  /**
   * Index-parallel to PROPERTIES; a null entry means the property was unset, so stop clears it
   * instead of setting it.
   */
  private final String[] saved = new String[PROPERTIES.length];
  private final File base;
  private final int port;
  private final int shutdownPort;

  public InterviewHost() throws Exception
  {
    for (int i = 0; i < PROPERTIES.length; i++)
      saved[i] = System.getProperty(PROPERTIES[i]);
    port = freePort();
    shutdownPort = freePort();
    // interview/conf/server.xml with this run's ports, catalina.base (work files) in a temporary folder
    File home = new File("interview").getAbsoluteFile();
    // Tomcat's work files go here, away from interview/; stop deletes the whole tree.
    base = Files.createTempDirectory("interview").toFile();
    new File(base, "conf").mkdirs();
    Files.copy(new File(home, "conf/web.xml").toPath(), new File(base, "conf/web.xml").toPath(),
      StandardCopyOption.REPLACE_EXISTING);
    // The replacements match the literal attribute text port="8090", port="8095" and
    // appBase="webapps". appBase becomes the absolute interview/webapps because Tomcat resolves a
    // relative appBase against catalina.base, which is now the temporary folder.
    String serverXml = new String(Files.readAllBytes(new File(home, "conf/server.xml").toPath()), StandardCharsets.ISO_8859_1)
      .replace("port=\"8090\"", "port=\"" + port + "\"")
      .replace("port=\"8095\"", "port=\"" + shutdownPort + "\"")
      .replace("appBase=\"webapps\"", "appBase=\"" + new File(home, "webapps") + "\"");
    File config = new File(base, "conf/server.xml");
    Files.write(config.toPath(), serverXml.getBytes(StandardCharsets.ISO_8859_1));
    // Both must be set before Catalina runs, since it reads them when it starts.
    System.setProperty("catalina.home", home.getPath());
    System.setProperty("catalina.base", base.getPath());
    Thread tomcat = new Thread(() -> new Catalina().process(new String[] { "-config", config.getPath(), "start" }),
      "interview host");
    // As a daemon, the Tomcat thread does not keep the JVM alive after the tests end.
    tomcat.setDaemon(true);
    tomcat.start();
    // Polls every 100 ms until a connection succeeds. It gives up with IllegalStateException after
    // ConsoleTestLauncher.WAIT_MILLIS, or at once if the Tomcat thread has died.
    long end = System.currentTimeMillis() + ConsoleTestLauncher.WAIT_MILLIS;
    while (true)
    {
      try (Socket s = new Socket("127.0.0.1", port))
      {
        break;
      }
      catch (IOException e)
      {
        if (System.currentTimeMillis() > end || !tomcat.isAlive()) throw new IllegalStateException("interview host did not start");
        Thread.sleep(100);
      }
    }
  }

  public String url(String path)
  {
    return "http://127.0.0.1:" + port + "/ic/" + path;
  }

  /** Sends the shutdown command, as "interview.sh stop" does, and restores the properties. */
  public void stop() throws Exception
  {
    try (Socket s = new Socket("127.0.0.1", shutdownPort))
    {
      // Tomcat closes when this text matches the shutdown attribute of the Server element in
      // server.xml.
      s.getOutputStream().write("SHUTDOWN".getBytes(StandardCharsets.ISO_8859_1));
    }
    long end = System.currentTimeMillis() + ConsoleTestLauncher.WAIT_MILLIS;
    // Waits for the HTTP port to refuse connections, and gives up silently at the deadline; the
    // properties and files are cleaned up either way.
    while (System.currentTimeMillis() < end)
    {
      try (Socket s = new Socket("127.0.0.1", port))
      {
        Thread.sleep(100);
      }
      catch (IOException e)
      {
        break;
      }
    }
    for (int i = 0; i < PROPERTIES.length; i++)
    {
      if (saved[i] == null) System.clearProperty(PROPERTIES[i]);
      else System.setProperty(PROPERTIES[i], saved[i]);
    }
    try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(base.toPath()))
    {
      // Reverse path order visits children before their folder, so each folder is already empty
      // when File.delete reaches it.
      files.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
    }
  }

  private static int freePort() throws IOException
  {
    // Port 0 lets the operating system choose; the socket is closed before Tomcat binds the
    // number.
    try (ServerSocket s = new ServerSocket(0))
    {
      return s.getLocalPort();
    }
  }

  /** A browser on one interview: keeps the session cookie, sends forms and GETs. */
  public class Browser
  {
    /**
     * Holds only "JSESSIONID=value" from the last response that set it; it stays null until then,
     * so the first request goes out without a Cookie header.
     */
    private String session;
    /** the cookies the last response set */
    public java.util.List<String> cookies;

    /** POST of a form: name, value, name, value, ... */
    public String post(String path, String... form) throws IOException
    {
      StringBuilder body = new StringBuilder();
      // Arguments are read in pairs; for example ("a", "1", "b", "x y") gives a=1&b=x+y. An odd
      // count throws ArrayIndexOutOfBoundsException on the last name.
      for (int i = 0; i < form.length; i += 2)
      {
        if (body.length() > 0) body.append('&');
        body.append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
      }
      HttpURLConnection c = open(path);
      c.setRequestMethod("POST");
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      try (OutputStream out = c.getOutputStream())
      {
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
      }
      return read(c);
    }

    public String get(String path) throws IOException
    {
      return read(open(path));
    }

    private HttpURLConnection open(String path) throws IOException
    {
      HttpURLConnection c = (HttpURLConnection)new URL(url(path)).openConnection();
      c.setRequestProperty("User-Agent", "Mozilla/5.0");
      // Only the session cookie is sent back; any other cookies a response sets land in cookies
      // but are never returned to the server.
      if (session != null) c.setRequestProperty("Cookie", session);
      return c;
    }

    private String read(HttpURLConnection c) throws IOException
    {
      int status = c.getResponseCode();
      // Replaced on every response, and an empty list when the response set no cookie.
      cookies = c.getHeaderFields().getOrDefault("Set-Cookie", java.util.Collections.emptyList());
      for (String cookie : cookies)
        if (cookie.startsWith("JSESSIONID=")) session = cookie.substring(0, cookie.indexOf(';'));
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // For statuses of 400 and above the body comes from the error stream, which can be null,
      // hence the check below.
      try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream())
      {
        if (in != null) in.transferTo(bytes);
      }
      // ISO-8859-1 maps every byte to a character, so no body fails to decode.
      String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
      // Any status other than 200 is a failure; the message carries the status and the body text.
      if (status != 200) throw new IOException("HTTP " + status + ": " + text);
      return text;
    }
  }
}
