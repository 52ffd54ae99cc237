/*
 * Renders the LED screen's content and turns it into the bytes the card is sent. render draws the
 * dial at the left, the time at the right and the text clipped between them, at one pixel per LED.
 * leds maps every pixel to its nearest PALETTE index, and both onDraw and createDataFile start
 * from it, so the preview and the file show the same LEDs. MainActivity and its listeners set the
 * public fields and setters, then call invalidate. createDataFile and the border also read
 * MainActivity's settingsBytes and borderColor, so the view has to sit inside a MainActivity.
 */
package com.weltera.wifiled;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * The LED preview: the text, the dial and the time drawn on a W x H grid of LEDs, one dot each.
 * createDataFile() writes what it shows as the program file: a HEADER-byte header (the main
 * screen's settingsBytes with the screen size and type filled in), then the W x H LEDs row by row,
 * one byte each, 0 for an LED that is off and 1 + the colour position for a lit one.
 */
public class LedView extends View {
	/**
	 * settingsBytes has this length, and createDataFile writes up to index 63, so the header
	 * cannot be shorter than 64.
	 */
	static final int HEADER = 64;
	/** Off, then the colour list's colours: red, green, yellow, blue, purple, cyan, white. */
	static final int[] PALETTE = {0xFF000000, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00, 0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF};
	/**
	 * Screen pixels per LED side in the preview; each LED is drawn DOT - 1 wide, which leaves a
	 * one-pixel gap between them.
	 */
	static final int DOT = 3;

	/**
	 * w and h count LEDs, not pixels, while size and paintColor are spinner positions rather than
	 * a text size or a colour.
	 */
	private int w = 128, h = 32, size, paintColor;
	private String text = "";
	private Typeface font = Typeface.DEFAULT;
	private boolean fontB;
	public boolean fontRotate, fontReverse, largeTime;
	/** Time display 0 off, 1 hh:mm, 2 hh:mm:ss; dial 0 off, 1 round, 2 square. */
	public int timeFlag, clockFlag, clockColor, timingColor, showMode, step, heightOffset, screenType;
	boolean border;
	public String filePath;
	private final Paint dot = new Paint();

	public LedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Reversed text shows its characters last to first. */
	public void setText(String text) {
		// The flag is read only when the text is set, so a change to fontReverse shows at the next
		// setText.
		this.text = fontReverse ? new StringBuilder(text).reverse().toString() : text;
	}

	public void setW(int w) {
		this.w = w;
		// requestLayout is needed because the measured size is w times DOT.
		requestLayout();
	}

	public void setH(int h) {
		this.h = h;
		requestLayout();
	}

	/** The font size position: 8 + 2 * position LEDs. */
	public void setSize(int position) {
		size = position;
	}

	public void setPaintColor(int position) {
		paintColor = position;
	}

	public void setFont(Typeface typeface, String name) {
		font = typeface;
	}

	public void setFontB(boolean bold) {
		fontB = bold;
	}

	public int getDisplayWidth() {
		return w;
	}

	public int getDisplayHeight() {
		return h;
	}

	private static int colour(int position) {
		// Maps a list position to a lit colour and never to PALETTE[0]. For example position 0 is
		// red, 6 is white and 7 wraps back to red, while negative positions clamp to red.
		return PALETTE[1 + Math.max(0, position) % (PALETTE.length - 1)];
	}

	/** Draws the screen's content into a W x H bitmap: one pixel an LED. */
	Bitmap render() {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(PALETTE[0]);
		Paint paint = new Paint();
		paint.setAntiAlias(false);
		// The dial takes an h-wide square at the left and the time 48 LEDs, or 64 when large, at
		// the right. For example, with w 128, h 32, a dial and a small time, the text runs from 32
		// to 80.
		int left = clockFlag != 0 ? h : 0;
		int right = w - (timeFlag != 0 ? (largeTime ? 64 : 48) : 0);
		Calendar now = Calendar.getInstance();
		if (clockFlag != 0) {
			paint.setColor(colour(clockColor));
			paint.setStyle(Paint.Style.STROKE);
			// The radius sits one LED in from the edge so the stroke stays inside the h-wide
			// square.
			float r = h / 2f - 1;
			if (clockFlag == 1)
				canvas.drawCircle(h / 2f, h / 2f, r, paint);
			else
				canvas.drawRect(0, 0, h - 1, h - 1, paint);
			// 30 degrees per hour plus the minute's share, so 3:30 gives 105 degrees. Angles run
			// clockwise from twelve, hence sin for x and minus cos for y.
			double hour = Math.toRadians((now.get(Calendar.HOUR) + now.get(Calendar.MINUTE) / 60.0) * 30);
			// 6 degrees per minute; the minute hand is 0.8 of the radius and the hour hand half of
			// it.
			double minute = Math.toRadians(now.get(Calendar.MINUTE) * 6);
			canvas.drawLine(h / 2f, h / 2f, h / 2f + (float) (Math.sin(hour) * r / 2), h / 2f - (float) (Math.cos(hour) * r / 2), paint);
			canvas.drawLine(h / 2f, h / 2f, h / 2f + (float) (Math.sin(minute) * r * 0.8), h / 2f - (float) (Math.cos(minute) * r * 0.8), paint);
			paint.setStyle(Paint.Style.FILL);
		}
		if (timeFlag != 0) {
			paint.setColor(colour(timingColor));
			paint.setTypeface(Typeface.MONOSPACE);
			paint.setTextSize(largeTime ? 14 : 10);
			// With timeFlag 1 the format has two fields, and the seconds argument is simply left
			// over.
			String time = String.format(timeFlag == 1 ? "%02d:%02d" : "%02d:%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
			// Drawn from right, the left edge of the time's area, with the baseline a third of the
			// text size below the middle.
			canvas.drawText(time, right, h / 2f + paint.getTextSize() / 3, paint);
		}
		canvas.save();
		// Keeps long or shifted text off the dial and the time; the restore below undoes both the
		// clip and any rotation.
		canvas.clipRect(left, 0, right, h);
		paint.setColor(colour(paintColor));
		paint.setTypeface(fontB ? Typeface.create(font, Typeface.BOLD) : font);
		paint.setFakeBoldText(fontB);
		paint.setTextSize(8 + 2 * size);
		// Centres a height of 0.7 of the text size, then adds the vertical offset. For example, h
		// 32 and size 16 give (32 + 11.2) / 2 = 21.6.
		float baseline = (h + paint.getTextSize() * 0.7f) / 2 + heightOffset;
		if (fontRotate) {
			// Turns the text a quarter clockwise about the area's centre; the coordinates that
			// follow are in the rotated frame, and step and heightOffset still shift the text.
			canvas.rotate(90, (left + right) / 2f, h / 2f);
			canvas.drawText(text, (left + right) / 2f - h / 2f + step, h / 2f - (right - left) / 2f + paint.getTextSize() + heightOffset, paint);
		} else {
			// step shifts the text sideways inside the clip.
			canvas.drawText(text, left + step, baseline, paint);
		}
		canvas.restore();
		// Drawn after restore, so the border covers the whole edge, over the dial and the time.
		if (border) {
			int lace = getContext().getSharedPreferences("WelteRa", Context.MODE_PRIVATE).getInt("laceIdx", 0);
			int c = colour(((MainActivity) getContext()).borderColor - 1);
			for (int x = 0; x < w; x++)
				for (int y = 0; y < h; y++)
					if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && (lace == 0 || (x + y) / (lace + 1) % 2 == 0))
						bitmap.setPixel(x, y, c);
		}
		return bitmap;
	}

	/** The LEDs as colour indices into PALETTE, row by row; a pixel takes the nearest colour. */
	byte[] leds() {
		Bitmap bitmap = render();
		byte[] leds = new byte[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Nearest colour by squared RGB distance, with alpha ignored. An exact palette
				// colour gives distance 0, and ties keep the lower index because the comparison is
				// strict.
				int p = bitmap.getPixel(x, y), best = 0, bestDistance = Integer.MAX_VALUE;
				for (int i = 0; i < PALETTE.length; i++) {
					int dr = (p >> 16 & 0xff) - (PALETTE[i] >> 16 & 0xff), dg = (p >> 8 & 0xff) - (PALETTE[i] >> 8 & 0xff), db = (p & 0xff) - (PALETTE[i] & 0xff);
					int distance = dr * dr + dg * dg + db * db;
					if (distance < bestDistance) {
						bestDistance = distance;
						best = i;
					}
				}
				// Row-major order, which onDraw decodes again with i % w and i / w.
				leds[y * w + x] = (byte) best;
			}
		}
		return leds;
	}

	/**
	 * Writes the program file. Header: 0-1 width, 2-3 height, 4 screen type, then the main
	 * screen's settingsBytes (5 OE, 6 data, 7 fast set mode, 55 show, 56 speed, 57 stop), with 48
	 * background, 49 its colour, 50-54 the background's speed, hour, minute and positions, 58 move,
	 * 59 border, 60 border colour and 61-63 the lace's index, move and speed from the preferences.
	 */
	public void createDataFile() throws IOException {
		// A copy, so the sizes and preference values written below never change the activity's
		// settingsBytes.
		byte[] header = ((MainActivity) getContext()).settingsBytes.clone();
		SharedPreferences p = getContext().getSharedPreferences("WelteRa", Context.MODE_PRIVATE);
		String[] keys = {"background", "bkColor", "bgSpeed", "bgHour", "bgMinute", "bgHorizontal", "bgVertical"};
		// Bytes 48 to 54 follow the order of keys; a stored value above 255 keeps only its low
		// byte.
		for (int i = 0; i < keys.length; i++)
			header[48 + i] = (byte) p.getInt(keys[i], 0);
		header[58] = (byte) p.getInt("move", 0);
		header[59] = (byte) (border ? 1 : 0);
		header[60] = ((MainActivity) getContext()).borderColor;
		header[61] = (byte) p.getInt("laceIdx", 0);
		header[62] = (byte) p.getInt("laceMove", 0);
		header[63] = (byte) p.getInt("laceSpeed", 0);
		// Width and height go high byte first, so 128 gives 0x00 0x80.
		header[0] = (byte) (w >> 8);
		header[1] = (byte) w;
		header[2] = (byte) (h >> 8);
		header[3] = (byte) h;
		// Written after the copy, so screenType, not what applyScreenType put in settingsBytes[4],
		// is what the file carries.
		header[4] = (byte) screenType;
		// The same file in app storage is overwritten each time. filePath is set only after every
		// write succeeds, and buildUploadRequest reads this file's length.
		File file = new File(getContext().getFilesDir(), "program.bin");
		FileOutputStream out = new FileOutputStream(file);
		out.write(header);
		// leds() renders again, so the file holds the content at the moment of writing, current
		// time included.
		out.write(leds());
		out.close();
		filePath = file.getPath();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// DOT pixels per LED, whatever the parent's constraints.
		setMeasuredDimension(w * DOT, h * DOT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		byte[] leds = leds();
		canvas.drawColor(0xFF202020);
		RectF r = new RectF();
		for (int i = 0; i < leds.length; i++) {
			// Off LEDs are grey, lighter than the background, so the grid of dots stays visible.
			dot.setColor(leds[i] == 0 ? 0xFF404040 : PALETTE[leds[i]]);
			r.set(i % w * DOT, i / w * DOT, i % w * DOT + DOT - 1, i / w * DOT + DOT - 1);
			canvas.drawRect(r, dot);
		}
	}
}
