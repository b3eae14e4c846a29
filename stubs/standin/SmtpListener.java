// Stand-in for an SMTP mail relay: takes mail on 127.0.0.1 and keeps each message as a file.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * A mail relay for the console's e-mail senders (notifications, event monitor). It answers
 * the SMTP commands HELO/EHLO, MAIL, RCPT, DATA, RSET, NOOP and QUIT on 127.0.0.1 and writes
 * each message it accepts (envelope and text) to mail-&lt;n&gt;.txt in its folder.
 * <p>
 * Run: java standin.SmtpListener [port [folder]] (defaults 2525 and ./mail); then set the
 * console's SMTP server to 127.0.0.1 and the port given.
 */
public class SmtpListener extends Thread
{
  private final ServerSocket server;
  private final File folder;
  private final List messages = new ArrayList();

  public SmtpListener(int port, File folder) throws IOException
  {
    super("SMTP listener");
    setDaemon(true);
    this.server = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
    this.folder = folder;
    folder.mkdirs();
  }

  public int getPort()
  {
    return server.getLocalPort();
  }

  /** The messages taken so far, each as its envelope lines and text. */
  public List getMessages()
  {
    synchronized (messages)
    {
      return new ArrayList(messages);
    }
  }

  public void close() throws IOException
  {
    server.close();
  }

  public void run()
  {
    while (!server.isClosed())
    {
      try
      {
        final Socket s = server.accept();
        // Each client has its own thread: one that connects and stays (a reachability check)
        // does not hold up the others.
        new Thread()
        {
          public void run()
          {
            try
            {
              session(s);
              s.close();
            }
            catch (IOException e)
            {
              System.err.println("SMTP listener: " + e);
            }
          }
        }.start();
      }
      catch (IOException e)
      {
        if (!server.isClosed())
        {
          System.err.println("SMTP listener: " + e);
        }
      }
    }
  }

  private static void reply(OutputStream out, String line) throws IOException
  {
    out.write((line + "\r\n").getBytes("US-ASCII"));
    out.flush();
  }

  private void session(Socket s) throws IOException
  {
    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
    OutputStream out = s.getOutputStream();
    reply(out, "220 127.0.0.1 SMTP stand-in ready");
    StringBuffer envelope = new StringBuffer();
    String line;
    while ((line = in.readLine()) != null)
    {
      String cmd = line.length() >= 4 ? line.substring(0, 4).toUpperCase() : line.toUpperCase();
      if (cmd.equals("HELO") || cmd.equals("EHLO"))
      {
        reply(out, "250 127.0.0.1");
      }
      else if (cmd.equals("MAIL") || cmd.equals("RCPT"))
      {
        envelope.append(line).append('\n');
        reply(out, "250 OK");
      }
      else if (cmd.equals("DATA"))
      {
        reply(out, "354 End data with <CR><LF>.<CR><LF>");
        StringBuffer text = new StringBuffer();
        while ((line = in.readLine()) != null && !line.equals("."))
        {
          text.append(line.startsWith("..") ? line.substring(1) : line).append('\n');
        }
        store(envelope + "\n" + text);
        envelope.setLength(0);
        reply(out, "250 OK message accepted");
      }
      else if (cmd.equals("RSET"))
      {
        envelope.setLength(0);
        reply(out, "250 OK");
      }
      else if (cmd.equals("NOOP"))
      {
        reply(out, "250 OK");
      }
      else if (cmd.equals("QUIT"))
      {
        reply(out, "221 Bye");
        return;
      }
      else
      {
        reply(out, "502 Command not implemented");
      }
    }
  }

  private void store(String message) throws IOException
  {
    int n;
    synchronized (messages)
    {
      messages.add(message);
      n = messages.size();
    }
    File f = new File(folder, "mail-" + n + ".txt");
    OutputStream os = new FileOutputStream(f);
    try
    {
      os.write(message.getBytes("ISO-8859-1"));
    }
    finally
    {
      os.close();
    }
    System.out.println("SMTP listener: message " + n + " stored in " + f);
  }

  public static void main(String[] args) throws Exception
  {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 2525;
    File folder = new File(args.length > 1 ? args[1] : "mail");
    SmtpListener listener = new SmtpListener(port, folder);
    System.out.println("SMTP listener on 127.0.0.1:" + listener.getPort() + ", mail in " + folder);
    listener.setDaemon(false);
    listener.start();
  }
}
