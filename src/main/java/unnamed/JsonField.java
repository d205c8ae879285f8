/*
 * Runtime-retained field annotation carrying a name, used on DeviceManager3's request fields such
 * as deviceSerialNo.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public abstract @interface JsonField
{
  public abstract String name();
}
