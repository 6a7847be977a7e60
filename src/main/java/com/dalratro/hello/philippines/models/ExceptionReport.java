/*
 * Plain holder for a crash report: versions, phone model, stack trace and package name.
 */
package com.dalratro.hello.philippines.models;

public class ExceptionReport
{
  public String appVersion;
  public String phoneModel;
  public String androidVersion;
  public String stackTrace;
  public String packageName;

  public ExceptionReport()
  {
  }
}
