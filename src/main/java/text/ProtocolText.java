/*
 * Builds the agreement sentence as a Spannable in which the two document names open backend pages
 * in BrowserActivity. build formats the sentence, finds each name in it and passes the position to
 * link. The page URL is built by pageUrl inside onClick, so it uses the host configured at the
 * moment of the tap.
 */
package text;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.selritra.colorfy.ui.activity.BrowserActivity;

import api.client.ApiClient;
import app.common.AdConfigHolder;

/**
 * The agreement sentence with the terms of use and the privacy policy as links to their pages.
 */
public final class ProtocolText {

    /**
     * The page the backend serves for one of the app's documents.
     */
    public static String pageUrl(String page) {
        // For the page "privacy" the path is "/html/privacy.html" on the configured host.
        return ApiClient.buildUrl(AdConfigHolder.config.host, "/html/" + page + ".html");
    }

    public static CharSequence build(Context context, @StringRes int format, @StringRes int usage, @StringRes int privacy) {
        String usageText = context.getString(usage);
        String privacyText = context.getString(privacy);
        // The format string must take the two names as its first and second arguments.
        String text = context.getString(format, usageText, privacyText);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Usage is searched from the start and privacy from the end, so a name that appears twice
        // gets its link on its first or its last occurrence.
        link(builder, text.indexOf(usageText), usageText.length(), "usage");
        link(builder, text.lastIndexOf(privacyText), privacyText.length(), "privacy");
        return builder;
    }

    private static void link(SpannableStringBuilder builder, int start, int length, String page) {
        // A name missing from the formatted text stays plain text.
        if (start < 0) return;
        // Taps reach the span only when the TextView uses a movement method such as
        // LinkMovementMethod.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.start(widget.getContext(), pageUrl(page));
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
