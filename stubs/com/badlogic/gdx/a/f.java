// Stand-in for libGDX's AssetManager (renamed build): queues loads and runs the registered loaders synchronously in update().
package com.badlogic.gdx.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class f {
    private static final class Task {
        final String name; final Class<?> type; final c params;
        Task(String name, Class<?> type, c params) { this.name = name; this.type = type; this.params = params; }
    }

    private final com.badlogic.gdx.a.a.e resolver;
    private final Map<Class<?>, com.badlogic.gdx.a.a.b> loaders = new HashMap<>();
    private final List<Task> queue = new ArrayList<>();
    private final Map<String, Object> assets = new LinkedHashMap<>();
    private final Map<String, Integer> refs = new HashMap<>();
    private int loadedCount;

    public f(com.badlogic.gdx.a.a.e resolver) { this.resolver = resolver; }

    /** setLoader */
    public synchronized void a(Class type, com.badlogic.gdx.a.a.b loader) { loaders.put(type, loader); }

    /** load */
    public synchronized void b(String fileName, Class type) { a(fileName, type, null); }

    /** load with parameters */
    public synchronized void a(String fileName, Class type, c params) {
        Integer n = refs.get(fileName);
        if (n != null) { refs.put(fileName, n + 1); return; }
        refs.put(fileName, 1);
        queue.add(new Task(fileName, type, params));
    }

    /** get: a queued asset is loaded on the spot. */
    public synchronized Object a(String fileName) {
        // Loads a queued asset here, where libGDX's get throws for any asset not yet loaded.
        if (!assets.containsKey(fileName)) {
            Task t = null;
            for (Task q : queue) if (q.name.equals(fileName)) { t = q; break; }
            if (t == null) throw new RuntimeException("Asset not loaded: " + fileName);
            queue.remove(t);
            load(t);
        }
        return assets.get(fileName);
    }

    /** update: loads everything queued; true when nothing is left. */
    public synchronized boolean a() {
        while (!queue.isEmpty()) load(queue.remove(0));
        // Always true after one call; libGDX's update loads step by step and may return false.
        return true;
    }

    /** finishLoading: loads everything queued (GameAssets.clear() runs it before get). */
    public synchronized void b() {
        a();
    }

    /** unload */
    public synchronized void b(String fileName) {
        Integer n = refs.get(fileName);
        if (n == null) return;
        if (n > 1) { refs.put(fileName, n - 1); return; }
        refs.remove(fileName);
        queue.removeIf(t -> t.name.equals(fileName));
        if (assets.containsKey(fileName)) dispose(assets.remove(fileName));
    }

    public synchronized boolean isLoaded(String fileName) { return assets.containsKey(fileName); }

    public synchronized float getProgress() {
        int total = loadedCount + queue.size();
        return total == 0 ? 1f : loadedCount / (float) total;
    }

    private void load(Task t) {
        com.badlogic.gdx.c.a_2 file = resolver.a(t.name);
        Object asset;
        com.badlogic.gdx.a.a.b loader = loaders.get(t.type);
        try {
            if (loader != null) {
                // The dependency list is ignored, while libGDX loads dependencies first.
                loader.a(t.name, file, t.params);
                loader.b(t.name, file, t.params);
                asset = loader.a(this, t.name, file, t.params);
            } else if (t.type == com.badlogic.gdx.graphics.g2d.ad.class) {
                asset = new com.badlogic.gdx.graphics.g2d.ad(file);
            } else {
                throw new RuntimeException("No loader for type: " + t.type.getName());
            }
        } catch (RuntimeException e) {
            refs.remove(t.name);
            throw new RuntimeException("Couldn't load asset: " + t.name, e);
        }
        assets.put(t.name, asset);
        loadedCount++;
    }

    private static void dispose(Object o) {
        if (o instanceof com.badlogic.gdx.utils.j) ((com.badlogic.gdx.utils.j) o).c();
    }
}
