// CPU stand-in for the GPU image library's tone curve filter, read from a Photoshop .acv file.
package jp.co.cyberagent.android.gpuimage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

public class GPUImageToneCurveFilter extends GPUImageFilter {

    // Final table per channel (red, green, blue): the composite curve, then the channel's own curve.
    private int[][] tables = {identity(), identity(), identity()};

    /**
     * Reads a .acv file (16-bit big endian: version, curve count, then per curve its point count
     * and (output, input) pairs) and closes the stream. The first curve is the RGB composite,
     * the next three (if present) red, green and blue.
     */
    public void setFromCurveFileInputStream(InputStream stream) {
        DataInputStream in = new DataInputStream(stream);
        try {
            in.readUnsignedShort(); // version
            int count = in.readUnsignedShort();
            int[][] curves = {identity(), identity(), identity(), identity()};
            for (int c = 0; c < count; c++) {
                int n = in.readUnsignedShort();
                int[][] points = new int[n][2];
                for (int p = 0; p < n; p++) {
                    points[p][1] = in.readUnsignedShort(); // output
                    points[p][0] = in.readUnsignedShort(); // input
                }
                if (c < 4) {
                    curves[c] = table(points);
                }
            }
            int[][] result = new int[3][256];
            for (int ch = 0; ch < 3; ch++) {
                for (int v = 0; v < 256; v++) {
                    result[ch][v] = curves[ch + 1][curves[0][v]];
                }
            }
            tables = result;
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable .acv curves file", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void filterPixels(int[] pixels) {
        mapChannels(pixels, tables[0], tables[1], tables[2]);
    }

    private static int[] identity() {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = i;
        }
        return table;
    }

    /**
     * Linear interpolation between the points sorted by input; flat outside the first and last.
     */
    private static int[] table(int[][] points) {
        if (points.length == 0) {
            return identity();
        }
        Arrays.sort(points, new Comparator<int[]>() {
            @Override
            public int compare(int[] p, int[] q) {
                return p[0] - q[0];
            }
        });
        int last = points.length - 1;
        int[] table = new int[256];
        int k = 0;
        for (int x = 0; x < 256; x++) {
            if (x <= points[0][0]) {
                table[x] = points[0][1];
            } else if (x >= points[last][0]) {
                table[x] = points[last][1];
            } else {
                while (points[k + 1][0] <= x) {
                    k++;
                }
                int x0 = points[k][0];
                int y0 = points[k][1];
                int x1 = points[k + 1][0];
                int y1 = points[k + 1][1];
                table[x] = clamp(y0 + Math.round((y1 - y0) * (float) (x - x0) / (x1 - x0)));
            }
        }
        return table;
    }
}
