// Stand-in for the SNIA MOF compiler: compiles class and instance declarations (with #pragma include) into a CIM server.
package org.snia.wbemcmd.mof;

import java.io.File;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMMethod;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMParameter;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

public class MOFParse {

  private static final String[] TYPES = {"", "uint8", "sint8", "uint16", "sint16", "uint32", "sint32",
    "uint64", "sint64", "string", "boolean", "real32", "real64", "datetime", "char16"};

  private CIMClient client;
  private String nameSpace;
  private MOFStatus status;
  private boolean replace;
  private StreamTokenizer st;

  /**
   * Compiles dir/fileName into the client's server. With replace set, classes that exist are replaced.
   * Errors go to status.errorHandler; compiling stops when it returns a negative value.
   */
  public void mofParse(CIMClient client, CIMNameSpace ns, String dir, String fileName, MOFStatus status,
      boolean replace) {
    this.client = client;
    this.nameSpace = ns == null ? "root" : ns.getNameSpace();
    this.status = status;
    this.replace = replace;
    compileFile(new File(dir == null ? "." : dir), fileName);
  }

  private boolean compileFile(File dir, String fileName) {
    File f = new File(fileName).isAbsolute() ? new File(fileName) : new File(dir, fileName);
    status.fileOpened(f.getPath());
    String text;
    try {
      text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
    } catch (IOException e) {
      return status.errorHandler("cannot read " + f + ": " + e.getMessage()) >= 0;
    }
    StreamTokenizer saved = st;
    st = new StreamTokenizer(new StringReader(text));
    st.resetSyntax();
    st.wordChars('a', 'z'); st.wordChars('A', 'Z'); st.wordChars('0', '9'); st.wordChars('_', '_');
    st.wordChars('.', '.'); st.wordChars('-', '-'); st.wordChars('#', '#');
    st.whitespaceChars(0, ' ');
    st.quoteChar('"');
    st.slashSlashComments(true);
    st.slashStarComments(true);
    boolean ok = true;
    try {
      while (ok && next() != StreamTokenizer.TT_EOF) {
        ok = declaration(f.getParentFile());
      }
    } catch (Exception e) {
      ok = status.errorHandler(f.getName() + " line " + st.lineno() + ": " + e.getMessage()) >= 0;
    }
    status.filePercent(100);
    st = saved;
    return ok;
  }

  private int next() throws IOException {
    return st.nextToken();
  }

  private String word() throws IOException {
    next();
    return st.sval;
  }

  private void expect(char c) throws Exception {
    if (next() != c) throw new Exception("expected '" + c + "'");
  }

  private boolean declaration(File dir) throws Exception {
    Vector quals = new Vector();
    if (st.ttype == '#') {
      word();
    }
    if ("#pragma".equals(st.sval)) {
      String pragma = word();
      expect('(');
      next();
      String arg = st.sval;
      expect(')');
      return !"include".equalsIgnoreCase(pragma) || compileFile(dir, arg);
    }
    if (st.ttype == '[') {
      quals = qualifiers();
      next();
    }
    if ("class".equalsIgnoreCase(st.sval)) {
      return classDecl(quals);
    }
    if ("instance".equalsIgnoreCase(st.sval)) {
      word(); // of
      return instanceDecl(word());
    }
    // Qualifier type declarations are skipped up to their semicolon and nothing is sent to the
    // server in this stub, whereas a MOF compiler following the CIM specification registers each
    // declared qualifier type.
    if ("qualifier".equalsIgnoreCase(st.sval)) {
      while (next() != ';' && st.ttype != StreamTokenizer.TT_EOF) { }
      return true;
    }
    throw new Exception("unexpected " + (st.sval != null ? st.sval : String.valueOf((char) st.ttype)));
  }

  private Vector qualifiers() throws Exception {
    Vector v = new Vector();
    while (next() != ']') {
      if (st.ttype == ',') continue;
      CIMQualifier q = new CIMQualifier(st.sval);
      next();
      if (st.ttype == '(') {
        q.setValue(value());
        expect(')');
      } else if (st.ttype == '{') {
        st.pushBack();
        q.setValue(value());
      } else {
        st.pushBack();
        q.setValue(new CIMValue(Boolean.TRUE));
      }
      v.addElement(q);
    }
    return v;
  }

