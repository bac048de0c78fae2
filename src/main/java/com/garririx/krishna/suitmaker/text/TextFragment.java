/*
 * Builds a text sticker: the user types into displayEditText and picks a color on the line picker,
 * a size on the seek bar, a font from the asset fonts in a horizontal list and one of four style
 * boxes, and each choice is applied straight to the edit text. Pressing OK renders previewFrame
 * into a bitmap, trims it to its non-transparent pixels with cropToContent and hands it to
 * BackgroundActivity.addSticker. OK or cancel then hides BackgroundActivity.fragmentContainer.
 * onCreateView must run bindViews before setupFontList, because the font list needs the recycler
 * view that bindViews looks up.
 */
package com.garririx.krishna.suitmaker.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.garririx.krishna.suitmaker.Activity.BackgroundActivity;
import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.adapter.FilterAdapter;

import java.util.ArrayList;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * A fragment to compose styled text and add it to the
 * background as an image
 */
public class TextFragment extends Fragment implements View.OnClickListener{

    LineColorPicker colorPicker;
    SeekBar sizeSeekBar;
    /**
     * Public and static, so it is reachable without an instance; each onCreateView rebinds it to
     * the newly inflated view.
     */
    public static EditText displayEditText;
    RecyclerView fontsRecyclerView;
    FrameLayout previewFrame;
    CheckBox boldCheck, italicCheck, boldItalicCheck, normalCheck;
    Button okButton, cancelButton;
    ArrayList<String> fontFileNames;
    /**
     * Index into fontFileNames that every style listener reads; it is not assigned in this class,
     * so it keeps its default of 0 unless other code sets it.
     */
    public static int selectedFontIndex;
    /**
     * Stays null until the first OK press; onClick uses that to choose between capturing at once
     * and posting the capture.
     */
    Bitmap previewBitmap;

    // Crops the bitmap to the bounding box of its non-transparent pixels
    static Bitmap cropToContent(Bitmap bitmap){

        // Any pixel whose int value is not 0 counts as content, so only fully transparent black
        // pixels are trimmed. Example: a 10x10 bitmap whose only non-zero pixels are (3,2) and
        // (6,7) gives leftX=3, topY=2, rightX=6, bottomY=7, and createBitmap is called with width
        // 4 and height 6.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int x, y;
        int topY = 0, bottomY = height - 1, leftX = 0, rightX = width - 1;

        // Columns are scanned left to right, each from top to bottom, and the first column holding
        // a non-zero pixel sets leftX; if no pixel is non-zero, all four bounds keep their start
        // values and the result is a full-size copy.
        outerLoopLeft:
        for(x = 0; x < bitmap.getWidth(); x++){
            for(y = 0; y < bitmap.getHeight(); y++){
                if(pixels[x + (bitmap.getWidth() * y)] != 0){
                    leftX = x;
                    break outerLoopLeft;
                }
            }
        }

        // Rows are scanned from leftX because every column to its left is already known to be
        // empty.
        outerLoopTop:
        for(y = 0; y < bitmap.getHeight(); y++){
            for(x = leftX; x < bitmap.getWidth(); x++){
                if(pixels[x + (bitmap.getWidth() * y)] != 0){
                    topY = y;
                    break outerLoopTop;
                }
            }
        }

        // Only columns from leftX and rows from topY are scanned, since the earlier passes found
        // the pixels outside them empty.
        outerLoopRight:
        for(x = bitmap.getWidth()-1; x >= leftX; x--){
            for(y = bitmap.getHeight()-1; y >= topY; y--){
                if(pixels[x + (bitmap.getWidth() * y)] != 0){
                    rightX = x;
                    break outerLoopRight;
                }
            }
        }

        outerLoopBottom:
        for(y = bitmap.getHeight()-1; y >= topY; y--){
            for(x = bitmap.getWidth()-1; x >= leftX; x--){
                if(pixels[x + (bitmap.getWidth() * y)] != 0){
                    bottomY = y;
                    break outerLoopBottom;
                }
            }
        }

        // The bounds are inclusive, hence the plus one on width and height.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, leftX, topY,
                                                   rightX - leftX + 1, bottomY - topY + 1);

        return croppedBitmap;
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of the view's current size, so the view must
     * already be laid out with non-zero width and height, as Bitmap.createBitmap requires.
     */
    public static Bitmap captureView(View v){
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Lays the view out again at its own current bounds before drawing it onto the canvas.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);

