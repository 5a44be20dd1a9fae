package org.soldalio.newbible.util;

import java.util.List;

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
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(SpannedUtil.fromHtml(text.getText()).toString().trim())
                    .append(" (").append(ChapterCache.getInstance().getChapterNameById(text.getChapter_id()))
                    .append(' ').append(text.getChapter_num()).append(':').append(text.getPosition()).append(')');
        }
        return builder.toString();
    }
}
