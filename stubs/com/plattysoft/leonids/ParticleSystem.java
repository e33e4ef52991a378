// Stand-in for the particle library, which is not served: a small particle system that flies
// ImageViews of one drawable over the activity's window. A Handler on the main looper moves
// them about every 33 ms and stops once emitting has ended and every particle is gone.
package com.plattysoft.leonids;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.plattysoft.leonids.modifiers.ParticleModifier;

public class ParticleSystem {

	private static final long FRAME_MS = 33;

	private final Activity activity;
	private final ViewGroup parentView;
	private final int maxParticles;
	private final int drawableResId;
	private final long timeToLive;
	private final float halfWidth;
	private final float halfHeight;

	private final Random random = new Random();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Particle> particles = new ArrayList<Particle>();
	private final List<ParticleModifier> modifiers = new ArrayList<ParticleModifier>();

	// Speeds in px per ms, either by x and y components or by module and angle (degrees).
	private boolean speedByComponents;
	private float minSpeedX, maxSpeedX, minSpeedY, maxSpeedY;
	private float minSpeed, maxSpeed, minAngle, maxAngle;
	// Acceleration in px per ms squared.
	private float accelerationX, accelerationY;
	private float minRotation, maxRotation;
	private float minRotationSpeed, maxRotationSpeed;
	private float minScale = 1, maxScale = 1;
	private long fadeOut;
	private Interpolator fadeOutInterpolator = new LinearInterpolator();

	private float emitterX, emitterY;
	private boolean emitting;
	private int particlesPerSecond;
	private long emittingTime;
	private long emitStart;
	private int emitted;

