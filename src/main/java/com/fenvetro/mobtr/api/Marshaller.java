package com.fenvetro.mobtr.api;

import com.fenvetro.mobtr.collect.ObjectSequence;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Object serialzier and unserializer.
 *
 */
public interface Marshaller {

    /**
     * Returns description of this marshaller.
     *
     * @return
     *           Marshaller parameters
     */
    public MarshallerParams getParams();

    /**
     * Serializes objects to the specified output stream.
     *
     * @param objects
     *           Objects to serialize
     * @param os
     *           Output stream
     */
    public void write (ObjectSequence objects, OutputStream os);

    /**
     * Unserializes objects from the specified input stream.
     *
     * @param objects
     *           Objects to unserialize to
     * @param is
     *           Input stream
     */
    public int read (ObjectSequence objects, InputStream is);
}
