/*
 * Names one of four predefined constants, each registered by name in a static Hashtable. Equality
 * and hashing go by name, so an instance filled by readFields equals the constant of the same name
 * even though it is a different object.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;

import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;

public class OrderEditorType implements CustomSerializable, Serializable {
  /**
   * Declared before the constants so that it already exists when their constructors put into it.
   */
  private static final Hashtable registry = new Hashtable();
  public static final OrderEditorType UNDEFINED = new OrderEditorType("UNDEFINED");
  public static final OrderEditorType SINGLE = new OrderEditorType("SINGLE");
  public static final OrderEditorType OCO = new OrderEditorType("OCO");
  public static final OrderEditorType PNC = new OrderEditorType("PNC");

  private String name;

  /**
   * Leaves name null and does not register the instance; readFields is what gives it a name.
   */
  public OrderEditorType() {}

  private OrderEditorType(String name) {
    this.name = name;
    registry.put(name, this);
  }

  @Override
  public final void readFields(CustomInput in) throws IOException {
    this.name = in.readString();
  }

  @Override
  public final void writeFields(CustomOutput out) throws IOException {
    out.writeString(name);
  }

  @Override
  public boolean equals(Object o) {
    return (o instanceof OrderEditorType) && ((OrderEditorType) o).name != null && ((OrderEditorType) o).name.equals(name);
  }

  @Override
  public int hashCode() {
    return name == null ? 0 : name.hashCode();
  }

  @Override
  public String toString() {
    return "OrderEditorType{" + "name=" + name + "}";
  }

}
