/*
 * Builds the shared pieces of a text editor and a sticker picker that an editing screen binds onto
 * an already inflated layout. onCreate first fills several sticker and emoji arrays with raw
 * resource ids looked up by generated names. After that, initText wires a live text preview with
 * font, style, size and colour controls, and initSticker wires category buttons, grids and
 * horizontal strips. The colour dialog and initText read the same stored colour under the key
 * "color_4", and the dialog writes it back. Both sticker strips show one shared list, which grows
 * by one resource id per tapped grid cell.
 */
package com.zalrera.photocollage.pro;

import afzkl.development.colorpickerview.view.ColorPanelView;
import afzkl.development.colorpickerview.view.ColorPickerView;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrera.photocollage.pro.adapter.HListViewFontAdapter;
import com.zalrera.photocollage.pro.adapter.HListViewStickerAdapter;
import com.zalrera.photocollage.pro.adapter.StickerAdapter;
import com.zalrera.photocollage.pro.utils.AppConstant;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fragment with no layout of its own: callers pass the inflated root view to initText and
 * initSticker. onCreate must run before initSticker, because the adapters built there wrap arrays
 * that only onCreate fills.
 */
public class GeneralFragment extends Fragment {

    /**
     * Font picked in the font strip. Null means the platform default, which setTypeface(null,
     * style) uses with the requested style.
     */
    protected Typeface currentFace;
    protected SeekBar skbTextSize;
    protected int textStyle = -1;
    /**
     * Only bold is read by the code shown. It records whether the last style button applied bold,
     * so that a later font pick can reapply BOLD or NORMAL.
     */
    protected boolean bold = false, normal = false, italic = false, boldItalic = false;
    protected ImageButton btnDone, btnCancel, btnBold, btnNormal, btnItalic, btnBoldItalic;
    protected EditText edtText;
    protected TextView tvFinal,  btnColor;
    /**
     * hlvFont lists fonts for the text preview, and hlvSticker and hlvEmoji show the stickers
     * picked so far.
     */
    protected HListView hlvFont, hlvSticker, hlvEmoji;
    protected HListViewFontAdapter hlvFontAdapter;
    /**
     * Built from AppConstant.FONTS. A tapped position is also used as an index into
     * AppConstant.FONTS_NAME, so the two arrays must list the same fonts in the same order.
     */
    protected ArrayList<Integer> arrayListFont;
    protected Button btnOk, btnOkMeme;

    // Sticker
    protected Button btnSkLove, btnSkBeard, btnSkBirthday, btnSkHair, btnSkGlass, btnSkKid, btnSkMouth, btnSkWedding;
    protected LinearLayout lo_main_sticker;
    protected GridView gridViewSticker, gridViewEmoji;

    protected StickerAdapter stickerLoveAdapter, stickerHairAdapter, stickerMouthAdapter, stickerBirthdayAdapter,
            stickerChibiAdapter, stickerGlassAdapter, stickerBeardAdapter, stickerCuteAdapter, emojiAdapter, memeAdapter;

    /**
     * Filled in onCreate with 84 ids looked up by name.
     */
    protected int[] emoji;

    protected HListViewStickerAdapter hlvStickerAdapter,hLvEmojiAdapter;
    /**
     * Names the array that a sticker grid position indexes into. It starts as Love because
     * initSticker first shows the love adapter, and each category button then changes the adapter
     * and this value together.
     */
    protected TypeSticker typeSticker = TypeSticker.Love;
    /**
     * Resource ids of the picked stickers, in tap order, with repeats allowed. Both strip adapters
     * are built on this same list, so a pick made in either grid appears in both strips.
     */
    protected ArrayList<Integer> arrayListSticker = new ArrayList<>();

    /**
     * Left null until onCreate builds this array and the chibi and love arrays next to it by name
     * lookup.
     */
    protected int sticker_birthday[];
    protected int sticker_cute[];
    protected RelativeLayout lo_emoji;
    protected int sticker_chibi[];
    protected int sticker_love[];

    /**
     * One constant per sticker array that the sticker grid click handler switches on.
     */
    protected enum TypeSticker {
        Love, Chibi, Birthday, Cute, Mouth, Hair, Beard, Glass;
    }

