package com.fenvetro.mobtr.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class MarshallerFactory {
    static Class factoryClass;

    /**
     * Resolution order is the system property, then the first line of the service file, then the
     * default class. A new instance is created on every call.
     */
    public static MarshallerFactory getFactory() {
        // firstly trying to read specific marshaller class name from system properties
        String factoryClassName = System.getProperty("com.fenvetro.mobtr.api.MobileSessionMarshallerFactory");
        // if system property wasn't defined then try to consult META-INF/services using ClassLoader of MarshallerFactory
        if (factoryClassName == null) {
            Class cls = null;
            // Only the Class lookup is cached; the service file is read again on every call.
            if (factoryClass == null) {
                cls = loadClass("com.fenvetro.mobtr.api.MarshallerFactory");
                factoryClass = cls;
            } else
                cls = factoryClass;

            InputStream in = cls.getResourceAsStream("/META-INF/services/com.fenvetro.mobtr.api.MobileSessionMarshallerFactory");
            // A null stream means no service file was found, and lookup falls through to the
            // default class.
            if (in != null) {
                try {
                    try {
                        // Only the first line is used, as-is, as a class name.
                        factoryClassName = new BufferedReader(new InputStreamReader(in)).readLine();
                    } finally {
                        in.close();
                    }
                } catch (IOException ioe) { throw new ExceptionInInitializerError(ioe.toString()); }
            }
        }
        // Every reflection failure becomes an ExceptionInInitializerError carrying the original
        // message.
        try {
            // try to load class given by class name from the resources (or from the system property)
            return (MarshallerFactory) Class.forName(factoryClassName == null ? "com.fenvetro.mobtr.api.io.DefaultMarshallerFactory" : factoryClassName).newInstance();
        } catch (InstantiationException e) {
            throw new ExceptionInInitializerError(e.toString());
        } catch (IllegalAccessException e) {
            throw new ExceptionInInitializerError(e.toString());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e.toString());
        }
    }

    /**
     * Creates marshaller instance for provided configuration.
     *
     * @param params marshaller's configuration parameters.
     * @return marshaller for given parameters.
     * @throws TransferException if fails.
     */
    public abstract Marshaller createMarshaller(MarshallerParams params) throws TransferException;
    
    private static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes a NoClassDefFoundError.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