        return b;
    }

    /**
     * Returns each entry under the given assets folder as "path/name", so "fonts" holding a.ttf
     * gives "fonts/a.ttf"; if listing throws, the error is dropped and the list built so far,
     * possibly empty, is returned.
     */
    private ArrayList listFontFiles(String path){
        ArrayList<String> files = new ArrayList<>();
        try{
            String[] list = getActivity().getAssets().list(path);
            for(String field : list){
                String filepath = path + "/" + field;
                files.add(filepath);
            }
        } catch(Exception e){

        }
        return files;
    }

    /**
     * Loads the asset font paths into fontFileNames and shows them through FilterAdapter; it uses
     * fontsRecyclerView, so bindViews must have run first.
     */
    private void setupFontList(){
        fontFileNames = new ArrayList<>();
        fontFileNames = listFontFiles("fonts");

        // A span count of one with horizontal orientation lays the fonts out in a single scrolling
        // row.
        fontsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        FilterAdapter adapter = new FilterAdapter(fontFileNames, getActivity());
        fontsRecyclerView.setAdapter(adapter);
    }

    /**
     * Looks up every view and attaches its listener; listeners that refer to views found further
     * down still work, because they only fire after this method has finished.
     */
    private void bindViews(View rootView){
        colorPicker = (LineColorPicker) rootView.findViewById(R.id.picker);

        String[] colorString = new String[]{
                "#b8c847", "#67bb43", "#41b691", "#4182b6", "#4149b6",
                "#7641b6", "#b741a7", "#c54657", "#d1694a"
        };
        int[] colors = new int[colorString.length];
        for(int i = 0; i < colors.length; i++){
            colors[i] = Color.parseColor(colorString[i]);
        }

        colorPicker.setColors(colors);
        colorPicker.setSelectedColor(Color.WHITE);
        // Each color picked is applied at once as the text color of displayEditText.
        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                displayEditText.setTextColor(i);
            }
        });

        displayEditText = (EditText) rootView.findViewById(R.id.display_tv);

        boldCheck = (CheckBox) rootView.findViewById(R.id.bold_check);
        boldCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The four style boxes act as one exclusive group: checking one clears the other
                // three, whose listeners then run with isChecked false and do nothing, so the
                // calls never loop.
                if(isChecked){
                    boldItalicCheck.setChecked(false);
                    normalCheck.setChecked(false);
                    italicCheck.setChecked(false);
                    // The typeface is rebuilt from the asset at selectedFontIndex each time, so
                    // fontFileNames must hold an entry at that index or get throws.
                    displayEditText.setTypeface(Typeface.createFromAsset(
                            getActivity().getAssets(), fontFileNames.get(selectedFontIndex)),
                            Typeface.BOLD);
                }
            }
        });

        italicCheck = (CheckBox) rootView.findViewById(R.id.italic_check);
        italicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    boldCheck.setChecked(false);
                    boldItalicCheck.setChecked(false);
                    normalCheck.setChecked(false);
                    displayEditText.setTypeface(Typeface.createFromAsset(
                            getActivity().getAssets(), fontFileNames.get(selectedFontIndex)),
                            Typeface.ITALIC);
                }
            }
        });

        boldItalicCheck = (CheckBox) rootView.findViewById(R.id.bold_italic_check);
        boldItalicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    boldCheck.setChecked(false);
                    normalCheck.setChecked(false);
                    italicCheck.setChecked(false);
                    displayEditText.setTypeface(Typeface.createFromAsset(
                            getActivity().getAssets(), fontFileNames.get(selectedFontIndex)),
                            Typeface.BOLD_ITALIC);
                }
            }
        });

        normalCheck = (CheckBox) rootView.findViewById(R.id.normal_check);
        normalCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    boldCheck.setChecked(false);
                    boldItalicCheck.setChecked(false);
                    italicCheck.setChecked(false);
                    displayEditText.setTypeface(Typeface.createFromAsset(
                            getActivity().getAssets(), fontFileNames.get(selectedFontIndex)),
                            Typeface.NORMAL);
                }
            }
        });

        sizeSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is passed as the text size in scaled pixels, so progress 24 gives
                // 24sp and progress 0 gives size 0.
                displayEditText.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        fontsRecyclerView = (RecyclerView) rootView.findViewById(R.id.fonts);
        previewFrame      = (FrameLayout) rootView.findViewById(R.id.tv);
        okButton          = (Button) rootView.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(this);
        cancelButton      = (Button) rootView.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);

        // Turning the drawing cache off before turning it on discards any cache built earlier.
        previewFrame.setDrawingCacheEnabled(false);
        previewFrame.setDrawingCacheEnabled(true);
    }

    public TextFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_text, container, false);
        bindViews(rootView);
        setupFontList();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // OK captures the frame and adds the sticker, cancel only closes, and any other view id
        // returns without closing.
        switch(view.getId()){
            case R.id.ok_btn:
                // Once a bitmap has been captured before, the next capture is posted to the frame
                // so it runs on the UI thread after pending work, and the container is hidden
                // inside the posted task.
                if(previewBitmap != null){
                    previewFrame.post(new Runnable() {
                        @Override
                        public void run() {
                            previewBitmap = captureView(previewFrame);
                            BackgroundActivity.addSticker(cropToContent(previewBitmap));
                            BackgroundActivity.fragmentContainer.setVisibility(View.GONE);
                        }
                    });
                    // Returning here skips the hide at the end, which the posted task already
                    // does.
                    return;
                }
                else{
                    // On the first press the capture runs at once and the switch falls through to
                    // the hide below.
                    previewBitmap = captureView(previewFrame);
                    BackgroundActivity.addSticker(cropToContent(previewBitmap));
                }
                break;

            case R.id.cancel_btn:
                break;

            default:
                return;
        }
        BackgroundActivity.fragmentContainer.setVisibility(View.GONE);
    }
}
