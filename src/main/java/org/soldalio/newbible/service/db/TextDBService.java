package org.soldalio.newbible.service.db;

import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextDao;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dao.model.TextSpanDao;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.Settings;

/**
 * The verses (Text rows) with the marks on part of them (TextSpan rows).
 */
public class TextDBService {

    private DaoSession getSession() {
        return DaoServiceFactory.getInstance().getDaoSession();
    }

    public Observable<List<Text>> getPageTextsObservable(int page) {
        return Observable.fromCallable(() -> getPageTexts(page));
    }

    /** The verses of the page's chapter in order, each with its spans; empty for an unknown page. */
    public List<Text> getPageTexts(int page) {
        Chapter chapter = ChapterCache.getInstance().getByPagePosition(page);
        if (chapter == null) {
            return new ArrayList<>();
        }
        return loadSpans(getSession().getTextDao().queryBuilder()
                .where(TextDao.Properties.Chapter_id.eq(chapter.getId()),
                        TextDao.Properties.Chapter_num.eq(chapter.getNum()))
                .orderAsc(TextDao.Properties.Rank).list());
    }

    public Text getText(long id) {
        Text text = getSession().getTextDao().load(id);
        if (text != null) {
            loadSpans(Collections.singletonList(text));
        }
        return text;
    }

    public void update(Text text) {
        getSession().getTextDao().update(text);
    }

    /** Sets each verse's span list (never null), ordered by start position. */
    public List<Text> loadSpans(List<Text> texts) {
        Map<Long, Text> byId = new HashMap<>();
        for (Text text : texts) {
            text.setTextSpanList(new ArrayList<>());
            byId.put(text.getId(), text);
        }
        if (!byId.isEmpty()) {
            for (TextSpan span : getSession().getTextSpanDao().queryBuilder()
                    .where(TextSpanDao.Properties.Text_id.in(byId.keySet()))
                    .orderAsc(TextSpanDao.Properties.Start_position).list()) {
                byId.get(span.getText_id()).getTextSpanList().add(span);
            }
        }
        return texts;
    }

    /**
     * The verses of the scope (kept in SearchCache) that hold the words of text, in Bible order (each
     * keeps its rank, its index in its chapter). Compared on ntext: exactPhrase, the words together
     * in that order, else every word anywhere; partial, parts of words, else whole words.
     */
    public Observable<List<Text>> searchObservable(String text, SearchType searchType, boolean exactPhrase, boolean partial) {
        SearchCache.getInstance().setSearchType(searchType);
        return Observable.fromCallable(() -> {
            Map<Long, Integer> bookOrder = new HashMap<>();
            Chapter current = ChapterCache.getInstance().getByPagePosition(Settings.getInstance().getLastPage());
            for (Chapter book : ChapterCache.getInstance().getChapters()) {
                int mode = book.getMode();
                if (searchType == SearchType.ALL || (searchType == SearchType.OT && mode == 0) || (searchType == SearchType.AP && mode == 1)
                        || (searchType == SearchType.NT && mode == 2) || (searchType == SearchType.CURRENT && current != null && book.getId().equals(current.getId()))) {
                    bookOrder.put(book.getId(), bookOrder.size());
                }
            }
            List<Text> texts = new ArrayList<>();
            List<String> words = getSearchWords(text);
            if (words.isEmpty() || bookOrder.isEmpty()) {
                return texts;
            }
            QueryBuilder<Text> builder = getSession().getTextDao().queryBuilder()
                    .where(TextDao.Properties.Chapter_id.in(bookOrder.keySet()));
            for (String word : words) {
                builder.where(TextDao.Properties.Ntext.like("%" + word + "%"));
            }
            List<Pattern> patterns = getSearchPatterns(text, exactPhrase, partial);
            for (Text verse : builder.list()) {
                boolean found = true;
                for (Pattern pattern : patterns) {
                    found &= pattern.matcher(verse.getNtext()).find();
                }
                if (found) {
                    texts.add(verse);
                }
            }
            Collections.sort(texts, (a, b) -> a.getChapter_id() != b.getChapter_id()
                    ? bookOrder.get(a.getChapter_id()) - bookOrder.get(b.getChapter_id())
                    : a.getChapter_num() != b.getChapter_num() ? a.getChapter_num() - b.getChapter_num() : a.getRank() - b.getRank());
            return texts;
        });
    }

    private static List<String> getSearchWords(String text) {
        List<String> words = new ArrayList<>();
        for (String word : DaoServiceFactory.normalize(text == null ? "" : text).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** What a search for text finds in a normalized verse: one pattern for the phrase, else one a word. */
    public static List<Pattern> getSearchPatterns(String text, boolean exactPhrase, boolean partial) {
        String start = partial ? "" : "(?<![\\p{L}\\p{N}])";
        String end = partial ? "" : "(?![\\p{L}\\p{N}])";
        List<String> words = getSearchWords(text);
        List<Pattern> patterns = new ArrayList<>();
        if (exactPhrase && !words.isEmpty()) {
            patterns.add(Pattern.compile(start + TextUtils.join("[^\\p{L}\\p{N}]+", words) + end));
        } else {
            for (String word : words) {
                patterns.add(Pattern.compile(start + word + end));
            }
        }
        return patterns;
    }

    /**
     * Sets a whole-verse mark in that folder with the current date, or clears it when value is null:
     * value is the colour index for COLOR, the note for NOTE, any non-null value for BOOKMARK and UNDERLINE.
     */
    public void setMark(Text text, ActionType type, Object value, long folderId) {
        long date = value == null ? 0L : System.currentTimeMillis();
        switch (type) {
            case BOOKMARK:
                text.setBookmark_date(date);
                text.setBookmark_folder_id(folderId);
                break;
            case UNDERLINE:
                text.setUnderline_date(date);
                text.setUnderline_folder_id(folderId);
                break;
            case COLOR:
                text.setHighlight((Integer) value);
                text.setHighlight_date(date);
                text.setHighlight_folder_id(folderId);
                break;
            case NOTE:
                text.setNote((String) value);
                text.setNote_date(date);
                text.setNote_folder_id(folderId);
                break;
        }
        update(text);
    }

    /** Clears that mark of the verse; a null type clears every mark, its spans too. */
    public void clearType(Text text, ActionType type) {
        for (ActionType actionType : ActionType.values()) {
            if (type == null || type == actionType) {
                setMark(text, actionType, null, 0L);
            }
        }
        if (type == null && text.getTextSpanList() != null) {
            getSession().getTextSpanDao().deleteInTx(text.getTextSpanList());
            text.getTextSpanList().clear();
        }
    }

    /** Inserts or updates the span, dated now. */
    public void saveSpan(TextSpan span) {
        span.setDate(System.currentTimeMillis());
        getSession().getTextSpanDao().insertOrReplace(span);
    }

    public void deleteSpan(TextSpan span) {
        getSession().getTextSpanDao().delete(span);
    }
}
