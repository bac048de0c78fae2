// Stand-in for uz.shift.colorpicker's colour-changed listener.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
