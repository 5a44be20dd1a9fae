/*
 * Turns verses into plain text for sharing and puts text on the clipboard. prepareText strips each
 * verse's HTML through SpannedUtil and appends the reference that getReference builds, taking the
 * book name from ChapterCache. copy writes to the system clipboard and shows a toast.
 */
package org.soldalio.newbible.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public class ShareTextUtil {

    private ShareTextUtil() {
    }

    /**
     * One line a verse: its plain text, then its reference, e.g. "Au commencement... (Genèse 1:1)".
     */
    public static String prepareText(List<Text> texts) {
        StringBuilder builder = new StringBuilder();
        for (Text text : texts) {
            // The separator is added only between verses, so there is no trailing newline, and an
            // empty list gives "".
            if (builder.length() > 0) {
                builder.append('\n');
            }
            // trim drops whitespace and line breaks left at the edges of the converted HTML.
            builder.append(SpannedUtil.fromHtml(text.getText()).toString().trim())
                    .append(" (").append(getReference(text)).append(')');
        }
        return builder.toString();
    }

    /** The verse's reference, e.g. "Genèse 1:1". */
    public static String getReference(Text text) {
        // The name comes from the chapter id, while chapter_num and position form the numeric
        // part: chapter 1, position 1 gives "1:1".
        return ChapterCache.getInstance().getChapterNameById(text.getChapter_id()) + " " + text.getChapter_num()
                + ":" + text.getPosition();
    }

    /** Puts the text on the clipboard and says so. */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label. The content is the given string.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
    }
}
