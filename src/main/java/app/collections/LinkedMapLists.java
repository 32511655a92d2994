/*
 * Returns the list stored under a key in an insertion-ordered map, creating and storing an empty
 * one when the lookup gives null.
 */
package app.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class LinkedMapLists {
  public static ArrayList getOrPutList(LinkedHashMap values, Object key) {
    ArrayList list = (ArrayList) values.get(key);
    if (list == null) {
      list = new ArrayList();
      values.put(key, list);
    }
    return list;
  }
}
