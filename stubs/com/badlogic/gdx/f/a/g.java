// Stand-in for libGDX's EventListener (scene2d, renamed build): handle returns true when the event was used.
package com.badlogic.gdx.f.a;

public interface g {
	boolean handle(f event);
}
