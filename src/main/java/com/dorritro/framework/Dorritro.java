/*
 * init stores the application statically; each later call replaces it.
 */
package com.dorritro.framework;

import android.app.Application;

/**
 * Holds the application for the framework helpers that need a context.
 */
public class Dorritro {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
