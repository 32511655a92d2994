/*
 * Fetches the ArrayList mapped to a key, first storing a new empty list when the lookup yields
 * null.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Map;

public final class MapLists {
  public static ArrayList getOrPutList(Map values, Object key) {
    ArrayList list = (ArrayList) values.get(key);
    if (list == null) {
      list = new ArrayList();
      values.put(key, list);
    }
    return list;
  }
}
