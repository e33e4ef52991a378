// Stand-in for the particle library, which is not served: fades a particle from initialAlpha
// to finalAlpha (0-255) between startMs and endMs of its life.
package com.plattysoft.leonids.modifiers;

import android.view.View;

public class AlphaModifier implements ParticleModifier {

	private final int initialAlpha;
	private final int finalAlpha;
	private final long startMs;
	private final long endMs;

	public AlphaModifier(int initialAlpha, int finalAlpha, long startMs, long endMs) {
		this.initialAlpha = initialAlpha;
		this.finalAlpha = finalAlpha;
		this.startMs = startMs;
		this.endMs = endMs;
	}

	@Override
	public void apply(View particle, long ageMs) {
		float fraction = ParticleModifier.fraction(ageMs, startMs, endMs);
		float alpha = initialAlpha + (finalAlpha - initialAlpha) * fraction;
		// Multiplies, so it combines with the system's fade out.
		particle.setAlpha(particle.getAlpha() * alpha / 255f);
	}
}
