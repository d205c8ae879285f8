/*
 * Getter and setter pairs for an area record: an int areaId, its areaName, and webDomain and
 * apiDomain strings.
 */
package unnamed;

public interface AreaInfoRealmInterface {

    int realmGet$areaId();

    void realmSet$areaId(int areaId);

    String realmGet$areaName();

    void realmSet$areaName(String areaName);

    String realmGet$webDomain();

    void realmSet$webDomain(String webDomain);

    String realmGet$apiDomain();

    void realmSet$apiDomain(String apiDomain);
}
