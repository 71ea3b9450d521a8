/*
 * Keeps one shared registry of anchors in a static Hashtable keyed by anchor id, with every method
 * synchronized on the class. updateAnchor creates and registers an anchor the first time its id is
 * seen and then overwrites all of its fields, so repeated calls act as an insert-or-update. remove
 * drops the local entry and then queues a removal message through RTLEClient. keys, keySet,
 * elements and getAnchorList return live views of the shared table, so they reflect later changes,
 * and callers iterate them after the class lock has been released.
 */
package com.lorrezo.rtle.api;

import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_ANCHOR_REMOVE_CLIENT;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Anchors {

    public static int ANCHOR_TYPE_ANCHOR = 1;
    public static int ANCHOR_TYPE_CLOCK_SOURCE = 2;

    /**
     * Keyed by Anchor.getId(), so adding an anchor whose id is already present replaces the
     * earlier entry.
     */
    static Hashtable<String, Anchor> anchorList = new Hashtable<String, Anchor>();

    public static synchronized void clear() {
        anchorList.clear();
    }

    public static synchronized void add(Anchor anchor) {
        anchorList.put(anchor.getId(), anchor);
    }

    public static synchronized int size() {
        return anchorList.size();
    }

    public static synchronized Set<String> keys() {
        return anchorList.keySet();
    }

    public static synchronized Set<String> keySet() {
        return anchorList.keySet();
    }

    public static synchronized Enumeration<Anchor> elements() {
        return anchorList.elements();
    }

    public static synchronized Anchor get(String anchorId) {
        return anchorList.get(anchorId);
    }

    /**
     * An unknown id yields an empty string instead of null.
     */
    public static synchronized String getAnchorName(String anchorId) {
        Anchor a = anchorList.get(anchorId);
        if (a == null) {
            return "";
        } else {
            return anchorList.get(anchorId).getName();
        }
    }

    public static synchronized Hashtable<String, Anchor> getAnchorList() {
        return anchorList;
    }

    /**
     * Copies id-to-name pairs into a map and sorts the entries by name with String.compareTo,
     * which is case-sensitive. For example, a1 named "North" and a2 named "East" give [a2, a1].
     * Ids with equal names keep HashMap iteration order, which is unspecified.
     */
    public static synchronized ArrayList<String> getIdsSortedByName()
    {
        Map<String, String> mapAnchor = new HashMap<String, String>();
        // keySet() is reentrant here because it takes the same class lock already held.
        for (String key : keySet()) {
            mapAnchor.put(key, anchorList.get(key).getName());
        }
        List<Map.Entry<String, String>> anchorEntries = new ArrayList<Map.Entry<String, String>>(mapAnchor.entrySet());
        Collections.sort(anchorEntries, new Comparator<Map.Entry<String, String>>(){
            public int compare(Map.Entry<String, String> o1,Map.Entry<String,String> o2){
                return o1.getValue().compareTo(o2.getValue());
            }
        });
        ArrayList<String> ids = new ArrayList<String>();
        for (Map.Entry<String, String> entry : anchorEntries) {
            ids.add(entry.getKey());
        }
        return ids;
    }

    public static synchronized void updateAnchor(boolean enable, String serialNo, String id, String name, double x, double y, double z,
                                                 String comments, String mainAnchorId, String IP,
                                                 String mac, boolean online)
    {
        // An id not yet registered gets a fresh Anchor that is added before any field is set, so
        // the setters below apply to new and existing anchors alike.
        Anchor anchor = get(id);
        if (anchor == null) {
            anchor = new Anchor();
            anchor.setId(id);
            add(anchor);
        }
        anchor.setEnable(enable);
        anchor.setSerialNo(serialNo);
        anchor.setName(name);
        anchor.setX(x);
        anchor.setY(y);
        anchor.setZ(z);
        anchor.setComments(comments);
        anchor.setMainAnchorId(mainAnchorId);
        anchor.setIP(IP);
        anchor.setMac(mac);
        anchor.setOnline(online);
    }

    public static synchronized void remove(String id) {
        // The removal message is queued even when the id was not present locally.
        anchorList.remove(id);
        RTLEClient.queueAddLast(new NET_MESSAGE_C2S_ANCHOR_REMOVE_CLIENT(id));
    }
}
