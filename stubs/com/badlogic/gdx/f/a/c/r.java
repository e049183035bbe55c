// Stand-in for libGDX's TextureRegionDrawable (renamed build): min size from the region.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.graphics.g2d.ak;

public class r extends b {
	private ak region;

	public r() {}

	public r(ak region) { a(region); }

	/** setRegion */
	public void a(ak region) {
		this.region = region;
		if (region != null) {
			setMinWidth(region.getRegionWidth());
			setMinHeight(region.getRegionHeight());
		}
	}

	/** getRegion */
	public ak h() { return region; }
}