  private CIMValue value() throws Exception {
    next();
    if (st.ttype == '{') {
      Vector v = new Vector();
      while (next() != '}') {
        if (st.ttype == ',') continue;
        st.pushBack();
        v.addElement(value().getValue());
      }
      return new CIMValue(v);
    }
    if (st.ttype == '"') {
      StringBuffer s = new StringBuffer(st.sval);
      while (next() == '"') s.append(st.sval);
      st.pushBack();
      return new CIMValue(s.toString());
    }
    if ("true".equalsIgnoreCase(st.sval) || "false".equalsIgnoreCase(st.sval)) {
      return new CIMValue(Boolean.valueOf(st.sval));
    }
    if ("null".equalsIgnoreCase(st.sval)) return null;
    return new CIMValue(st.sval);
  }

  private static int typeCode(String t) {
    for (int i = 1; i < TYPES.length; i++) {
      if (TYPES[i].equalsIgnoreCase(t)) return i;
    }
    return 0;
  }

  private void addQuals(CIMElement e, Vector quals) throws CIMException {
    for (int i = 0; i < quals.size(); i++) e.setQualifier((CIMQualifier) quals.get(i));
  }

  private boolean classDecl(Vector quals) throws Exception {
    CIMClass c = new CIMClass(word());
    addQuals(c, quals);
    next();
    if (st.ttype == ':') {
      c.setSuperClass(word());
      next();
    }
    if (st.ttype != '{') throw new Exception("expected '{' in class " + c.getName());
    while (next() != '}') {
      Vector fq = new Vector();
      if (st.ttype == '[') {
        fq = qualifiers();
        next();
      }
      String type = st.sval;
      String name = word();
      CIMDataType dt;
      if ("ref".equalsIgnoreCase(name)) {
        dt = new CIMDataType(type);
        name = word();
      } else {
        dt = new CIMDataType(typeCode(type));
      }
      next();
      if (st.ttype == '(') {
        CIMMethod m = new CIMMethod(name);
        m.setType(dt);
        m.setOriginClass(c.getName());
        addQuals(m, fq);
        while (next() != ')') {
          if (st.ttype == ',') continue;
          Vector pq = new Vector();
          if (st.ttype == '[') {
            pq = qualifiers();
            next();
          }
          String ptype = st.sval;
          String pname = word();
          CIMDataType pdt = "ref".equalsIgnoreCase(pname) ? new CIMDataType(ptype) : new CIMDataType(typeCode(ptype));
          if ("ref".equalsIgnoreCase(pname)) pname = word();
          if (next() == '[') {
            while (next() != ']') { }
            pdt = new CIMDataType(CIMDataType.findArrayType(pdt.getType()));
          } else {
            st.pushBack();
          }
          CIMParameter p = new CIMParameter(pname);
          p.setType(pdt);
          addQuals(p, pq);
          m.addParameter(p);
        }
        expect(';');
        c.addMethod(m);
        continue;
      }
      CIMProperty p = new CIMProperty(name);
      if (st.ttype == '[') {
        while (next() != ']') { }
        dt = new CIMDataType(CIMDataType.findArrayType(dt.getType()));
        next();
      }
      p.setType(dt);
      p.setOriginClass(c.getName());
      addQuals(p, fq);
      if (st.ttype == '=') {
        p.setValue(value());
        next();
      }
      if (st.ttype != ';') throw new Exception("expected ';' after " + name);
      c.addProperty(p);
    }
    expect(';');
    CIMObjectPath path = new CIMObjectPath(c.getName(), nameSpace);
    try {
      client.createClass(path, c);
    } catch (CIMException e) {
      if (!replace || !CIMException.CIM_ERR_ALREADY_EXISTS.equals(e.getID())) throw e;
      client.setClass(path, c);
    }
    status.setMessage("Compiled class " + c.getName());
    return true;
  }

  private boolean instanceDecl(String className) throws Exception {
    CIMInstance ci = new CIMInstance(className);
    expect('{');
    while (next() != '}') {
      String name = st.sval;
      expect('=');
      ci.setProperty(name, value());
      expect(';');
    }
    expect(';');
    client.createInstance(new CIMObjectPath(className, nameSpace), ci);
    return true;
  }
}
