/*
 * Holds eight string fields and one string map. Each string getter returns its field passed
 * through a_2.c. The setters don't share letters with their getters: a(String) fills a, and b
 * through g fill c through h, so a value given to b(String) is read back with c().
 */
package com.alipay.b.a.a.c.a;

import java.util.HashMap;
import java.util.Map;

public final class c
{
  private String a;
  private String b;
  private String c;
  private String d;
  private String e;
  private String f;
  private String g;
  private String h;
  private Map<String, String> i;
  
  public final String a()
    {
        return com.alipay.b.a.a.a.a_2.c(this.a);
  }
  
  public final String b()
    {
        return com.alipay.b.a.a.a.a_2.c(this.b);
  }
  
  public final String c()
    {
        return com.alipay.b.a.a.a.a_2.c(this.c);
  }
  
  public final String d()
    {
        return com.alipay.b.a.a.a.a_2.c(this.d);
  }
  
  public final Map<String, String> i()
    {
        // The new map isn't stored, so entries put into it are lost until a(Map) sets one.
        if (this.i == null) {
            return new HashMap<>();
        }
        return this.i;
  }
  
  public final String e()
    {
        return com.alipay.b.a.a.a.a_2.c(this.e);
  }
  
  public final String f()
    {
        return com.alipay.b.a.a.a.a_2.c(this.f);
  }
  
  public final String g()
    {
        return com.alipay.b.a.a.a.a_2.c(this.g);
  }
  
  public final String h()
    {
        return com.alipay.b.a.a.a.a_2.c(this.h);
  }
  
  public final void a(String value)
  {
    this.a = value;
  }
  
  public final void b(String value)
  {
    this.c = value;
  }
  
  public final void c(String value)
  {
    this.d = value;
  }
  
  public final void a(Map<String, String> map)
  {
    this.i = map;
  }
  
  public final void d(String value)
  {
    this.e = value;
  }
  
  public final void e(String value)
  {
    this.f = value;
  }
  
  public final void f(String value)
  {
    this.g = value;
  }
  
  public final void g(String value)
  {
    this.h = value;
  }
}
