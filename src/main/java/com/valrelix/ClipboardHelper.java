/*
 * Replaces the primary clip with the given text, labelled "text", through the ClipboardManager of
 * the given context.
 */
package com.valrelix;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts a plain-text copy of a post on the system clipboard.
 */
class ClipboardHelper {

    void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
