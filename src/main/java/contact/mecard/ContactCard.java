/*
 * Builds and reads MECARD contact text. toMeCard writes each set field as KEY:value; with
 * backslash escapes. parse undoes those escapes while splitting on unescaped semicolons, and hands
 * each KEY:value field to put. A card written by toMeCard parses back to the same non-empty
 * fields.
 */
package contact.mecard;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact in MECARD form ("MECARD:N:name;TEL:number;EMAIL:mail;ADR:address;;"): built from a
 * picked phone contact by the make screen (toMeCard), read back from scanned text (parse).
 */
public final class ContactCard {
    public String name;
    public List<String> phones;
    public String email;
    public String address;

    /** The MECARD text; only the fields that are set are written. */
    public String toMeCard() {
        StringBuilder text = new StringBuilder("MECARD:");
        append(text, "N", name);
        if (phones != null) {
            for (String phone : phones) {
                append(text, "TEL", phone);
            }
        }
        append(text, "EMAIL", email);
        append(text, "ADR", address);
        return text.append(';').toString();
    }

    /**
     * Null and empty values are skipped. Backslash, semicolon, colon and comma each get a leading
     * backslash, so "Doe;John" becomes N:Doe\;John;.
     */
    private static void append(StringBuilder text, String key, String value) {
        if (value != null && value.length() > 0) {
            text.append(key).append(':').append(value.replaceAll("([\\\\;:,])", "\\\\$1")).append(';');
        }
    }

    /** Reads a MECARD text; null when the text is no MECARD. */
    public static ContactCard parse(String content) {
        // The prefix test ignores case, so mecard: also parses; reading then starts after those 7
        // characters.
        if (content == null || !content.regionMatches(true, 0, "MECARD:", 0, 7)) {
            return null;
        }
        ContactCard card = new ContactCard();
        List<String> phones = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        for (int i = 7; i < content.length(); i++) {
            char c = content.charAt(i);
            // A backslash takes the next character literally, even a semicolon; a backslash as the
            // very last character is kept as itself.
            if (c == '\\' && i + 1 < content.length()) {
                field.append(content.charAt(++i));
            } else if (c == ';') {
                // An unescaped semicolon ends a field. The empty fields of the closing ;; have no
                // colon, and put drops them.
                card.put(field.toString(), phones);
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        // Flushes the last field when the text does not end in a semicolon.
        card.put(field.toString(), phones);
        // With no TEL fields, phones stays null, the case toMeCard skips. For example,
        // "MECARD:N:Doe,John;TEL:123456;;" gives name Doe,John and phones [123456].
        card.phones = phones.isEmpty() ? null : phones;
        return card;
    }

    private void put(String field, List<String> phones) {
        int colon = field.indexOf(':');
        // A field with no colon, or one starting with a colon, has no key and is ignored.
        if (colon <= 0) {
            return;
        }
        String key = field.substring(0, colon).trim().toUpperCase();
        // The value runs from the first colon, so later colons stay in it. A repeated N, EMAIL or
        // ADR keeps the last value, every TEL is added in order, and unknown keys are dropped.
        String value = field.substring(colon + 1);
        if (key.equals("N")) {
            name = value;
        } else if (key.equals("TEL")) {
            phones.add(value);
        } else if (key.equals("EMAIL")) {
            email = value;
        } else if (key.equals("ADR")) {
            address = value;
        }
    }
}
