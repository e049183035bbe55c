/*
 * Keeps sources by name from register and builds a ShaderImpl for a name only when get first asks
 * for it, then caches the result. Registering a name again replaces its sources but not a shader
 * already built, which get keeps returning.
 */
package northern.captain.seabattle.shader;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the shaders from their registered sources and keeps one per name.
 */
public final class ShaderManager {
	private final Map<String, ShaderSource> sources = new HashMap<String, ShaderSource>();
	private final Map<String, ShaderBase> shaders = new HashMap<String, ShaderBase>();

	public void register(String name, String vertexSource, String fragmentSource) {
		sources.put(name, new ShaderSource(vertexSource, fragmentSource));
	}

	/** The shader of the name, built on first use; null for an unknown name. */
	public ShaderBase get(String name) {
		ShaderBase shader = shaders.get(name);
		if (shader == null) {
			ShaderSource src = sources.get(name);
			if (src == null) {
				return null;
			}
			shader = new ShaderImpl(this, src.vertexSource, src.fragmentSource);
			shaders.put(name, shader);
		}
		return shader;
	}
}
