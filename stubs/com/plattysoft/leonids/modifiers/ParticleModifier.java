// Stand-in for the particle library, which is not served: a modifier changes a particle's
// view according to the particle's age, after the system has set its base scale and alpha.
package com.plattysoft.leonids.modifiers;

import android.view.View;

public interface ParticleModifier {

	void apply(View particle, long ageMs);

	/** How far ageMs is from startMs (0) to endMs (1). */
	static float fraction(long ageMs, long startMs, long endMs) {
		if (ageMs <= startMs) {
			return 0;
		}
		return ageMs >= endMs ? 1 : (ageMs - startMs) / (float) (endMs - startMs);
	}
}
