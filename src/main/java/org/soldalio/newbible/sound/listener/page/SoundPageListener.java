package org.soldalio.newbible.sound.listener.page;

public interface SoundPageListener {

    /**
     * Called as reading starts the verse paragraphNum of the page newPage.
     */
    void onNextSoundPage(int newPage, int paragraphNum);
}
