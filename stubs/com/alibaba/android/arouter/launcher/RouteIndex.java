// Stand-in for ARouter's generated route index: reads @Route(path) and @Autowired(name) from the class files of the app's packages, since both annotations are kept in class files only.
package com.alibaba.android.arouter.launcher;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

final class RouteIndex {
    /**
     * Routes and autowired fields are found only in classes under these package prefixes. ARouter
     * itself reads the route tables that its annotation processor generates under
     * com.alibaba.android.arouter.routes, so an annotated class outside these prefixes has a route
     * there but none here.
     */
    private static final String[] PACKAGES = {"com/hikvision/", "com/videogo/", "unnamed/", "com/elvoro/", "com/oblatix/"};
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final String AUTOWIRED = "Lcom/alibaba/android/arouter/facade/annotation/Autowired;";

    private final ClassLoader loader;
    /** Path -> class name, and class name -> (field -> extra key). */
    private final Map<String, String> paths = new HashMap<>();
    private final Map<String, Map<String, String>> autowired = new HashMap<>();
    private final Map<String, Class<?>> loaded = new HashMap<>();

    /** Scans the class path and the code sources of the anchor classes (null ones are skipped). */
    RouteIndex(ClassLoader loader, Class<?>... anchors) {
        this.loader = loader;
        Set<File> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                roots.add(new File(entry));
            }
        }
        for (Class<?> anchor : anchors) {
            // the class file's location, which is the code source even where the loader gives none
            String resource = anchor == null ? null : anchor.getName().replace('.', '/') + ".class";
            URL url = resource == null ? null : loader.getResource(resource);
            try {
                String location = url == null ? null : url.toString();
                if (location != null && location.startsWith("jar:file:")) {
                    roots.add(new File(new URI(location.substring(4, location.indexOf("!/")))));
                } else if (location != null && location.startsWith("file:")) {
                    roots.add(new File(new URI(location.substring(0, location.length() - resource.length()))));
                }
            } catch (URISyntaxException | IllegalArgumentException e) {
                // no readable location
            }
        }
        for (File root : roots) {
            try {
                scan(root);
            } catch (IOException e) {
                // an unreadable class path entry has no routes
            }
        }
    }

    synchronized Class<?> classOf(String path) {
        String name = paths.get(path);
        return name == null ? null : load(name);
    }

    /** The route classes that load. */
    synchronized List<Class<?>> classes() {
        List<Class<?>> classes = new ArrayList<>();
        for (String name : paths.values()) {
            Class<?> cls = load(name);
            if (cls != null) {
                classes.add(cls);
            }
        }
        return classes;
    }

    Map<String, String> autowired(String className) {
        Map<String, String> fields = autowired.get(className);
        return fields != null ? fields : Collections.emptyMap();
    }

    private Class<?> load(String name) {
        if (!loaded.containsKey(name)) {
            try {
                loaded.put(name, Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                loaded.put(name, null);
            }
        }
        return loaded.get(name);
    }

    private void scan(File root) throws IOException {
        if (root.isDirectory()) {
            for (String pkg : PACKAGES) {
                Path dir = root.toPath().resolve(pkg);
                if (Files.isDirectory(dir)) {
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : (Iterable<Path>) files::iterator) {
                            if (file.toString().endsWith(".class")) {
                                read(Files.readAllBytes(file));
                            }
                        }
                    }
                }
            }
        } else if (root.isFile() && (root.getName().endsWith(".jar") || root.getName().endsWith(".zip"))) {
            try (JarFile jar = new JarFile(root)) {
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    JarEntry entry = entries.nextElement();
                    if (entry.getName().endsWith(".class") && inPackages(entry.getName())) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            read(in.readAllBytes());
                        }
                    }
                }
            }
        }
    }

    private static boolean inPackages(String name) {
        for (String pkg : PACKAGES) {
            if (name.startsWith(pkg)) {
                return true;
            }
        }
        return false;
    }

    /** Reads the constant pool, the fields' annotations and the class's annotations; code is skipped. */
    private void read(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        if (in.readInt() != 0xCAFEBABE) {
            return;
        }
        in.skipBytes(4);
        int count = in.readUnsignedShort();
        String[] utf8 = new String[count];
        int[] classNames = new int[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            if (tag == 1) {
                utf8[i] = in.readUTF();
            } else if (tag == 7) {
                classNames[i] = in.readUnsignedShort();
            } else if (tag == 5 || tag == 6) {
                in.skipBytes(8);
                i++;
            } else {
                in.skipBytes(tag == 15 ? 3 : tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4);
            }
        }
        in.skipBytes(2);
        String className = utf8[classNames[in.readUnsignedShort()]].replace('/', '.');
        in.skipBytes(2);
        in.skipBytes(2 * in.readUnsignedShort());
        Map<String, String> fields = new HashMap<>();
        for (int f = in.readUnsignedShort(); f > 0; f--) {
            in.skipBytes(2);
            String field = utf8[in.readUnsignedShort()];
            in.skipBytes(2);
            Map<String, String> annotation = attributes(in, utf8, AUTOWIRED);
            if (annotation != null) {
                String key = annotation.get("name");
                fields.put(field, key == null || key.isEmpty() ? field : key);
            }
        }
        for (int m = in.readUnsignedShort(); m > 0; m--) {
            in.skipBytes(6);
            attributes(in, utf8, null);
        }
        Map<String, String> route = attributes(in, utf8, ROUTE);
        if (route != null && route.get("path") != null) {
            paths.put(route.get("path"), className);
        }
        if (!fields.isEmpty()) {
            autowired.put(className, fields);
        }
    }

    /** Reads an attribute table and returns the string elements of the wanted annotation, or null without it (wanted null: skips all). */
    private static Map<String, String> attributes(DataInputStream in, String[] utf8, String wanted) throws IOException {
        Map<String, String> found = null;
        for (int a = in.readUnsignedShort(); a > 0; a--) {
            String attribute = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            if (wanted == null || !attribute.matches("Runtime(Inv|V)isibleAnnotations")) {
                in.skipBytes(length);
                continue;
            }
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                String type = utf8[in.readUnsignedShort()];
                Map<String, String> elements = elements(in, utf8);
                if (type.equals(wanted)) {
                    found = elements;
                }
            }
        }
        return found;
    }

    private static Map<String, String> elements(DataInputStream in, String[] utf8) throws IOException {
        Map<String, String> elements = new HashMap<>();
        for (int p = in.readUnsignedShort(); p > 0; p--) {
            String name = utf8[in.readUnsignedShort()];
            int tag = in.readUnsignedByte();
            if (tag == 's') {
                elements.put(name, utf8[in.readUnsignedShort()]);
            } else {
                skipValue(in, utf8, tag);
            }
        }
        return elements;
    }

    private static void skipValue(DataInputStream in, String[] utf8, int tag) throws IOException {
        if (tag == 'e') {
            in.skipBytes(4);
        } else if (tag == '@') {
            in.skipBytes(2);
            elements(in, utf8);
        } else if (tag == '[') {
            for (int k = in.readUnsignedShort(); k > 0; k--) {
                skipValue(in, utf8, in.readUnsignedByte());
            }
        } else {
            in.skipBytes(2);
        }
    }
}
