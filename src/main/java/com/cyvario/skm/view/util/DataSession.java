package com.cyvario.skm.view.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Values one screen leaves for another (the lines of the sale being built, the names picked so far).
 */
public class DataSession {

    private static DataSession instance;

    private final Map<String, Object> attributes = new HashMap<>();

    public static synchronized DataSession getInstance() {
        if (instance == null) {
            instance = new DataSession();
        }
        return instance;
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public void removeAttribute(String key) {
        attributes.remove(key);
    }

    public void removeAll() {
        attributes.clear();
    }
}