    /**
     * Twenty fixed mouth stickers. The hair, beard and glass arrays below also hold twenty each.
     */
    protected int sticker_mouth[] = {
            R.raw.mouth_1, R.raw.mouth_2, R.raw.mouth_3, R.raw.mouth_4, R.raw.mouth_5,
            R.raw.mouth_6, R.raw.mouth_7, R.raw.mouth_8, R.raw.mouth_9, R.raw.mouth_10,
            R.raw.mouth_11, R.raw.mouth_12, R.raw.mouth_13, R.raw.mouth_14, R.raw.mouth_15,
            R.raw.mouth_16, R.raw.mouth_17, R.raw.mouth_18, R.raw.mouth_19, R.raw.mouth_20,};
    protected int sticker_hair[] = {
            R.raw.hair_1, R.raw.hair_2, R.raw.hair_3, R.raw.hair_4, R.raw.hair_5,
            R.raw.hair_6, R.raw.hair_7, R.raw.hair_8, R.raw.hair_9, R.raw.hair_10,
            R.raw.hair_11, R.raw.hair_12, R.raw.hair_13, R.raw.hair_14, R.raw.hair_15,
            R.raw.hair_16, R.raw.hair_17, R.raw.hair_18, R.raw.hair_19, R.raw.hair_20};

    /**
     * Beard stickers, whose raw resources are named with the prefix bear_.
     */
    protected int sticker_beard[] = {
            R.raw.bear_1, R.raw.bear_2, R.raw.bear_3, R.raw.bear_4, R.raw.bear_5,
            R.raw.bear_6, R.raw.bear_7, R.raw.bear_8, R.raw.bear_9, R.raw.bear_10,
            R.raw.bear_11, R.raw.bear_12, R.raw.bear_13, R.raw.bear_14, R.raw.bear_15,
            R.raw.bear_16, R.raw.bear_17, R.raw.bear_18, R.raw.bear_19, R.raw.bear_20,};
    protected int sticker_glass[] = {
            R.raw.glass_1, R.raw.glass_2, R.raw.glass_3, R.raw.glass_4, R.raw.glass_5,
            R.raw.glass_6, R.raw.glass_7, R.raw.glass_8, R.raw.glass_9, R.raw.glass_10,
            R.raw.glass_11, R.raw.glass_12, R.raw.glass_13, R.raw.glass_14, R.raw.glass_15,
            R.raw.glass_16, R.raw.glass_17, R.raw.glass_18, R.raw.glass_19, R.raw.glass_20,};
    /**
     * Chooses the array behind the emoji grid: 0 means meme, and any other value means emoji.
     */
    protected int typeME = 0;
    /**
     * Twenty meme stickers, wrapped by memeAdapter in initSticker.
     */
    protected int meme[] = {
            R.raw.meme_1, R.raw.meme_2, R.raw.meme_3, R.raw.meme_4,
            R.raw.meme_5, R.raw.meme_6, R.raw.meme_7, R.raw.meme_8,
            R.raw.meme_9,R.raw.meme_10,R.raw.meme_11, R.raw.meme_12,
            R.raw.meme_13, R.raw.meme_14, R.raw.meme_15, R.raw.meme_16,
            R.raw.meme_17, R.raw.meme_18, R.raw.meme_19, R.raw.meme_20,};

