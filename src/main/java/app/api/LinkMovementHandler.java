/*
 * Intercepts finger-up events on a TextView's text and finds the URLSpan under the touch point. It
 * then passes that span's trimmed target and kind to whichever listener the constructor received,
 * instead of letting the base class open it. kindOf returns an index that is used on both LinkMode
 * and LinkAction, so both enums must keep the order NONE, WEB_URL, EMAIL, PHONE. Touches outside a
 * link, and all other event types, go to LinkMovementMethod.
 */
package app.api;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for the message texts: a tap on a link is not opened directly but handed to the
 * screen, together with the kind of link, so the screen can open it (Custom Tab or browser).
 */
public class LinkMovementHandler extends LinkMovementMethod {

    /** Kind of a tapped link; NONE when it has no usable target. */
    public enum LinkMode { NONE, WEB_URL, EMAIL, PHONE }

    /** Same kinds, for OnLinkTapListener. */
    public enum LinkAction { NONE, WEB_URL, EMAIL, PHONE }

    public interface LinkListener {
        void openLink(String url, LinkMode linkMode);

        void onLinkTapped(String linkText);
    }

    public interface OnLinkTapListener {
        void openLink(String url, LinkAction action);

        void onEmptyLink(String url);
    }

    /**
     * Exactly one of the two listeners is non-null, depending on the constructor used, and
     * onTouchEvent checks linkListener first.
     */
    private final LinkListener linkListener;
    private final OnLinkTapListener tapListener;
    private final Context context;

    public LinkMovementHandler(LinkListener listener, Context context) {
        this.linkListener = listener;
        this.tapListener = null;
        this.context = context;
    }

    public LinkMovementHandler(OnLinkTapListener listener, Context context) {
        this.linkListener = null;
        this.tapListener = listener;
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Down and move events go to the base class, so only the release of a touch opens a link.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Converts the touch point from view coordinates to layout coordinates by removing the
        // padding and adding the scroll offset. Without this, a tap on padded or scrolled text
        // would hit the wrong character.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // The layout is null before the view has been laid out, and then the base class handles
        // the event.
        if (layout == null) {
            return super.onTouchEvent(widget, buffer, event);
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        if (links.length == 0) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // When spans overlap at the offset, the first one returned is used.
        URLSpan link = links[0];
        String url = link.getURL() == null ? "" : link.getURL().trim();
        String linkText = buffer.subSequence(buffer.getSpanStart(link), buffer.getSpanEnd(link)).toString();
        int kind = kindOf(url);
        if (linkListener != null) {
            linkListener.onLinkTapped(linkText);
            // LinkListener receives empty targets too, as openLink with NONE, right after it is
            // told the link's visible text.
            linkListener.openLink(url, LinkMode.values()[kind]);
        } else if (tapListener != null) {
            if (url.isEmpty()) {
                tapListener.onEmptyLink(url);
            } else {
                tapListener.openLink(url, LinkAction.values()[kind]);
            }
        }
        // Returning true consumes the tap, so the base class never opens the link itself.
        return true;
    }

    /** Index into the enums: 0 NONE, 1 web address, 2 e-mail, 3 phone number. */
    private static int kindOf(String url) {
        // Only the prefix check ignores case: "TEL:" lowercases to "tel:" and gives 3, PHONE. Any
        // non-empty target without mailto: or tel: counts as a web address.
        String lower = url.toLowerCase();
        if (lower.isEmpty()) return 0;
        if (lower.startsWith("mailto:")) return 2;
        if (lower.startsWith("tel:")) return 3;
        return 1;
    }
}
