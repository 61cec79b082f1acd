/*
 * Describes either list type as text: the literal "null" for a null reference, otherwise its size
 * as a decimal string, such as "3".
 */
package com.fenvetro.format;

import com.fenvetro.mobtr.api.DiffableIntList;
import com.fenvetro.mobtr.api.MarshalList;

public final class SafeStrings {
    public static String describe(DiffableIntList list) {
        if (list == null) {
            return "null";
        } else {
            return String.valueOf(list.size());
        }
    }

    public static String describe(MarshalList list) {
        if (list == null) {
            return "null";
        } else {
            return String.valueOf(list.size());
        }
    }
}
