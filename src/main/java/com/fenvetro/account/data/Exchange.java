/*
 * Describes an exchange by a code, a name and an integer priority. After the superclass fields it
 * writes name, priority and code, and readFields reads them back in that order. equals and
 * hashCode use the same three fields, and copy carries them over along with the superclass flag.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.TransferObject;

public final class Exchange extends TransferObject implements CustomSerializable {
	
	public static final Exchange DEFAULT = new Exchange();
    static { DEFAULT.freeze(); }
    
    private String code;
    private int priority;
    private String name;

    /**
     * code and name start as empty strings; equals and hashCode call methods on them without null
     * checks.
     */
    public Exchange() {
        code = "";
        name = "";
    }
    
    public String getCode() {
        return code;
    }

    public void readFields(CustomInput input) throws IOException {
        super.readFields(input);
        // readUtf pairs with writeString in writeFields; the name, priority, code order must stay
        // identical on both sides.
        name = input.readUtf();
        priority = input.readInt();
        code = input.readUtf();
    }

    public void writeFields(CustomOutput output) throws IOException {        
        super.writeFields(output);   
        output.writeString(name);
        output.writeInt(priority);
        output.writeString(code);
    }

    public final boolean equals(Object o) {
        if(this == o)
            return true;
        if(!(o instanceof Exchange))
            return false;
        Exchange x = (Exchange) o;
        return priority == x.priority && code.equals(x.code) && name.equals(x.name);
    }

    /**
     * Folds name, code and priority with multiplier 29; these are exactly the fields equals
     * compares.
     */
    public final int hashCode() {
        int result = name.hashCode();
        result = 29 * result + code.hashCode();
        result = 29 * result + priority;
        return result;
    }

    protected final Object copy() {
        Exchange newTO = new Exchange();
        super.copyFlagTo(newTO);
        newTO.priority = priority;
        newTO.code = code;
        newTO.name = name;
        return newTO;
    }

    public final String toString() {
        return new StringBuffer().append(code).append("{").append(priority).append(", ").append(name).append("}").toString();
    }
}
