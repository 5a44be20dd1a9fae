/*
 * A single shared reader. play loads a page's verses, picks the start verse and speaks one verse
 * at a time. When the engine reports a verse done, the next step is posted to the main thread
 * after VERSE_PAUSE_MS, and reading moves through the page and on into the following pages until
 * the last. A listener hears each verse as it starts; pause and stop halt reading, and utteranceId
 * lets late callbacks from a replaced verse be ignored. init must run once with a context before
 * play.
 */
package org.soldalio.newbible.sound;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Reads the pages aloud through the device's speech engine, verse after verse and on to the next
 * page, in the language of Settings.getSoundLanguage() (the engine's default when none is set).
 */
public class SoundHelper {

    private static final long VERSE_PAUSE_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private TextToSpeech textToSpeech;
    private boolean ready;
    private volatile boolean play;
    /**
     * -1 while nothing has been read since init or stop.
     */
    private volatile int currentPage = -1;
    private volatile int currentPosition;
    private List<Text> texts = new ArrayList<>();
    private int index;
    /**
     * "page:position" of the last verse sent, e.g. "3:12"; done and error callbacks carrying
     * another id are stale and ignored.
     */
    private String utteranceId;
    private SoundPageListener soundPageListener;

    private static class SingletonHelper {
        private static final SoundHelper INSTANCE = new SoundHelper();
    }

    private SoundHelper() {
    }

    public static SoundHelper getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Starts stopped; the engine is bound on the first play.
     */
    public void init(Context context) {
        // Application context, so the shared instance holds no screen.
        this.context = context.getApplicationContext();
        textToSpeech = null;
        ready = false;
        stop();
    }

    /**
     * Starts reading at the verse "position" of the page; the engine is bound on the first call and
     * reading starts once it is ready.
     */
    public void play(int page, int position) {
        // Drops a pending next-verse step, so an old delayed step cannot move the new position on.
        handler.removeCallbacksAndMessages(null);
        loadPage(page);
        index = 0;
        // Ends on the last verse whose position matches; with no match reading starts at the
        // page's first verse.
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).getPosition() == position) {
                index = i;
            }
        }
        play = true;
        // The engine binds asynchronously; onInit starts speaking only if play is still set by
        // then, so a pause before it is ready cancels the start.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, this::onInit);
        } else if (ready) {
            startSpeaking();
        }
    }

    private void onInit(int status) {
        // On failure ready stays false; later play calls then only set play, since the engine
        // exists but is not ready.
        ready = status == TextToSpeech.SUCCESS;
        if (!ready) {
            play = false;
            return;
        }
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
            }

            @Override
            public void onDone(String id) {
                // The engine calls back on its own thread; posting to the main handler keeps all
                // stepping on one thread and adds the pause between verses.
                handler.postDelayed(() -> onVerseDone(id), VERSE_PAUSE_MS);
            }

            @Override
            public void onError(String id) {
                handler.post(() -> {
                    if (id.equals(utteranceId)) {
                        play = false;
                    }
                });
            }
        });
        if (play) {
            startSpeaking();
        }
    }

    private void startSpeaking() {
        LanguageModel language = Settings.getInstance().getSoundLanguage();
        if (language != null) {
            textToSpeech.setLanguage(language.getLocale());
        }
        speakCurrent();
    }

    private void speakCurrent() {
        if (!play || index >= texts.size()) {
            play = false;
            return;
        }
        Text text = texts.get(index);
        currentPosition = text.getPosition();
        utteranceId = currentPage + ":" + currentPosition;
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
        // QUEUE_FLUSH drops anything still queued, so only one verse is in the engine at a time.
        textToSpeech.speak(SpannedUtil.fromHtml(text.getText()).toString(), TextToSpeech.QUEUE_FLUSH, params);
        if (soundPageListener != null) {
            soundPageListener.onNextSoundPage(currentPage, currentPosition);
        }
    }

    /**
     * Runs on the main thread after a verse ends: the next verse, or the first of the next page.
     */
    private void onVerseDone(String id) {
        if (!play || !id.equals(utteranceId)) {
            return;
        }
        index++;
        if (index >= texts.size()) {
            // Past the last verse of the last page reading stops: with 5 pages, the end of page 4
            // stops.
            if (currentPage + 1 >= ChapterCache.getInstance().getPageCount()) {
                play = false;
                return;
            }
            loadPage(currentPage + 1);
            index = 0;
        }
        speakCurrent();
    }

    private void loadPage(int page) {
        texts = DaoServiceFactory.getInstance().getService(TextDBService.class).getPageTexts(page);
        currentPage = page;
    }

    /**
     * May be called from any thread; the page and verse are kept.
     */
    public void pause() {
        play = false;
        handler.removeCallbacksAndMessages(null);
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    public void stop() {
        pause();
        currentPage = -1;
        currentPosition = 0;
    }

    public boolean isPlay() {
        return play;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setSoundPageListener(SoundPageListener soundPageListener) {
        this.soundPageListener = soundPageListener;
    }
}
