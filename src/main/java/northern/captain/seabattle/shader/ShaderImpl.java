/*
 * Shader program that keeps a reference to its ShaderManager; its apply hook does nothing.
 */
package northern.captain.seabattle.shader;

final class ShaderImpl extends ShaderBase {
	final ShaderManager owner;

	ShaderImpl(ShaderManager shader, String vertexSource, String fragmentSource) {
		super(vertexSource, fragmentSource);
		owner = shader;
	}
	
	@Override
	public final void apply() {
	}
}
