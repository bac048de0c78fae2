// Stand-in for uz.shift.colorpicker's colour-changed listener.
package uz.shift.colorpicker;

public interface a_2 {
    void a(int color);
}
