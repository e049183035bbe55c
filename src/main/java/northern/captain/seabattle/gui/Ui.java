/*
 * Keeps one shared render state for all screens. Callers ask for frames with requestRender or
 * continuous mode, and the render loop drains them with takeRenderRequest. Stages being shown are
 * stacked so that the display layers stay on the newest one.
 */
package northern.captain.seabattle.gui;

import com.badlogic.gdx.f.a.j;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ac;

import java.util.ArrayList;
import java.util.List;

import northern.captain.seabattle.ui.AssetPaths;

/**
 * Render host of the screens: the shared sprite batch, render requests (one frame or continuous),
 * the stages of the screens shown, and posting to the game thread.
 */
public final class Ui {
	public static final Ui instance = new Ui();

	public final a_2 batch = new ac();

	private final List<j> stages = new ArrayList<j>();
	private volatile boolean continuous;
	private volatile int renderRequests;
	private long frameStart = System.nanoTime();

	public void requestRender() {
		renderRequests++;
	}

	/** Takes the pending render requests; true if a frame was asked for. */
	public boolean takeRenderRequest() {
		// In continuous mode this answers true every time. The count is cleared either way, so
		// three requests made before a frame yield a single frame.
		boolean asked = renderRequests > 0 || continuous;
		renderRequests = 0;
		return asked;
	}

	public void requestContinuousRendering() {
		continuous = true;
	}

	public void stopContinuousRendering() {
		continuous = false;
	}

	public boolean isContinuousRendering() {
		return continuous;
	}

	public void resetFrameTime() {
		frameStart = System.nanoTime();
	}

	public float getFrameTime() {
		// Seconds since the last resetFrameTime: 16,000,000 ns gives 0.016.
		return (System.nanoTime() - frameStart) / 1e9f;
	}

	/** Draws the display layers on top of the screen (nothing to draw without GL). */
	public void drawOverlay(a_2 batch) {
	}

	public float getScale() {
		// Falls back to 1 before AssetPaths.Distances is set, so scale(v) then returns v
		// unchanged.
		return AssetPaths.Distances == null ? 1f : AssetPaths.Distances.getScale();
	}

	public float scale(float v) {
		return v * getScale();
	}

	public void post(Runnable r) {
		com.badlogic.gdx.g.a.a(r);
	}

	public boolean isHeaderVisible() {
		return false;
	}

	public boolean isFooterVisible() {
		return false;
	}

	/** A screen was left: its animations no longer need continuous frames. */
	public void onScreenLeft() {
		continuous = false;
		// One more frame is still asked for, so the next screen is drawn even with continuous mode
		// off.
		requestRender();
	}

	/** A screen's stage is shown: the display layers go on top of it. */
	public void registerStage(j stage) {
		stages.add(stage);
		if (AssetPaths.Distances != null) {
			AssetPaths.Distances.attach(stage);
		}
		requestRender();
	}

	/** A screen's stage is left: what it put on the display layers goes with it. */
	public void unregisterStage(j stage) {
		stages.remove(stage);
		// The layers come off the stage that was left and move to the last stage still registered,
		// the most recently shown one; with none left they stay detached.
		if (AssetPaths.Distances != null) AssetPaths.Distances.detach();
		if (AssetPaths.Distances != null && !stages.isEmpty()) {
			AssetPaths.Distances.attach(stages.get(stages.size() - 1));
		}
	}
}
