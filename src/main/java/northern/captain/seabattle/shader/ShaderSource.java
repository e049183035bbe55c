/*
 * Holds one vertex and fragment source pair as plain fields.
 */
package northern.captain.seabattle.shader;

final class ShaderSource {
	String vertexSource;
	String fragmentSource;

	ShaderSource(String vertex, String fragment) {
		vertexSource = vertex;
		fragmentSource = fragment;
	}

}
