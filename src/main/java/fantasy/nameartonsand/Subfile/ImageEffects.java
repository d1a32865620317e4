/*
 * Each applyEffectN builds a 4x5 ColorMatrix through a helper and sets it as the view's colour
 * filter. The filter replaces any previous one, so effects never stack, and the bitmap's own
 * pixels are left unchanged. The helpers cover saturation, per-channel scaling, a scale with an
 * offset, a free 3x3 channel mix, and a hue rotation.
 */
package fantasy.nameartonsand.Subfile;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/** Colour effects laid on an ImageView's picture as colour matrices; applyOriginal takes them off. */
public class ImageEffects {

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        // Saturation 0 maps each colour to its luminance-weighted grey.
        apply(view, saturation(0f));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        // The rows sum to 1.351, 1.203 and 0.937, so white becomes red 344 clipped to 255, green
        // 255 clipped, and blue about 239.
        apply(view, matrix(0.393f, 0.769f, 0.189f, 0.349f, 0.686f, 0.168f, 0.272f, 0.534f, 0.131f));
    }

    /** Negative. */
    public static void applyEffect3(ImageView view) {
        // Scale -1 with offset 255: a channel of 200 becomes 55, and black becomes white.
        apply(view, linear(-1f, 255f));
    }

    /** Vivid. */
    public static void applyEffect4(ImageView view) {
        // Saturation 2 pushes every channel twice as far from the pixel's grey.
        apply(view, saturation(2f));
    }

    /** Faded. */
    public static void applyEffect5(ImageView view) {
        apply(view, saturation(0.4f));
    }

    /** Brighter. */
    public static void applyEffect6(ImageView view) {
        // Adds 50 to each channel; 220 becomes 270, clipped to 255.
        apply(view, shift(50f));
    }

    /** Darker. */
    public static void applyEffect7(ImageView view) {
        apply(view, shift(-50f));
    }

    /** More contrast. */
    public static void applyEffect8(ImageView view) {
        // The offset is 128 × (1 − 1.6) = −76.8, so 200 becomes 243.2 while 128 stays 128.
        apply(view, contrast(1.6f));
    }

    /** Less contrast. */
    public static void applyEffect9(ImageView view) {
        // The offset is 51.2, so 200 becomes 171.2 and 50 becomes 81.2; 128 is unchanged.
        apply(view, contrast(0.6f));
    }

    /** Red tint. */
    public static void applyEffect10(ImageView view) {
        // Multiplies channels; a red of 220 becomes 286, clipped to 255, and a green of 200
        // becomes 160. Alpha is kept at scale 1.
        apply(view, scale(1.3f, 0.8f, 0.8f));
    }

    /** Green tint. */
    public static void applyEffect11(ImageView view) {
        apply(view, scale(0.8f, 1.3f, 0.8f));
    }

    /** Blue tint. */
    public static void applyEffect12(ImageView view) {
        apply(view, scale(0.8f, 0.8f, 1.3f));
    }

    /** Warm. */
    public static void applyEffect13(ImageView view) {
        apply(view, scale(1.2f, 1.05f, 0.8f));
    }

    /** Cool. */
    public static void applyEffect14(ImageView view) {
        apply(view, scale(0.8f, 1.05f, 1.2f));
    }

    /** Hue 60. */
    public static void applyEffect15(ImageView view) {
        apply(view, rotate(60f));
    }

    /** Hue 120. */
    public static void applyEffect16(ImageView view) {
        apply(view, rotate(120f));
    }

    /** Hue 180. */
    public static void applyEffect17(ImageView view) {
        apply(view, rotate(180f));
    }

    /** Hue 240. */
    public static void applyEffect18(ImageView view) {
        apply(view, rotate(240f));
    }

    /** Hue 300. */
    public static void applyEffect19(ImageView view) {
        apply(view, rotate(300f));
    }

    /** Channel swap. */
    public static void applyEffect20(ImageView view) {
        // New red is old blue, new green is old red, and new blue is old green; rotate(120) gives
        // the same matrix.
        apply(view, matrix(0, 0, 1, 1, 0, 0, 0, 1, 0));
    }

    /** Blue-green duotone. */
    public static void applyEffect21(ImageView view) {
        apply(view, matrix(0.1f, 0.2f, 0.1f, 0.3f, 0.5f, 0.2f, 0.3f, 0.6f, 0.3f));
    }

    /** Golden. */
    public static void applyEffect22(ImageView view) {
        apply(view, matrix(0.6f, 0.5f, 0.1f, 0.4f, 0.5f, 0.1f, 0.1f, 0.2f, 0.1f));
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    /** Each output channel mixes the red, green and blue input by the given weights. */
    private static ColorMatrix matrix(float rr, float rg, float rb, float gr, float gg, float gb, float br, float bg, float bb) {
        // Rows are red, green, blue and alpha output, each with four input weights and an offset;
        // here offsets are zero and alpha passes through unchanged.
        return new ColorMatrix(new float[]{rr, rg, rb, 0, 0, gr, gg, gb, 0, 0, br, bg, bb, 0, 0, 0, 0, 0, 1, 0});
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1f);
        return matrix;
    }

    /** Each colour channel becomes channel * scale + offset; alpha stays. */
    private static ColorMatrix linear(float scale, float offset) {
        // The offset sits in the fifth column of each colour row and is in 0–255 colour units.
        return new ColorMatrix(new float[]{scale, 0, 0, 0, offset, 0, scale, 0, 0, offset, 0, 0, scale, 0, offset, 0, 0, 0, 1, 0});
    }

    private static ColorMatrix shift(float amount) {
        return linear(1f, amount);
    }

    /** Stretches each channel about its middle value 128. */
    private static ColorMatrix contrast(float contrast) {
        // The offset makes 128 a fixed point: 128c + 128(1 − c) = 128.
        return linear(contrast, 128f * (1f - contrast));
    }

    /** Turns the colours about the grey axis, which shifts their hue. */
    private static ColorMatrix rotate(float degrees) {
        // Rodrigues rotation about the grey axis (1,1,1)/√3, which gives a circulant matrix. At 0°
        // a = 1 and b = c = 0, the identity. At 120°, cos = −0.5 and sin ≈ 0.866 give a = 0, b =
        // 0, c = 1, which moves red into green.
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float third = 1f / 3f;
        float root = (float) Math.sqrt(third);
        float a = cos + (1f - cos) * third;
        float b = third * (1f - cos) - root * sin;
        float c = third * (1f - cos) + root * sin;
        return matrix(a, b, c, c, a, b, b, c, a);
    }
}
