/*
 * A password transformation that wraps the source text so every position reads as one fixed
 * character while the length stays the same. The field therefore shows one identical symbol per
 * typed character.
 */
package branotia;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;

public class OtpMaskTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedText(source);
    }

    public static class MaskedText implements CharSequence {
        public final CharSequence text;

        public MaskedText(CharSequence text) {
            this.text = text;
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public char charAt(int index) {
            // The index is ignored, so every position returns the same char whatever the
            // underlying text holds.
            return 0x2022;
        }

        @NonNull
        @Override
        public CharSequence subSequence(int start, int end) {
            // The subsequence is masked in the same way, keeping its length.
            return new MaskedText(text.subSequence(start, end));
        }
    }
}
