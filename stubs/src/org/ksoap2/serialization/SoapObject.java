package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for ksoap2's SoapObject: an element with a namespace, a name and its child
 * properties in order. A request holds String values; an answer holds SoapObject or SoapPrimitive
 * values.
 */
public class SoapObject {
  final String namespace;
  final String name;
  final List<String> names = new ArrayList<>();
  final List<Object> values = new ArrayList<>();

  public SoapObject(String namespace, String name) {
    this.namespace = namespace;
    this.name = name;
  }

  public SoapObject addProperty(String name, Object value) {
    names.add(name);
    values.add(value);
    return this;
  }

  public int getPropertyCount() {
    return values.size();
  }

  public Object getProperty(int index) {
    return values.get(index);
  }

  public boolean hasProperty(String name) {
    return names.contains(name);
  }

  public Object getProperty(String name) {
    if (!hasProperty(name))
      throw new RuntimeException("illegal property: " + name);
    return values.get(names.indexOf(name));
  }
}
