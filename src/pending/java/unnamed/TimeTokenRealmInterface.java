/*
 * Accessor pairs for a String token and its long time value.
 */
package unnamed;

public interface TimeTokenRealmInterface {

    String realmGet$token();

    void realmSet$token(String token);

    long realmGet$time();

    void realmSet$time(long time);

}
