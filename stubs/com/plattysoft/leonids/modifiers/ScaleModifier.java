// Stand-in for the particle library, which is not served: scales a particle from
// initialScale to finalScale between startMs and endMs of its life.
package com.plattysoft.leonids.modifiers;

import android.view.View;

public class ScaleModifier implements ParticleModifier {

	private final float initialScale;
	private final float finalScale;
	private final long startMs;
	private final long endMs;

	public ScaleModifier(float initialScale, float finalScale, long startMs, long endMs) {
		this.initialScale = initialScale;
		this.finalScale = finalScale;
		this.startMs = startMs;
		this.endMs = endMs;
	}

	@Override
	public void apply(View particle, long ageMs) {
		float fraction = ParticleModifier.fraction(ageMs, startMs, endMs);
		float scale = initialScale + (finalScale - initialScale) * fraction;
		// Multiplies, so it combines with the system's scale range.
		particle.setScaleX(particle.getScaleX() * scale);
		particle.setScaleY(particle.getScaleY() * scale);
	}
}
