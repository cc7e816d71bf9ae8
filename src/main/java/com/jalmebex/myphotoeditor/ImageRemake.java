/*
 * Decodes the PNG bytes it is started with and shrinks them to the given width if wider, then
 * shows the result. Each tool button builds a new bitmap from currentBmp and shows it, so tools
 * stack on one another. The tools draw only into newly created or copied bitmaps, never into
 * originalBmp, which lets RESET go back to the starting image. Done encodes whatever currentBmp
 * holds at that moment.
 */
package com.jalmebex.myphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrera.photocollage.pro.R;

import java.io.ByteArrayOutputStream;

/**
 * Photo editor. Opened with the PNG bytes under "byteArray", the screen width under
 * "picresolution" and the tool names under "tool_title"; one button per tool, each applied to the
 * current image. Done returns the result's PNG bytes under "Image"; Back cancels.
 */
public class ImageRemake extends Activity implements View.OnClickListener {
	/**
	 * originalBmp is the decoded and possibly scaled input that RESET returns to; currentBmp is
	 * the image shown on screen and sent back by Done.
	 */
	private Bitmap originalBmp, currentBmp;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_remake);
		imageView = (ImageView) findViewById(R.id.remake_image);
		byte[] byteArray = getIntent().getByteArrayExtra("byteArray");
		originalBmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		// An image wider than the screen is scaled down to the screen width.
		int resolution = getIntent().getIntExtra("picresolution", 0);
		// The height keeps the aspect ratio and is computed in ints, multiplied before it is
		// divided: a 4000x3000 image at resolution 1080 becomes 1080x810.
		if (resolution > 0 && originalBmp.getWidth() > resolution) {
			originalBmp = Bitmap.createScaledBitmap(originalBmp, resolution,
					originalBmp.getHeight() * resolution / originalBmp.getWidth(), true);
		}
		currentBmp = originalBmp;
		imageView.setImageBitmap(currentBmp);

		LinearLayout tools = (LinearLayout) findViewById(R.id.remake_tools);
		// Each button's tag is its title, and onClick matches the tag against the tool names; a
		// title no branch matches leaves the image unchanged.
		for (String title : getIntent().getStringArrayExtra("tool_title")) {
			Button button = new Button(this);
			button.setText(title);
			button.setTag(title);
			button.setOnClickListener(this);
			tools.addView(button);
		}
		findViewById(R.id.remake_done).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument has no effect.
				currentBmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
				Intent data = new Intent();
				data.putExtra("Image", stream.toByteArray());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		Bitmap src = currentBmp;
		// size is the shorter side; CROP, BORDER, CIRCLE and ROUND all derive their geometry from
		// it.
		int w = src.getWidth(), h = src.getHeight(), size = Math.min(w, h);
		String tool = (String) v.getTag();
		if (tool.equals("CROP")) {
			// Takes the centred square: for 400x300, size is 300 and the cut starts at (50, 0).
			currentBmp = Bitmap.createBitmap(src, (w - size) / 2, (h - size) / 2, size, size);
		} else if (tool.equals("ORIENTATION")) {
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			// A quarter turn swaps width and height, so a 400x300 image becomes 300x400.
			currentBmp = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
		} else if (tool.equals("EFFECTS") || tool.equals("VINTAGE")) {
			ColorMatrix colorMatrix = new ColorMatrix();
			// Saturation 0 turns the image grey. For VINTAGE the scale is applied after that,
			// turning a grey of 200 into (200, 170, 130), a brown tint.
			colorMatrix.setSaturation(0);
			if (tool.equals("VINTAGE")) {
				ColorMatrix sepia = new ColorMatrix();
				sepia.setScale(1f, 0.85f, 0.65f, 1f);
				colorMatrix.postConcat(sepia);
			}
			Paint paint = new Paint();
			paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			currentBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			new Canvas(currentBmp).drawBitmap(src, 0, 0, paint);
		} else if (tool.equals("OVERLAY") || tool.equals("FRAMES")) {
			Bitmap art = BitmapFactory.decodeResource(getResources(),
					tool.equals("OVERLAY") ? R.drawable.remake_overlay : R.drawable.remake_frame);
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			// the overlay is blended at 40 % opacity; the frame is drawn as it is
			if (tool.equals("OVERLAY")) {
				paint.setAlpha(100);
			}
			currentBmp = src.copy(Bitmap.Config.ARGB_8888, true);
			// With a null source rectangle the whole art is stretched to w x h, so its own aspect
			// ratio is not kept.
			new Canvas(currentBmp).drawBitmap(art, null, new Rect(0, 0, w, h), paint);
		} else if (tool.equals("BORDER")) {
			// Integer division comes first: size 300 gives 15, and anything under 40 gives the
			// minimum of 2.
			float stroke = Math.max(2, size / 20);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(stroke);
			paint.setColor(Color.WHITE);
			currentBmp = src.copy(Bitmap.Config.ARGB_8888, true);
			// The stroke is centred on the rectangle's edge, so insetting by half its width keeps
			// all of it inside the bitmap.
			new Canvas(currentBmp).drawRect(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2, paint);
		} else if (tool.equals("CIRCLE") || tool.equals("ROUND")) {
			// CIRCLE cuts the centred square's circle; ROUND keeps the size and rounds the corners
			boolean circle = tool.equals("CIRCLE");
			int outW = circle ? size : w, outH = circle ? size : h;
			currentBmp = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(currentBmp);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			float radius = circle ? size / 2f : size / 8f;
			// The rounded rectangle acts as a mask. SRC_IN then keeps the photo's pixels only
			// where the mask is opaque, and everything outside it stays transparent.
			canvas.drawRoundRect(new RectF(0, 0, outW, outH), radius, radius, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// For CIRCLE the offsets are zero or negative, which centres the photo on the square:
			// 400x300 is drawn at (-50, 0). For ROUND both offsets are zero.
			canvas.drawBitmap(src, (outW - w) / 2, (outH - h) / 2, paint);
		} else if (tool.equals("RESET")) {
			// Drops every edit made since the screen opened.
			currentBmp = originalBmp;
		}
		imageView.setImageBitmap(currentBmp);
	}
}
