/*
 * Keeps one named setting as an integer, the form it is stored in, with booleans encoded as 1 for
 * true and 0 for false.
 */
package com.bralevik.gardener.game.models;

public class Setting {

  public static final String TABLE_NAME = "settings";
  public static final String KEY_COLUMN = "key";
  public static final String INT_VALUE_COLUMN = "int_value";

  public static final String CFG_SOUND =  "sound";

  private String key;
  private Integer intValue;

  public Setting(String key, int intValue) {
    this.key = key;
    this.intValue = intValue;
  }

  public Setting(String key, boolean boolValue) {
    this(key, Setting.fromBool(boolValue));
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public Integer getIntValue() {
    return intValue;
  }

  public void setIntValue(Integer intValue) {
    this.intValue = intValue;
  }

  public void setBoolValue(boolean boolValue) {setIntValue(fromBool(boolValue));}

  /**
   * Unboxes intValue, so a null value throws.
   */
  public boolean getBoolValue() {
    return toBool(getIntValue());
  }

  /**
   * Only 1 reads as true; 0, 2 or -1 all read as false.
   */
  public static boolean toBool(int intBool) {
    return intBool == 1;
  }

  public static int fromBool(boolean boolValue) {
    return boolValue ? 1 : 0;
  }
}
