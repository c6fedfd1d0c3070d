package events;

import androidx.compose.ui.text.input.OffsetMapping;

/**
 * Offsets for text with one separator inserted after the second character,
 * holding at most four original characters.
 */
public final class ExpiryOffsetMapping implements OffsetMapping {
    @Override
    public final int originalToTransformed(int offset) {
        return offset < 2 ? offset : offset + 1;
    }

    @Override
    public final int transformedToOriginal(int offset) {
        int result;
        // Offsets up to 2 lie at or before the separator and keep their value.
        if (offset <= 2) {
            result = offset;
        } else if (offset <= 5) {
            // Offset 3 maps back to 2, and offset 5 maps back to 4.
            result = offset - 1;
        } else {
            // Past the end, the offset is clamped to the four original characters.
            result = 4;
        }

        return result;
    }
}
