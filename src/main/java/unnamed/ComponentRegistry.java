/*
 * Maps each component class to its own registry. Each registry holds its listener objects in a
 * copy-on-write set, so a removal never disturbs a walk over the set that is in progress. get
 * reads the static map under the class lock. unregister removes one listener, and removing a
 * listener that is not present changes nothing.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The event helpers of the app's components, one per component class (such as CallComponent);
 * a page that listens to a component unregisters itself when it goes.
 */
public final class ComponentRegistry {

    private static final Map<Class<?>, ComponentRegistry> REGISTRIES = new HashMap<>();

    private final Set<Object> listeners = new CopyOnWriteArraySet<>();

    /** The component's event helper, or null when the component is not running. */
    public static synchronized ComponentRegistry get(Class<?> component) {
        return REGISTRIES.get(component);
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }
}