	public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
		this.activity = activity;
		// Particles are added to the window's decor view, one ImageView each. The library by
		// default draws them all inside a single view added to the activity's content view
		// (android.R.id.content).
		this.parentView = (ViewGroup) activity.getWindow().getDecorView();
		this.maxParticles = maxParticles;
		this.drawableResId = drawableResId;
		this.timeToLive = timeToLive;
		Drawable drawable = activity.getDrawable(drawableResId);
		halfWidth = drawable.getIntrinsicWidth() / 2f;
		halfHeight = drawable.getIntrinsicHeight() / 2f;
	}

	public ParticleSystem setSpeedByComponentsRange(float minX, float maxX, float minY, float maxY) {
		speedByComponents = true;
		minSpeedX = minX;
		maxSpeedX = maxX;
		minSpeedY = minY;
		maxSpeedY = maxY;
		return this;
	}

	public ParticleSystem setSpeedModuleAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
		speedByComponents = false;
		this.minSpeed = minSpeed;
		this.maxSpeed = maxSpeed;
		this.minAngle = minAngle;
		this.maxAngle = maxAngle;
		return this;
	}

	public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
		return setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 360);
	}

	// Angle in degrees: 0 is right, 90 is down.
	public ParticleSystem setAcceleration(float value, int angle) {
		accelerationX = (float) (value * Math.cos(Math.toRadians(angle)));
		accelerationY = (float) (value * Math.sin(Math.toRadians(angle)));
		return this;
	}

	public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
		minRotation = minAngle;
		maxRotation = maxAngle;
		return this;
	}

	// Degrees per second.
	public ParticleSystem setRotationSpeed(float rotationSpeed) {
		return setRotationSpeedRange(rotationSpeed, rotationSpeed);
	}

	public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
		this.minRotationSpeed = minRotationSpeed;
		this.maxRotationSpeed = maxRotationSpeed;
		return this;
	}

	public ParticleSystem setScaleRange(float minScale, float maxScale) {
		this.minScale = minScale;
		this.maxScale = maxScale;
		return this;
	}

	// Particles fade to transparent over the last milliseconds of their life.
	public ParticleSystem setFadeOut(long milliseconds) {
		return setFadeOut(milliseconds, new LinearInterpolator());
	}

	public ParticleSystem setFadeOut(long milliseconds, Interpolator interpolator) {
		fadeOut = milliseconds;
		fadeOutInterpolator = interpolator;
		return this;
	}

	public ParticleSystem addModifier(ParticleModifier modifier) {
		modifiers.add(modifier);
		return this;
	}

	public void oneShot(View emitter, int numParticles) {
		setEmitter(emitter);
		emitting = false;
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < numParticles && particles.size() < maxParticles; i++) {
			particles.add(new Particle(now));
		}
		startFrames();
	}

	// Keeps emitting until the activity is destroyed.
	public void emit(View emitter, int particlesPerSecond) {
		emit(emitter, particlesPerSecond, -1);
	}

	public void emit(View emitter, int particlesPerSecond, int emittingTime) {
		setEmitter(emitter);
		this.particlesPerSecond = particlesPerSecond;
		this.emittingTime = emittingTime;
		emitStart = SystemClock.uptimeMillis();
		emitted = 0;
		emitting = true;
		startFrames();
	}

	private void setEmitter(View emitter) {
		int[] location = new int[2];
		emitter.getLocationInWindow(location);
		emitterX = location[0] + emitter.getWidth() / 2f;
		emitterY = location[1] + emitter.getHeight() / 2f;
	}

	private void startFrames() {
		handler.removeCallbacks(frame);
		frame.run();
	}

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			if (activity.isDestroyed()) {
				emitting = false;
			}
			if (emitting) {
				long elapsed = now - emitStart;
				if (emittingTime >= 0 && elapsed > emittingTime) {
					elapsed = emittingTime;
					emitting = false;
				}
				// The first particle leaves at once, the others at the given rate.
				int due = (int) (particlesPerSecond * elapsed / 1000f) + 1;
				while (emitted < due) {
					emitted++;
					if (particles.size() < maxParticles) {
						particles.add(new Particle(now));
					}
				}
			}
			Iterator<Particle> iterator = particles.iterator();
			while (iterator.hasNext()) {
				Particle particle = iterator.next();
				long age = now - particle.birth;
				if (age >= timeToLive || activity.isDestroyed()) {
					parentView.removeView(particle.view);
					iterator.remove();
				} else {
					particle.update(age);
				}
			}
			if (emitting || !particles.isEmpty()) {
				handler.postDelayed(this, FRAME_MS);
			}
		}
	};

	private float pick(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	private class Particle {
		final ImageView view;
		final long birth;
		final float speedX, speedY, rotation, rotationSpeed, scale;

		Particle(long birth) {
			this.birth = birth;
			if (speedByComponents) {
				speedX = pick(minSpeedX, maxSpeedX);
				speedY = pick(minSpeedY, maxSpeedY);
			} else {
				float speed = pick(minSpeed, maxSpeed);
				double angle = Math.toRadians(pick(minAngle, maxAngle));
				speedX = (float) (speed * Math.cos(angle));
				speedY = (float) (speed * Math.sin(angle));
			}
			rotation = pick(minRotation, maxRotation);
			rotationSpeed = pick(minRotationSpeed, maxRotationSpeed);
			scale = pick(minScale, maxScale);
			view = new ImageView(activity);
			view.setImageResource(drawableResId);
			parentView.addView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		void update(long age) {
			float t = age;
			view.setTranslationX(emitterX + speedX * t + accelerationX * t * t / 2 - halfWidth);
			view.setTranslationY(emitterY + speedY * t + accelerationY * t * t / 2 - halfHeight);
			view.setRotation(rotation + rotationSpeed * t / 1000);
			view.setScaleX(scale);
			view.setScaleY(scale);
			float alpha = 1;
			if (fadeOut > 0 && age > timeToLive - fadeOut) {
				float fraction = (age - (timeToLive - fadeOut)) / (float) fadeOut;
				alpha = 1 - fadeOutInterpolator.getInterpolation(fraction);
			}
			view.setAlpha(alpha);
			for (ParticleModifier modifier : modifiers) {
				modifier.apply(view, age);
			}
		}
	}
}
