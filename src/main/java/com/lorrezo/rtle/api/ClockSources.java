/*
 * Keeps a process-wide registry of clock sources keyed by id in one static Hashtable, with every
 * method synchronized on the class. updateClockSource creates an entry when the id is new, then
 * overwrites all of its fields. Readers use get, keys or getIdsSortedByName. remove drops the
 * local entry and also queues a removal message to RTLEClient.
 */
package com.lorrezo.rtle.api;

import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_CLOCKSOURCE_REMOVE_CLIENT;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClockSources {

    public static int ANCHOR_TYPE_ANCHOR = 1;
    public static int ANCHOR_TYPE_CLOCK_SOURCE = 2;

    private static Hashtable<String, ClockSource> clockSourceList = new Hashtable<String, ClockSource>();

    public static synchronized void clear() {
        clockSourceList.clear();
    }

    /**
     * Same as put: an entry with an existing id is replaced. cs must be non-null, since its id is
     * read first.
     */
    public static synchronized void add(ClockSource cs) {
        clockSourceList.put(cs.getId(), cs);
    }

    public static synchronized void put(ClockSource cs) {
        clockSourceList.put(cs.getId(), cs);
    }

    public static synchronized int size() {
        return clockSourceList.size();
    }

    /**
     * Returns the Hashtable's live key view, so later adds and removes show through it, and
     * iterating it is not covered by this class's lock.
     */
    public static synchronized Set<String> keys() {
        return clockSourceList.keySet();
    }

    public static synchronized ClockSource get(String clockSourceId) {
        return clockSourceList.get(clockSourceId);
    }

    public static synchronized Hashtable<String, ClockSource> getClockSourceList() {
        return clockSourceList;
    }

    /**
     * Copies id-to-name pairs, then sorts them by name with String.compareTo. For example,
     * {a:"Zed", b:"Alpha"} gives [b, a]. A null name throws, and equal names keep HashMap
     * iteration order.
     */
    public static synchronized ArrayList<String> getIdsSortedByName()
    {
        Map<String, String> mapClockSource = new HashMap<String, String>();
        for (String key : clockSourceList.keySet()) {
            mapClockSource.put(key, clockSourceList.get(key).getName());
        }
        List<Map.Entry<String, String>> csList = new ArrayList<Map.Entry<String, String>>(mapClockSource.entrySet());
        Collections.sort(csList, new Comparator<Map.Entry<String, String>>(){
            public int compare(Map.Entry<String, String> o1,Map.Entry<String,String> o2){
                return o1.getValue().compareTo(o2.getValue());
            }
        });
        ArrayList<String> ids = new ArrayList<String>();
        for (Map.Entry<String, String> entry : csList) {
            ids.add(entry.getKey());
        }
        return ids;
    }

    /**
     * A new id is added to the registry before its fields are filled. Because the whole call holds
     * the class lock, the other methods here never see the half-filled entry.
     */
    public static synchronized void updateClockSource(String serialNo, String id, String name, double x, double y, double z,
                                                      String comments, String IP,
                                                      String mac, boolean online)
    {
        ClockSource cs = get(id);
        if (cs == null) {
            cs = new ClockSource();
            cs.setId(id);
            add(cs);
        }
        cs.setSerialNo(serialNo);
        cs.setName(name);
        cs.setX(x);
        cs.setY(y);
        cs.setZ(z);
        cs.setComments(comments);
        cs.setIP(IP);
        cs.setMac(mac);
        cs.setOnline(online);
    }

    /**
     * The removal message is queued even when the id was not registered locally.
     */
    public static synchronized void remove(String id) {
        clockSourceList.remove(id);
        RTLEClient.queueAddLast(new NET_MESSAGE_C2S_CLOCKSOURCE_REMOVE_CLIENT(id));
    }
}
