/*
 * Base for shader programs compiled from vertex and fragment source, adding an apply hook that
 * subclasses define.
 */
package northern.captain.seabattle.shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public abstract class ShaderBase extends ShaderProgram {

	public ShaderBase(String vertexShader, String fragmentShader) {
		super(vertexShader, fragmentShader);
	}
	
	public abstract void apply();
}
