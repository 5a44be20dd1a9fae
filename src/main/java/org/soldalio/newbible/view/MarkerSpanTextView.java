/*
 * The marks are drawn in onDraw before super.onDraw, in the text layout's coordinates after a
 * shift by the total padding, so the rectangles sit under the glyphs. Callers supply state through
 * setSpanModels, setHighlight, setFirstLineOffsetLength and setListener. Taps on marks are claimed
 * only while a listener is set. Selection offsets are converted back to verse positions by
 * subtracting firstLineOffsetLength before they are reported.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

/**
 * Verse text that draws its marks behind the letters: the verse's colour from the offset on, and
 * the colour and note marks on part of it (span positions count from firstLineOffsetLength, the
 * verse number before the text). Reports a selection and a tap on a mark to its listener.
 */
public class MarkerSpanTextView extends AppCompatTextView {
    private final Paint paint = new Paint();
    /**
     * Never null: setSpanModels replaces null with an empty list, so onDraw and findSpan can
     * iterate it without checks.
     */
    private List<TextSpan> spanModels = new ArrayList<>();
    /**
     * A colour index for ColorUtil.getColorByPosition. Null means the verse has no colour.
     */
    private Integer highlight;
    /**
     * View offset where the verse colour starts. The colour then runs to the end of the text.
     */
    private int highlightOffset;
    /**
     * Characters before the verse text, for example "12 " gives 3. They are added to span
     * positions for drawing and subtracted for hit tests and selection reports.
     */
    private int firstLineOffsetLength;
    private int textId;
    private MarkerSpanTextViewListenerImpl listener;
    /**
     * The mark under the finger at ACTION_DOWN, kept until ACTION_UP or ACTION_CANCEL ends the
     * gesture.
     */
    private TextSpan touchedSpan;

    public MarkerSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanModels(List<TextSpan> spanModels) {
        this.spanModels = spanModels == null ? new ArrayList<>() : spanModels;
        invalidate();
    }

    public void setHighlight(Integer highlight, int offset) {
        this.highlight = highlight;
        this.highlightOffset = offset;
        invalidate();
    }

    public void setFirstLineOffsetLength(int length) {
        // No redraw is requested here. The value takes effect on the next draw.
        this.firstLineOffsetLength = length;
    }

    public void setListener(int textId, MarkerSpanTextViewListenerImpl listener) {
        this.textId = textId;
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // getLayout is null before the first layout pass. Then only the text is drawn.
        if (layout != null) {
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            // An index that ColorUtil does not know gives null, and no verse colour is drawn.
            ColorUtil.ActionColor highlightColor = highlight == null ? null : ColorUtil.getColorByPosition(highlight);
            if (highlightColor != null) {
                // The verse colour is drawn first, so the span marks are painted over it.
                drawRange(canvas, layout, highlightOffset, length(), ColorUtil.getInstance().getColorResId(highlightColor));
            }
            for (TextSpan span : spanModels) {
                int colorRes = getSpanColorRes(span);
                if (colorRes != 0) {
                    // Span positions are shifted into view offsets: a span from 0 to 5 with an
                    // offset of 3 covers view characters 3 to 8.
                    drawRange(canvas, layout, span.getStart_position() + firstLineOffsetLength,
                            span.getEnd_position() + firstLineOffsetLength, colorRes);
                }
            }
            canvas.restore();
        }
        // The text is drawn after the backgrounds so it stays on top of them.
        super.onDraw(canvas);
    }

    /**
     * A COLOR mark keeps its colour index in its text; a NOTE mark has one colour; underlines are
     * UnderlineSpans of the text itself.
     */
    private int getSpanColorRes(TextSpan span) {
        if (span.getActionType() == ActionType.NOTE) {
            return R.color.marker_note;
        }
        if (span.getActionType() != ActionType.COLOR) {
            return 0;
        }
        ColorUtil.ActionColor color = null;
        // A non-numeric text, or an index unknown to ColorUtil, falls back to COLOR_1 below.
        try {
            color = ColorUtil.getColorByPosition(Integer.parseInt(span.getText()));
        } catch (NumberFormatException ignored) {
        }
        return ColorUtil.getInstance().getColorResId(color == null ? ColorUtil.ActionColor.COLOR_1 : color);
    }

    private void drawRange(Canvas canvas, Layout layout, int start, int end, int colorRes) {
        // Clamps to [0, length] with end never before start. Example: in 100 characters, start -2
        // becomes 0 and end 500 becomes 100. An empty range draws nothing.
        start = Math.max(0, Math.min(start, length()));
        end = Math.max(start, Math.min(end, length()));
        if (start == end) {
            return;
        }
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        int startLine = layout.getLineForOffset(start);
        int endLine = layout.getLineForOffset(end);
        // Over several lines, the first rectangle runs from the start position to the line's right
        // edge, middle lines are filled edge to edge, and the last runs from the line's left edge
        // to the end position.
        for (int line = startLine; line <= endLine; line++) {
            float left = line == startLine ? layout.getPrimaryHorizontal(start) : layout.getLineLeft(line);
            float right = line == endLine ? layout.getPrimaryHorizontal(end) : layout.getLineRight(line);
            canvas.drawRect(left, layout.getLineTop(line), right, layout.getLineBottom(line), paint);
        }
    }

    private TextSpan findSpan(MotionEvent event) {
        // Converts the touch point to a verse position. The test below treats the span end as
        // exclusive.
        int offset = getOffsetForPosition(event.getX(), event.getY()) - firstLineOffsetLength;
        for (TextSpan span : spanModels) {
            // Overlapping spans resolve to the first one in the list.
            if (offset >= span.getStart_position() && offset < span.getEnd_position()) {
                return span;
            }
        }
        return null;
    }

    /**
     * A touch on a mark is kept and reported as a tap; any other touch goes on as usual (to the
     * selection, or to the verse row when the text is not selectable).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A mark is looked up only on ACTION_DOWN, and only when a listener can receive the tap.
        if (listener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            touchedSpan = findSpan(event);
        }
        if (touchedSpan != null) {
            // The tap fires only if the finger is lifted over the same span object it went down
            // on.
            if (event.getAction() == MotionEvent.ACTION_UP && touchedSpan == findSpan(event)) {
                listener.onTextSpanClick(textId, touchedSpan);
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                touchedSpan = null;
            }
            // Consuming the whole gesture keeps a touch that starts on a mark from starting a
            // selection or reaching the row.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (listener == null || !isTextSelectable()) {
            return;
        }
        // selStart can be after selEnd or -1. Example: 10 and 4 give start 4 and end 10, and -1 is
        // raised to 0.
        int start = Math.max(0, Math.min(selStart, selEnd));
        int end = Math.max(start, Math.max(selStart, selEnd));
        String selected = getText().subSequence(start, end).toString();
        // The offsets go back to verse positions. The clamp at 0 reports a selection inside the
        // verse number as starting at 0.
        listener.showMarkerActionPanel(textId, selected, Math.max(0, start - firstLineOffsetLength),
                Math.max(0, end - firstLineOffsetLength));
    }
}
