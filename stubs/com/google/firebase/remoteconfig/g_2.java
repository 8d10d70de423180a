package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.res.XmlResourceParser;

import e.b.a.c.j.i_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for Firebase Remote Config (FirebaseRemoteConfig under its obfuscated name), which no
 * registry here serves. It serves keys from the defaults XML and, once activated, from the last
 * fetch. The console it fetches from is a properties file named by the system property
 * {@code pronetais.remoteconfig}; with none, the fetch fails as it would offline.
 */
public class g_2 {
    private static g_2 instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private g_2() {}

    public static synchronized g_2 g() {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    /** Loads the defaults from an XML resource of {@code <entry><key/><value/></entry>} items. */
    public void r(int resourceId) {
        try (XmlResourceParser parser = application().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlResourceParser.TEXT && "value".equals(tag) && key != null) {
                    defaults.put(key, parser.getText());
                } else if (event == XmlResourceParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.putIfAbsent(key, "");
                        key = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read the remote config defaults", e);
        }
    }

    /** The active value of the key, else its default, else the empty string. */
    public synchronized String i(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    public void q(m settings) {
    }

    /** Fetches the console's values; the task fails when there is no console to reach. */
    public synchronized i_2<Boolean> d() {
        String source = System.getProperty("pronetais.remoteconfig");
        if (source == null) {
            return i_2.failed(new IOException("No connection to the remote config console"));
        }
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(source)) {
            values.load(in);
        } catch (IOException e) {
            return i_2.failed(e);
        }
        fetched.clear();
        for (String key : values.stringPropertyNames()) {
            fetched.put(key, values.getProperty(key));
        }
        return i_2.succeeded(Boolean.TRUE);
    }

    /** Makes the last fetched values active; false when there were none to activate. */
    public synchronized boolean c() {
        if (fetched.isEmpty()) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched.clear();
        return true;
    }

    private static Application application() throws ReflectiveOperationException {
        return (Application) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
    }
}
