// Stand-in for libGDX's ShaderProgram: keeps the sources, compiles nothing.
package com.badlogic.gdx.graphics.glutils;

public class ShaderProgram {
    public final String vertexShaderSource, fragmentShaderSource;

    public ShaderProgram(String vertex, String fragment) { vertexShaderSource = vertex; fragmentShaderSource = fragment; }

    /**
     * Always true; libGDX reports whether compilation succeeded.
     */
    public boolean isCompiled() { return true; }
}