    /**
     * Fifty background drawables, boxed as Integer.
     */
    protected Integer[] backgrounds = {R.drawable.bl1, R.drawable.bl2, R.drawable.bl3, R.drawable.bl4, R.drawable.bl5,
            R.drawable.bl6, R.drawable.bl7, R.drawable.bl8, R.drawable.bl9, R.drawable.bl10,
            R.drawable.bl11, R.drawable.bl12, R.drawable.bl13, R.drawable.bl14, R.drawable.bl15,
            R.drawable.bl16, R.drawable.bl17, R.drawable.bl18, R.drawable.bl19, R.drawable.bl20,
            R.drawable.bl21, R.drawable.bl22, R.drawable.bl23, R.drawable.bl24, R.drawable.bl25,
            R.drawable.bl26, R.drawable.bl27, R.drawable.bl28, R.drawable.bl29, R.drawable.bl30,
            R.drawable.bl31, R.drawable.bl32, R.drawable.bl33, R.drawable.bl34, R.drawable.bl35,
            R.drawable.bl36, R.drawable.bl37, R.drawable.bl38, R.drawable.bl39, R.drawable.bl40,
            R.drawable.bl41, R.drawable.bl42, R.drawable.bl43, R.drawable.bl44, R.drawable.bl45,
            R.drawable.bl46, R.drawable.bl47, R.drawable.bl48, R.drawable.bl49, R.drawable.bl50,

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Resource ids are built from names at runtime. getIdentifier returns 0 for a name it
        // cannot find, so a missing resource leaves a 0 in that slot rather than failing here.
        super.onCreate(savedInstanceState);
        // Emoji
        emoji = new int[84];
        // Names run from emoji_1 to emoji_84, without zero padding.
        for (int i = 0; i < 84; i++) {
            String temp = "emoji_" + (i + 1);
            emoji[i] = getResources().getIdentifier(temp, "raw", getActivity().getPackageName());
        }
        // Love Sticker
        sticker_love = new int[67];
        // Love names are not padded either: love_1 up to love_67.
        for (int i = 0; i < 67; i++) {
            String temp = "love_" + (i + 1);
            sticker_love[i] = getResources().getIdentifier(temp, "raw", getActivity().getPackageName());
        }
        // Cute Sticker
        sticker_cute = new int[56];
        for (int i = 0; i < 56; i++) {
            // Numbers below 10 get a leading zero, so i = 0 gives cute_01, i = 8 gives cute_09 and
            // i = 9 gives cute_10. The last one is cute_56.
            String temp = "cute_" + ((i + 1) < 10 ? "0" : "") + (i + 1);
            sticker_cute[i] = getResources().getIdentifier(temp, "raw", getActivity().getPackageName());
        }
        // Chibi Sticker
        sticker_chibi = new int[53];
        for (int i = 0; i < 53; i++) {
            // Same two-digit padding with the prefix chiby_, from chiby_01 to chiby_53.
            String temp = "chiby_" + ((i + 1) < 10 ? "0" : "") + (i + 1);
            sticker_chibi[i] = getResources().getIdentifier(temp, "raw", getActivity().getPackageName());
        }
        // Birthday Sticker
        sticker_birthday = new int[33];
        for (int i = 0; i < 33; i++) {
            // Padded birthday names run from birthday_01 to birthday_33.
            String temp = "birthday_" + ((i + 1) < 10 ? "0" : "") + (i + 1);
            sticker_birthday[i] = getResources().getIdentifier(temp, "raw", getActivity().getPackageName());
        }
    }

