/*
 * Both directions share one Persister. Before parsing, fromXml finds the first element name in the
 * text and compares it with the bean's @Root name; beans without a named root skip this check.
 */
package com.videogo.util;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * XML text to and from the annotated ISAPI beans, with the Simple XML library. Reading is lenient:
 * elements and attributes a bean does not declare are skipped, as devices add their own. The root
 * element must be the bean's own, so that a device's ResponseStatus in place of the asked data is
 * an error and not an empty bean.
 */
public final class XmlUtils {

    private static final Persister PERSISTER = new Persister();
    /**
     * Needs a letter or underscore after '<', so the <?xml declaration and <!-- comments are
     * passed over and the first real element is found.
     */
    private static final Pattern ROOT = Pattern.compile("<([A-Za-z_][\\w.-]*)");

    private XmlUtils() {
    }

    public static String toXml(Object bean) throws Exception {
        StringWriter writer = new StringWriter();
        PERSISTER.write(bean, writer);
        return writer.toString();
    }

    public static <T> T fromXml(String xml, Class<T> type) throws Exception {
        Root root = type.getAnnotation(Root.class);
        Matcher element = ROOT.matcher(xml);
        // For a bean rooted "Time", text that starts <?xml ...?><ResponseStatus> finds
        // "ResponseStatus" and throws, quoting the text.
        if (root != null && !root.name().isEmpty() && !(element.find() && element.group(1).equals(root.name()))) {
            throw new Exception("not a " + root.name() + ": " + xml);
        }
        return PERSISTER.read(type, xml, false);
    }
}
