/*
 * Builds one zxing hint map when the class loads; every decode that passes HINTS gets the same
 * settings.
 */
package app.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * zxing hints for decoding a whole picture: every format, try harder, UTF-8 text.
 */
public final class DecodeHints {
    public static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        // allOf includes every BarcodeFormat constant, so no format is left out of the decode.
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    private DecodeHints() {
    }
}
