// Stand-in for libGDX's TextureAtlas (renamed build): reads .atlas page and region names and sizes, no GL.
package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.badlogic.gdx.graphics.q;

public class ad {
    /** AtlasRegion: a TextureRegion with its atlas name, index, packing offsets and nine-patch splits. */
    public static class Region extends ak {
        public final String name;
        public int index = -1;
        public float offsetX, offsetY;
        public int originalWidth, originalHeight;
        public boolean rotate;
        public int[] splits, pads;

        public Region(q texture, String name) { super(texture, 0, 0, 0, 0); this.name = name; }

        @Override
        public String toString() { return name + "[" + regionX + "," + regionY + " " + regionWidth + "x" + regionHeight + "]"; }
    }

    private final List<q> pages = new ArrayList<>();
    private final List<Region> regions = new ArrayList<>();

    public ad() {}

    public ad(com.badlogic.gdx.c.a_2 packFile) {
        // Only the pack text is read: libGDX's TextureAtlas also loads a Texture for each page
        // image, while pages here are name-and-size objects with no GL.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(packFile.b(), StandardCharsets.UTF_8))) {
            parse(in);
        } catch (IOException e) {
            throw new RuntimeException("Error reading pack file: " + packFile, e);
        }
    }

    private void parse(BufferedReader in) throws IOException {
        q page = null;
        Region region = null;
        for (String line; (line = in.readLine()) != null; ) {
            String t = line.trim();
            if (t.isEmpty()) { page = null; region = null; continue; }
            boolean indented = Character.isWhitespace(line.charAt(0));
            int colon = t.indexOf(':');
            if (page == null) {
                page = new q(t, 0, 0);
                pages.add(page);
            } else if (indented && region != null && colon > 0) {
                regionField(region, t.substring(0, colon).trim(), ints(t.substring(colon + 1)), t.substring(colon + 1).trim());
            } else if (!indented && colon > 0 && region == null) {
                String key = t.substring(0, colon).trim();
                if (key.equals("size")) {
                    int[] v = ints(t.substring(colon + 1));
                    if (v.length >= 2) { page.width = v[0]; page.height = v[1]; }
                }
                // format, filter, repeat, pma: nothing to keep
            } else {
                region = new Region(page, t);
                regions.add(region);
            }
        }
        for (Region r : regions) {
            if (r.originalWidth == 0 && r.originalHeight == 0) { r.originalWidth = r.regionWidth; r.originalHeight = r.regionHeight; }
            q tex = r.l();
            // With no size line, a page grows to fit its regions; libGDX takes the page size from
            // the loaded image.
            tex.width = Math.max(tex.width, r.regionX + (r.rotate ? r.regionHeight : r.regionWidth));
            tex.height = Math.max(tex.height, r.regionY + (r.rotate ? r.regionWidth : r.regionHeight));
        }
    }

    private static void regionField(Region r, String key, int[] v, String raw) {
        switch (key) {
            case "rotate": r.rotate = raw.equals("true") || raw.equals("90"); break;
            case "xy": if (v.length >= 2) { r.regionX = v[0]; r.regionY = v[1]; } break;
            case "size": if (v.length >= 2) { r.regionWidth = v[0]; r.regionHeight = v[1]; } break;
            case "bounds": if (v.length >= 4) { r.regionX = v[0]; r.regionY = v[1]; r.regionWidth = v[2]; r.regionHeight = v[3]; } break;
            case "orig": if (v.length >= 2) { r.originalWidth = v[0]; r.originalHeight = v[1]; } break;
            case "offset": if (v.length >= 2) { r.offsetX = v[0]; r.offsetY = v[1]; } break;
            case "offsets": if (v.length >= 4) { r.offsetX = v[0]; r.offsetY = v[1]; r.originalWidth = v[2]; r.originalHeight = v[3]; } break;
            case "index": if (v.length >= 1) r.index = v[0]; break;
            case "split": r.splits = v; break;
            case "pad": r.pads = v; break;
            default: break;
        }
    }

    private static int[] ints(String s) {
        String[] parts = s.split(",");
        int[] out = new int[parts.length];
        int n = 0;
        for (String p : parts) {
            try { out[n++] = Integer.parseInt(p.trim()); } catch (NumberFormatException e) { return new int[0]; }
        }
        return out;
    }

    /** findRegion: the first region with this name, or null. */
    public ak a(String name) {
        for (Region r : regions) if (r.name.equals(name)) return r;
        // Prints a note to System.err on a miss; libGDX's findRegion only returns null.
        System.err.println("TextureAtlas: no region named '" + name + "'");
        return null;
    }

    public List<Region> getRegions() { return Collections.unmodifiableList(regions); }

    public List<q> getTextures() { return Collections.unmodifiableList(pages); }
}
