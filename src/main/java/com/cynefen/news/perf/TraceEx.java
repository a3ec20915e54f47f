/*
 * Holds a trace name and offers event, start and stop methods whose bodies are empty, so calls
 * have no effect.
 */
package com.cynefen.news.perf;

public class TraceEx {
    private String traceName;

    public TraceEx(String name) {
        traceName = name;
    }

    public void event(String event) {
    }

    public void eventWithoutTraceName(String event) {
    }

    public void startTrace() {
    }

    public void stopTrace() {
    }
}
