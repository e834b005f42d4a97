package org.ksoap2.serialization;

import java.util.Hashtable;

/**
 * Replacement for ksoap2's KvmSerializable: an object that lists its properties by index.
 */
public interface KvmSerializable {
  String getInnerText();

  void setInnerText(String s);

  Object getProperty(int index);

  int getPropertyCount();

  void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

  void setProperty(int index, Object value);
}
