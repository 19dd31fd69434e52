package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for the support library's notification builder, under the name the app calls. It
 * builds a real Notification through the platform's Notification.Builder.
 */
public class av {
    private final Notification.Builder builder;

    public av(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Small icon. */
    public av a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Title. */
    public av a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Text. */
    public av b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return builder.build();
    }
}
