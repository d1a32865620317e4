/*
 * On Done the typed text is trimmed. Empty text gets a toast and the screen stays open. Otherwise
 * the text is drawn into the static textBitmap, RESULT_OK is set, and the activity finishes. The
 * bitmap reaches the caller through that static field rather than the result intent, and stays
 * there until overwritten.
 */
package fantasy.nameartonsand.TextStickerDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import fantasy.nameartonsand.R;

/**
 * The person types a text. Done renders it into textBitmap, which the editor turns into a sticker,
 * and returns RESULT_OK. An empty text is refused.
 */
public class TextDemoActivity extends AppCompatActivity {
    public static Bitmap textBitmap;
    public EditText textInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);
        textInput = findViewById(R.id.text_input);
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a text of only spaces count as empty.
                String text = textInput.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(TextDemoActivity.this, "Please type some text", Toast.LENGTH_LONG).show();
                    return;
                }
                textBitmap = renderText(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public static Bitmap renderText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(96);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Adds 8 px of margin on each side; a text measuring 300.4 px gives 301 + 16 = 317.
        int width = (int) Math.ceil(paint.measureText(text)) + 16;
        // top is negative and bottom positive, so their difference spans the whole font box, plus
        // the 16 px of margin.
        int height = (int) Math.ceil(metrics.bottom - metrics.top) + 16;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The baseline sits at 8 − top; with a top of −90 it is at y 98, so the highest glyph
        // starts 8 px down. The shadow, offset 2 with radius 4, reaches about 6 px and stays
        // inside the margin.
        new Canvas(bitmap).drawText(text, 8, 8 - metrics.top, paint);
        return bitmap;
    }
}
