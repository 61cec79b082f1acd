/*
 * Holds serialization and encryption settings as separate string parts. The parts are filled
 * either by parsing spec strings or through setSerialization. The getters rebuild the spec strings
 * from those parts, so parseSerialization("bin-2/gz") sets serialization "bin", version "2" and
 * compression "gz", and getSerializationSpec then returns "bin-2/gz" again. toString combines both
 * rebuilt specs with the key.
 */
package com.fenvetro.mobtr.api;

/**
 * Describes and resolves marshalling and cryptographical parameters.
 *
 */
public final class MarshallerParams {

    private String serialization;
    private String version; // == null if no version
    private String compression; // == null if no compression
    private String encryptionVariant; // encryption variant
    private String encryption; // == null if no encryption
    private String key; // key

    public MarshallerParams() {
    }

    /**
     * Returns serialization string representation
     * in the form serialization[-version][/compression].
     */
    public final String getSerializationSpec() {
        String result = serialization;
        if (version != null)
            result += "-" + version;
        if (compression != null)
            result += "/" + compression;
        return result;
    }

    public final void parseSerialization(String serialization) {
        if (serialization == null)
            serialization = "";
        // Splits at the first '/' and then at the first '-' before it, so "a-b-c/x/y" gives
        // serialization "a", version "b-c" and compression "x/y". A null or empty spec leaves
        // serialization "" with a null version and compression.
        int idx = serialization.indexOf('/');
        String serializationVersion = idx >= 0 ? serialization.substring(0, idx) : serialization;
        compression = idx >= 0 ? serialization.substring(idx + 1) : null;
        idx = serializationVersion.indexOf('-');
        this.serialization = idx >= 0 ? serializationVersion.substring(0, idx) : serializationVersion;
        this.version = idx >= 0 ? serializationVersion.substring(idx + 1) : null;
    }

    public final void setSerialization(String serialization, String version, String compression) {
        // parseSerialization turns null into an empty serialization, but setSerialization rejects
        // null outright.
        if (serialization == null)
            throw new NullPointerException();
        this.serialization = serialization;
        this.version = version;
        this.compression = compression;
    }

    public final String getSerialization() {
        return serialization;
    }

    public final void parseEncryption(String encryptionSpec) {
        if (encryptionSpec == null)
            encryptionSpec = "";
        // Text after the first '/' is the variant and text before it is the encryption. "aes/cbc"
        // gives encryption "aes" and variant "cbc", while "cbc" alone gives variant "cbc" and a
        // null encryption.
        int idx = encryptionSpec.indexOf('/');
        encryptionVariant = idx >= 0 ? encryptionSpec.substring(idx + 1) : encryptionSpec;
        encryption = idx >= 0 ? encryptionSpec.substring(0, idx) : null;
    }

    public final String getVersion() {
        return version;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getCompression() {
        return compression;
    }

    /**
     * Returns encryption string representation in the form [encryption/]variant.
     */
    public final String getEncryptionSpec() {
        // Mirrors parseEncryption: the encryption prefix and '/' appear only when encryption is
        // non-null, so parsing and then calling this returns the same spec.
        return encryption == null ? encryptionVariant : encryption + "/" + encryptionVariant;
    }

    public final String getEncryptionVariant() {
        return encryptionVariant;
    }

    public final String getEncryption() {
        return encryption;
    }

    public final String getKey() {
        return key;
    }

    @Override
    public final String toString() {
        return "MarshallerParams{" +
                "serializatoin=" + getSerializationSpec() +
                ", encryption=" + getEncryptionSpec() +
                ", key=" + key +
                "}";
    }
}
