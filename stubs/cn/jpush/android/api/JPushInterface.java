// Replacement for the JPush SDK, whose push server cannot be had here: it keeps registration, alias,
// tags and the stopped state in the app's preferences and delivers messages to the app as broadcasts.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    /** The broadcast that carries a push message to the receiver that the app's manifest registers. */
    public static final String ACTION_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** The extra naming what a broadcast carries: arrived, opened, message, connected, register or command. */
    public static final String EXTRA_KIND = "kind";

    /** The SDK's own logging; this replacement logs nothing. */
    public static void setDebugMode(boolean debug) {}

    /** Registers the app: it keeps its registration id from then on and is told of it. */
    public static void init(Context context) {
        String rid = getRegistrationID(context);
        if (rid.isEmpty()) {
            // This stub makes the id locally from a random UUID, whereas the JPush SDK gets it
            // from its server after registering.
            rid = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("registration_id", rid).apply();
        }
        Bundle register = new Bundle();
        register.putString("registration_id", rid);
        send(context, "register", register);
        Bundle connected = new Bundle();
        connected.putBoolean("connected", true);
        send(context, "connected", connected);
    }

    /** The id that init gave, or "" before it. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        // This stub ignores the sequence and reports no result, while the JPush SDK reports alias
        // and tag results to the receiver by sequence.
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", tags).apply();
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove("tags").apply();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /** What the push service does with a message for this app: nothing while push is stopped. */
    public static void send(Context context, String kind, Bundle fields) {
        if (isPushStopped(context)) return;
        context.sendBroadcast(new Intent(ACTION_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtras(fields)
                .putExtra(EXTRA_KIND, kind));
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
