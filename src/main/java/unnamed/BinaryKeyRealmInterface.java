/*
 * Accessor pairs for a key record whose deviceSerial, operationCode and key are raw byte arrays,
 * alongside an int encryptType.
 */
package unnamed;

public interface BinaryKeyRealmInterface {

    byte[] realmGet$deviceSerial();

    void realmSet$deviceSerial(byte[] deviceSerial);

    int realmGet$encryptType();

    void realmSet$encryptType(int encryptType);

    byte[] realmGet$operationCode();

    void realmSet$operationCode(byte[] operationCode);

    byte[] realmGet$key();

    void realmSet$key(byte[] key);
}
