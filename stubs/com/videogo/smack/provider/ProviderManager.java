// Stand-in for the XMPP library (Smack fork) com.videogo.smack.provider.ProviderManager: the IQ providers by child element and namespace.
package com.videogo.smack.provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProviderManager {
    private static final ProviderManager INSTANCE = new ProviderManager();
    private final Map<String, IQProvider> iqProviders = new ConcurrentHashMap<>();

    public static ProviderManager getInstance() {
        return INSTANCE;
    }

    public void addIQProvider(String elementName, String namespace, IQProvider provider) {
        iqProviders.put(elementName + " " + namespace, provider);
    }

    public IQProvider getIQProvider(String elementName, String namespace) {
        return iqProviders.get(elementName + " " + namespace);
    }
}
