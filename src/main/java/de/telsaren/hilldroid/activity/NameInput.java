/*
 * Mutable holder that pairs a fixed name with a changeable value; with the one-argument
 * constructor the value starts as null.
 */
package de.telsaren.hilldroid.activity;

public class NameInput {

   private final String name;

   private String value;

   public NameInput(String name) {
      this(name, null);
   }

   public NameInput(String name, String value) {
      this.name = name;
      setValue(value);
   }

   public String getName() {
      return name;
   }

   public void setValue(String value) {
      this.value = value;
   }

   public String getValue() {
      return value;
   }

}
