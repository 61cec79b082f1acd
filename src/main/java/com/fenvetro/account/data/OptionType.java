package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * The <code>OptionType</code> is enumeration of different types of option.
 */
public class OptionType implements CustomSerializable, Serializable {

	/**
	 * Maps each constant's name to its instance. Entries are added only by the private constructor
	 * while the class initializes.
	 */
	private static final Hashtable registry = new Hashtable();

	/**
	 * Represents undefined option type.
	 */
	public static final OptionType UNDEFINED = new OptionType("UNDEFINED");

	/**
	 * Represents call option type.
	 */
	public static final OptionType CALL = new OptionType("CALL");

	/**
	 * Represents put option type.
	 */
	public static final OptionType PUT = new OptionType("PUT");

	/**
	 * Represents barrier in option type.
	 */
	public static final OptionType BARRIER_IN = new OptionType("BARRIER_IN");

	/**
	 * Represents barrier out option type.
	 */
	public static final OptionType BARRIER_OUT = new OptionType("BARRIER_OUT");

	/**
	 * The name of the option's type.
	 */
    private String name;

    /**
     * Constructs a new option's type object.
     */
    public OptionType() {}

    /**
     * Constructs a new option's type object with specified name and
     * registers it in the registry.
     *
     * @param name a string identifier associated with the created type
     */
    private OptionType(String name) {
        this.name = name;
        // Hashtable.put replaces any earlier entry, so a second type with the same name would take
        // over that key.
        registry.put(name, this);
    }

    /**
     * Returns a string identifier associated with the option type.
     *
     * @return a string identifier associated with the option type
     */
    public final String getName() {
        return name;
    }

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.CustomSerializable#readFields(com.fenvetro.mobtr.api.CustomInput)
	 */
	public final void readFields(CustomInput input) throws IOException {
		int registrySize = input.registrySize();
		if (registrySize < 21)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
		// Only the name is restored on this instance, so a read type is a separate object from the
		// constants. Compare types with equals, not ==.
		name = input.readString();
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.CustomSerializable#writeFields(com.fenvetro.mobtr.api.CustomOutput)
	 */
	public final void writeFields(CustomOutput output) throws IOException {
		int registrySize = output.registrySize();
		if (registrySize < 21)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + registrySize);
		// The wire form is the name alone, written here and read back by readFields with
		// readString.
		output.writeString(name);
	}

	/**
	 * Compares this option type with the specified obj for equality. Returns
	 * true if and only if the argument is an OptionType object with a
	 * non-null name equal to the name of this object.
	 *
	 * @param obj the object to compare
	 * @return true if the objects are the same, false otherwise
	 */
	public boolean equals(Object obj) {
		// Equality goes by name only. A type whose name is null equals nothing, not even itself.
		return ((obj instanceof OptionType) && (((OptionType)obj).name != null)) ?
				((OptionType)obj).name.equals(name) : false;
	}

	/**
	 * Returns a hash code for this option type.
	 *
	 * @return a hash code for this option type
	 */
	public int hashCode() {
		// A null name hashes to 0. Named types hash like their name string, which agrees with
		// equals.
		return (name != null) ? name.hashCode() : 0;
	}

	/**
	 * Returns the string representation of this option type. The description
	 * returned includes the name of the option type.
	 *
	 * @return the string representation of this option type
	 */
	public String toString() {
		return "OptionType{" + "name=" + name + "}";
	}
}
