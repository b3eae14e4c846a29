// Stand-in for the remote support (call-home) server the console reaches over TCP: answers on 127.0.0.1 and keeps each request it receives as a file.
package supportserver;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Speaks the call-home exchange that base.rsf.handlers.RetainUtils and ZPapHandler expect:
 * records in code page 500, each answer preceded by a two-byte big-endian length that counts
 * itself. It accepts the authorization string and the login record (answering four zero bytes),
 * asks for the request (READ_COMFILE), stores it as request-N.xml in its folder and ends with
 * DISCONNECT, return code 00000000 and the number N as problem number; before that it asks for each
 * file the request lists (READ_FILE) and keeps it as request-N-NAME. A problem report
 * (login PAP id ROCS, p.rsf.IPapHandler) is stored as problem-N.txt and answered with status 0114.
 * With a third argument it also answers direct access to support (base.rsf.dba: the x3270
 * session) on that port: it greets the session and ends it.
 * With a fourth argument it also answers the system enrolment (base.rsf.sas, SystemAuthentication:
 * an HTTP POST of a sessionless-sdr request) on that port: it stores the request, with the data
 * file that may follow it, as enrolment-N.xml and answers return code 100 with an 8-character
 * system id and a new random password, or a random token for a token request. Each further
 * port (the service agent's authorization, transmissions and problem data, SERVICE_AGENT_PORT)
 * is answered the same way.
 * Usage: RemoteSupportServer [port (57011)] [folder (supportserver)] [direct access port] [enrolment port...]
 */
public class RemoteSupportServer implements Runnable
{
  private static final String CODE_PAGE = "Cp500";

  private static int requestCount = 0;

  private final Socket socket;
  private final File folder;

  RemoteSupportServer(Socket socket, File folder)
  {
    this.socket = socket;
    this.folder = folder;
  }

  public static void main(String[] args) throws IOException
  {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 57011;
    File folder = new File(args.length > 1 ? args[1] : "supportserver");
    folder.mkdirs();
    ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    System.out.println("Remote support stand-in listening on 127.0.0.1:" + port + ", requests in " + folder);
    if (args.length > 2)
    {
      final ServerSocket dba = new ServerSocket(Integer.parseInt(args[2]), 50, InetAddress.getByName("127.0.0.1"));
      new Thread("direct access")
      {
        public void run()
        {
          while (true)
          {
            try (Socket s = dba.accept())
            {
              int number = nextNumber();
              s.getOutputStream().write(("Direct access to support: session " + number + "\r\n").getBytes("US-ASCII"));
              System.out.println("direct access session " + number + " from " + s.getInetAddress());
            }
            catch (IOException e)
            {
              System.out.println("direct access session ended: " + e);
            }
          }
        }
      }.start();
    }
    for (int i = 3; i < args.length; i++)
    {
      final ServerSocket sas = new ServerSocket(Integer.parseInt(args[i]), 50, InetAddress.getByName("127.0.0.1"));
      final File sasFolder = folder;
      new Thread("enrolment")
      {
        public void run()
        {
          while (true)
          {
            try (Socket s = sas.accept())
            {
              enrol(s, sasFolder);
            }
            catch (IOException e)
            {
              System.out.println("enrolment session ended: " + e);
            }
          }
        }
      }.start();
    }
    while (true)
    {
      new Thread(new RemoteSupportServer(server.accept(), folder), "support session").start();
    }
  }

  public void run()
  {
    try
    {
      DataInputStream in = new DataInputStream(socket.getInputStream());
      OutputStream out = socket.getOutputStream();

      // Authorization string, sent without a length: a 6-character prefix ("URSF/P", "URSF/F"
      // over a dial path, "URSF/V", "URSF/N" over a network path) and 33 or 34 more characters.
      String prefix = text(read(in, 6));
      boolean network = prefix.endsWith("V") || prefix.endsWith("N");
      String auth = prefix + text(read(in, network ? 34 : 33));
      send(out, new byte[4]);

      // Login record: length, PAP id, machine type (bytes 12-15), serial (bytes 20-26).
      byte[] login = record(in);
      String machine = text(login, 10, 4) + "-" + text(login, 18, 7);
      send(out, new byte[4]);

      if (text(login, 0, 4).equals("ROCS"))
      {
        // the problem report exchange of p.rsf.IPapHandler: ask for the level (VRM) and the
        // service request, answer status 0114 (opened) with the number as problem management
        // hardware number, and take its DISCONNECT
        send(out, "700301".getBytes(CODE_PAGE));
        String vrm = text(record(in));
        send(out, "700302".getBytes(CODE_PAGE));
        String request = text(record(in));
        int number = nextNumber();
        FileOutputStream file = new FileOutputStream(new File(folder, "problem-" + number + ".txt"));
        file.write(("<!-- " + auth.trim() + " " + machine + " " + vrm.trim() + " -->\n" + request + "\n").getBytes("UTF-8"));
        file.close();
        System.out.println("problem report " + number + " from " + machine + " (" + request.length() + " characters)");
        send(out, ("720114" + String.format("%05d", number)).getBytes(CODE_PAGE));
        record(in);
        return;
      }
      send(out, "<cid>READ_COMFILE</cid>".getBytes(CODE_PAGE));
      String request = text(record(in));
      int number = nextNumber();
      FileOutputStream file = new FileOutputStream(new File(folder, "request-" + number + ".xml"));
      file.write(("<!-- " + auth.trim() + " " + machine + " -->\n" + request + "\n").getBytes("UTF-8"));
      file.close();
      System.out.println("request " + number + " from " + machine + " (" + request.length() + " characters)");
      // the console files the request lists by path (<FN>, e.g. a repair's report files): asked for one by one
      // (READ_FILE), each kept beside it as request-N-NAME
      java.util.regex.Matcher listed = java.util.regex.Pattern.compile("<FN>(/[^<]+)</FN>").matcher(request);
      while (listed.find())
      {
        String name = listed.group(1);
        send(out, ("<cid>READ_FILE</cid><al><an>filename</an><av>" + name + "</av><an>bs</an><av>4096</av></al>").getBytes(CODE_PAGE));
        byte[] data = readFile(in);
        if (data.length > 3 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4)
        {
          // the console sends a file zipped when that is smaller
          java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(data));
          zip.getNextEntry();
          data = zip.readAllBytes();
        }
        file = new FileOutputStream(new File(folder, "request-" + number + "-" + new File(name).getName()));
        file.write(data);
        file.close();
        System.out.println("request " + number + ": file " + name + " (" + data.length + " bytes)");
      }

      send(out, ("<cid>DISCONNECT</cid><al><an>return code</an><av>00000000</av>"
                 + "<an>problem number</an><av>" + number + "</av></al>").getBytes(CODE_PAGE));
    }
    catch (IOException e)
    {
      System.out.println("session ended: " + e);
    }
    finally
    {
      try
      {
        socket.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  /**
   * One enrolment: HTTP header, a body of Content-Length bytes (the request, then any data file it
   * carries); the answer ends the connection.
   */
  private static void enrol(Socket s, File folder) throws IOException
  {
    DataInputStream in = new DataInputStream(s.getInputStream());
    int length = 0;
    for (String line = headerLine(in); line.length() > 0; line = headerLine(in))
    {
      if (line.toLowerCase().startsWith("content-length:"))
      {
        length = Integer.parseInt(line.substring(15).trim());
      }
    }
    byte[] body = read(in, length);
    int number = nextNumber();
    FileOutputStream file = new FileOutputStream(new File(folder, "enrolment-" + number + ".xml"));
    file.write(body);
    file.close();
    String secret = Long.toHexString(new java.security.SecureRandom().nextLong());
    // a token request gets a token; any other (enrolment, update, password change) new credentials
    String output = new String(body).indexOf("<request-token>") >= 0
        ? "<request-token-output token=\"" + secret + "\"/>"
        : "<enrollment-output uid=\"" + String.format("SYS%05d", number) + "\" pwd=\"" + secret + "\"/>";
    System.out.println("enrolment " + number + " (" + length + " characters): " + output.substring(1, output.indexOf(' ')));
    s.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Type: text/xml\r\n\r\n"
        + "<sessionless-sdr-return-v2 return-code=\"100\">" + output + "</sessionless-sdr-return-v2>\r\n").getBytes("UTF-8"));
    s.getOutputStream().flush();
  }

  /** A header line without its line end; empty at the blank line that ends the header. */
  private static String headerLine(DataInputStream in) throws IOException
  {
    StringBuffer line = new StringBuffer();
    for (int c = in.read(); c >= 0 && c != '\n'; c = in.read())
    {
      if (c != '\r')
      {
        line.append((char) c);
      }
    }
    return line.toString();
  }

  private static synchronized int nextNumber()
  {
    return ++requestCount;
  }

  /** A record with its two-byte length (which counts itself); returns what follows the length. */
  private static byte[] record(DataInputStream in) throws IOException
  {
    int length = in.readUnsignedShort();
    return read(in, length - 2);
  }

  /**
   * A file the console sends after READ_FILE: blocks of a header (filename and the bytes that
   * remain, this block's among them) and data, until none remain.
   */
  private static byte[] readFile(DataInputStream in) throws IOException
  {
    java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
    byte[] end = "</AV></AL>".getBytes(CODE_PAGE);
    long remainder;
    do
    {
      byte[] block = record(in);
      int headerEnd = 0;
      while (headerEnd + end.length <= block.length && !java.util.Arrays.equals(end, java.util.Arrays.copyOfRange(block, headerEnd, headerEnd + end.length)))
      {
        headerEnd++;
      }
      String header = text(block, 0, headerEnd);
      remainder = Long.parseLong(header.substring(header.lastIndexOf("<AV>") + 4).trim());
      data.write(block, headerEnd + end.length, block.length - headerEnd - end.length);
      remainder -= block.length - headerEnd - end.length;
    }
    while (remainder > 0);
    return data.toByteArray();
  }

  private static byte[] read(DataInputStream in, int n) throws IOException
  {
    byte[] b = new byte[n];
    in.readFully(b);
    return b;
  }

  private static void send(OutputStream out, byte[] data) throws IOException
  {
    int length = data.length + 2;
    out.write(new byte[] { (byte) (length / 256), (byte) (length % 256) });
    out.write(data);
    out.flush();
  }

  private static String text(byte[] b) throws IOException
  {
    return text(b, 0, b.length);
  }

  private static String text(byte[] b, int offset, int length) throws IOException
  {
    return new String(b, offset, Math.min(length, Math.max(0, b.length - offset)), CODE_PAGE);
  }
}
