/*
 * Routes one click by a mode fixed at construction. The untyped host is cast to whatever that mode
 * needs, so a host of the wrong type fails with a ClassCastException only when the click happens.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selritra.colorfy.model.topic.Topic;
import com.selritra.colorfy.ui.activity.TopicActivity;
import com.selritra.colorfy.ui.dialog.HintPlusDialog;

/**
 * Mode selects the click: 1 opens the topic's screen, 7 closes the hint dialog, and the others
 * close the screen they belong to.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Object host;
    public final int mode;

    public NavigationClickListener(Object host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1: {
                // The view's context starts the screen because in this mode the host is the topic,
                // not a context.
                Context context = view.getContext();
                Intent intent = new Intent(context, TopicActivity.class);
                intent.putExtra("extra.topic", (Topic) host);
                context.startActivity(intent);
                break;
            }
            case 7:
                ((HintPlusDialog) host).dismiss();
                break;
            // Every mode besides 1 and 7 treats the host as an Activity, so mode 0, for example,
            // finishes it.
            default:
                ((Activity) host).finish();
                break;
        }
    }
}
