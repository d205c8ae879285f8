/*
 * Holds one string, set at construction and only readable afterwards.
 */
package unnamed;

/**
 * 持有一个字符串值
 */
public class ValueHolder {
    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