    // Color picker dialog
    protected void showDialog(final Activity context, final View view) {
        // Opens a colour picker without a title. It starts from the stored colour and applies the
        // chosen colour to view only when OK is pressed.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_color_picker);
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Uses the same key and black default as initText, so the picker opens on the colour the
        // swatch already shows.
        int selectedColor = pref.getInt("color_4", Color.BLACK);
        final ColorPickerView mColorPickerView = (ColorPickerView) dialog.findViewById(R.id.color_picker_view);
        ColorPanelView oldColorPanelView = (ColorPanelView) dialog.findViewById(R.id.color_panel_old);
        final ColorPanelView mNewColorPanelView = (ColorPanelView) dialog.findViewById(R.id.color_panel_new);
        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        ((LinearLayout) oldColorPanelView.getParent()).setPadding(Math.round(mColorPickerView.getDrawingOffset()), 0, Math.round(mColorPickerView.getDrawingOffset()), 0);
        // While the user drags, only the new panel follows the picker. The old panel keeps the
        // starting colour for comparison.
        mColorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                mNewColorPanelView.setColor(mColorPickerView.getColor());
            }
        });
        // The picker and the old panel both start from the stored colour.
        mColorPickerView.setColor(selectedColor, true);
        oldColorPanelView.setColor(selectedColor);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is saved first, so the next dialog or the next initText starts from
                // it. It is saved with commit, which writes synchronously.
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("color_4", mColorPickerView.getColor());
                editor.commit();
                dialog.dismiss();
                int selectedColor = mColorPickerView.getColor();
                // btnColor is assigned in initText, so initText must have run before OK is
                // pressed.
                btnColor.setBackgroundColor(selectedColor);
                // TextView targets get a text colour, and any other view gets a background colour.
                // Because btnColor is itself a TextView, passing it as the target would colour its
                // text, not its background.
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(selectedColor);
                } else {
                    view.setBackgroundColor(selectedColor);
                }
            }
        });
        // Cancel closes the dialog without saving and without changing any view.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    protected void initText(View view) {
        // Resets the font, so a new text edit starts from the default typeface.
        currentFace = null;
        btnCancel = (ImageButton) view.findViewById(R.id.btnCancel);
        btnDone = (ImageButton) view.findViewById(R.id.btnDone);
        tvFinal = (TextView) view.findViewById(R.id.tvFinal);
        edtText = (EditText) view.findViewById(R.id.edtWrite);
        btnColor = (TextView) view.findViewById(R.id.btn_textColor);
        btnBold = (ImageButton) view.findViewById(R.id.btn_Bold);
        btnNormal = (ImageButton) view.findViewById(R.id.btn_normal);
        btnItalic = (ImageButton) view.findViewById(R.id.btn_italic);
        btnBoldItalic = (ImageButton) view.findViewById(R.id.btn_bold_italic);
        skbTextSize = (SeekBar) view.findViewById(R.id.textSizeSeekBar);
        hlvFont = (HListView) view.findViewById(R.id.hListviewFont);
        // Shows the stored colour on the swatch. tvFinal keeps its layout text colour until the
        // dialog sets a new one.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int selectedColor = pref.getInt("color_4", Color.BLACK);
        btnColor.setBackgroundColor(selectedColor);
        // Progress is reset before the listener is attached, so this reset does not resize
        // tvFinal.
        skbTextSize.setProgress(0);
        skbTextSize.setMax(63);
        skbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0 to 63 onto text sizes 17 to 80 sp. For example, progress 10
                // gives 27.
                tvFinal.setTextSize(progress + 17);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Copies the constant font array into a list that the font adapter can display.
        arrayListFont = new ArrayList<Integer>(Arrays.asList(AppConstant.FONTS));
        hlvFontAdapter = new HListViewFontAdapter(getActivity(), arrayListFont);
        hlvFont.setAdapter(hlvFontAdapter);
        hlvFont.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                // Loads the typeface from the assets path stored at the same position in
                // FONTS_NAME, and loads it again on every tap.
                currentFace = Typeface.createFromAsset(getActivity().getAssets(), AppConstant.FONTS_NAME[position]);
                // A font change keeps only bold or normal. Italic from an earlier style button is
                // not reapplied, because the bold flag is the only style state.
                if (bold)
                    tvFinal.setTypeface(currentFace, Typeface.BOLD);
                else
                    tvFinal.setTypeface(currentFace, Typeface.NORMAL);
            }
        });

        // Each style button applies its style to the current font. Bold and bold italic set the
        // bold flag to true, and normal and italic set it to false.
        btnBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFinal.setTypeface(currentFace, Typeface.BOLD);
                bold = true;
            }
        });

        btnNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFinal.setTypeface(currentFace, Typeface.NORMAL);
                bold = false;
            }
        });

        // Italic clears the flag, so a later font pick redraws the text as NORMAL.
        btnItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFinal.setTypeface(currentFace, Typeface.ITALIC);
                bold = false;
            }
        });

        btnBoldItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFinal.setTypeface(currentFace, Typeface.BOLD_ITALIC);
                bold = true;
            }
        });

        // Copies any text already in the field, then keeps the preview in step after every edit.
        tvFinal.setText(edtText.getText().toString());
        edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvFinal.setText(edtText.getText().toString());
            }
        });

        // The swatch opens the colour dialog with the preview as its target, so OK sets the
        // preview's text colour.
        btnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity(), tvFinal);
            }
        });

    }

    // Sticker panels
    protected void initSticker(View view) {
        // Binds the sticker and emoji panels inside the given root view. It depends on the arrays
        // filled in onCreate.
        lo_main_sticker = (LinearLayout) view.findViewById(R.id.collage_sticker);
        gridViewSticker = (GridView) view.findViewById(R.id.grid_sticker);
        // Builds one adapter per category up front. Switching categories then only swaps the
        // grid's adapter and does not rebuild it.
        stickerLoveAdapter = new StickerAdapter(getActivity(), sticker_love);
        stickerChibiAdapter = new StickerAdapter(getActivity(), sticker_chibi);
        stickerBirthdayAdapter = new StickerAdapter(getActivity(), sticker_birthday);
        stickerCuteAdapter = new StickerAdapter(getActivity(), sticker_cute);
        stickerMouthAdapter = new StickerAdapter(getActivity(), sticker_mouth);
        stickerHairAdapter = new StickerAdapter(getActivity(), sticker_hair);
        stickerBeardAdapter = new StickerAdapter(getActivity(), sticker_beard);
        stickerGlassAdapter = new StickerAdapter(getActivity(), sticker_glass);

        // Matches the Love default of typeSticker, so that the first taps index into sticker_love.
        gridViewSticker.setAdapter(stickerLoveAdapter);
        hlvSticker = (HListView) view.findViewById(R.id.hlistview_bottom);

        // The final true argument is passed to both strip adapters. Both adapters share
        // arrayListSticker.
        hlvStickerAdapter = new HListViewStickerAdapter(getActivity(), arrayListSticker, true);
        hlvSticker.setAdapter(hlvStickerAdapter);

        btnSkLove = (Button) view.findViewById(R.id.btn_love);
        btnSkWedding = (Button) view.findViewById(R.id.btn_wedding);
        btnSkBirthday = (Button) view.findViewById(R.id.btn_birthday);
        btnSkKid = (Button) view.findViewById(R.id.btn_kid);
        btnSkMouth = (Button) view.findViewById(R.id.btn_mouth);
        btnSkHair = (Button) view.findViewById(R.id.btn_hair);
        btnSkBeard = (Button) view.findViewById(R.id.btn_beard);
        btnSkGlass = (Button) view.findViewById(R.id.btn_glass);
        btnOk = (Button) view.findViewById(R.id.btnOk);

        lo_emoji= (RelativeLayout)view.findViewById(R.id.collage_emoji);
        gridViewEmoji = (GridView) view.findViewById(R.id.grid_emoji);
        emojiAdapter = new StickerAdapter(getActivity(), emoji);
        // memeAdapter and emojiAdapter are created here, but gridViewEmoji gets no adapter in this
        // method. The grid's positions are read against meme or emoji according to typeME.
        memeAdapter = new StickerAdapter(getActivity(), meme);
        hlvEmoji = (HListView)view.findViewById(R.id.hlv_emoji);
        hLvEmojiAdapter = new HListViewStickerAdapter(getActivity(), arrayListSticker, true);
        hlvEmoji.setAdapter(hLvEmojiAdapter);
        btnOkMeme = (Button)view.findViewById(R.id.btnOk_meme);

        // Reads the grid position against the array for typeSticker. The button that sets
        // typeSticker also sets the matching adapter, so positions stay within range.
        gridViewSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (typeSticker) {
                    case Love:
                        arrayListSticker.add(sticker_love[position]);
                        break;
                    case Chibi:
                        arrayListSticker.add(sticker_chibi[position]);
                        break;
                    case Birthday:
                        arrayListSticker.add(sticker_birthday[position]);
                        break;
                    case Cute:
                        arrayListSticker.add(sticker_cute[position]);
                        break;
                    case Mouth:
                        arrayListSticker.add(sticker_mouth[position]);
                        break;
                    case Hair:
                        arrayListSticker.add(sticker_hair[position]);
                        break;
                    case Beard:
                        arrayListSticker.add(sticker_beard[position]);
                        break;
                    case Glass:
                        arrayListSticker.add(sticker_glass[position]);
                        break;
                }
                // Only this strip is notified, although hLvEmojiAdapter wraps the same list.
                hlvStickerAdapter.notifyDataSetChanged();
                // The strip is scrolled to the item just added.
                hlvSticker.setSelection(arrayListSticker.size() - 1);
            }
        });
        gridViewEmoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes meme when typeME is 0, otherwise emoji. The grid must be
                // showing the adapter that matches typeME, or a position may point at the wrong
                // sticker or fall outside the array.
                if(typeME==0)
                    arrayListSticker.add(meme[position]);
                else
                    arrayListSticker.add(emoji[position]);
                // Tells the emoji strip about the new item and scrolls it to the last index.
                hLvEmojiAdapter.notifyDataSetChanged();
                hlvEmoji.setSelection(arrayListSticker.size() - 1);
            }
        });


        // Each category button swaps the grid's adapter and the enum value together, so the click
        // handler and the visible grid agree.
        btnSkLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridViewSticker.setAdapter(stickerLoveAdapter);
                typeSticker = TypeSticker.Love;
            }
        });

        // The wedding button selects the chibi set.
        btnSkWedding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridViewSticker.setAdapter(stickerChibiAdapter);
                typeSticker = TypeSticker.Chibi;
            }
        });
        btnSkBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridViewSticker.setAdapter(stickerBirthdayAdapter);
                typeSticker = TypeSticker.Birthday;
            }
        });

        // The kid button selects the cute set.
        btnSkKid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridViewSticker.setAdapter(stickerCuteAdapter);
                typeSticker = TypeSticker.Cute;
            }
        });

        btnSkMouth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridViewSticker.setAdapter(stickerMouthAdapter);
                typeSticker = TypeSticker.Mouth;
            }
        });
        btnSkHair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridViewSticker.setAdapter(stickerHairAdapter);
                typeSticker = TypeSticker.Hair;
            }
        });
        btnSkBeard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridViewSticker.setAdapter(stickerBeardAdapter);
                typeSticker = TypeSticker.Beard;
            }
        });
        btnSkGlass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridViewSticker.setAdapter(stickerGlassAdapter);
                typeSticker = TypeSticker.Glass;
            }
        });


    }


}
