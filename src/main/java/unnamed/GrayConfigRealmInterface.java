/*
 * Accessor pairs for a config entry: an int grayType plus desc and switchStatus strings.
 */
package unnamed;

public interface GrayConfigRealmInterface {

    int realmGet$grayType();

    void realmSet$grayType(int grayType);

    String realmGet$desc();

    void realmSet$desc(String desc);

    String realmGet$switchStatus();

    void realmSet$switchStatus(String switchStatus);
}
