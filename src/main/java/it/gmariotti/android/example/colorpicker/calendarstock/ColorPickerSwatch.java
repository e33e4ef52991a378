package it.gmariotti.android.example.colorpicker.calendarstock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * One round colour swatch of the colour picker. A tap reports its colour to the listener.
 */
public class ColorPickerSwatch extends ImageView {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	public ColorPickerSwatch(Context context, final int color, boolean checked, final OnColorSelectedListener listener) {
		super(context);
		float density = getResources().getDisplayMetrics().density;

		// The thin grey outline keeps very light colours visible on a light dialog.
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(color);
		circle.setStroke((int) Math.max(1, density), Color.LTGRAY);
		setBackgroundDrawable(circle);

		// The selected colour gets a white dot with a dark ring in its middle.
		if (checked) {
			int markSize = (int) (16 * density);
			GradientDrawable mark = new GradientDrawable();
			mark.setShape(GradientDrawable.OVAL);
			mark.setColor(Color.WHITE);
			mark.setStroke((int) (2 * density), Color.DKGRAY);
			mark.setSize(markSize, markSize);
			setScaleType(ScaleType.CENTER);
			setImageDrawable(mark);
		}

		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onColorSelected(color);
				}
			}
		});
	}
}
