package com.ibm.ps.uil.ras;

// Stand-in for the IBM UI library's serviceability (tracing) interface the widget library
// reports through.
public interface IUilServiceability {

  /** Where a tracepoint is: its type (1 error, 2 flow, 3 detail) and its class and method. */
  public static class Context {
    public int ivType;
    public String ivClassName;
    public String ivMethodName;

    public Context(int type, String className, String methodName) {
      ivType = type;
      ivClassName = className;
      ivMethodName = methodName;
    }
  }

  void setServiceabilityActive(boolean active);

  boolean isServiceabilityActive();

  void text(Context context, String str);

  void text(Context context, String str, Object o1);

  void text(Context context, String str, Object o1, Object o2);

  void text(Context context, String str, Object[] args);

  void entry(Context context);

  void entry(Context context, Object data1);

  void entry(Context context, Object data1, Object data2);

  void entry(Context context, Object[] data);

  void exit(Context context);

  void exit(Context context, boolean returnValue);

  void exit(Context context, long returnValue);

  void exit(Context context, double returnValue);

  void exit(Context context, Object returnValue);

  void exception(Context context, Throwable throwable);

  void stackTrace(Context context);
}
