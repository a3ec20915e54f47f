package com.cynefen.news.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cynefen.news.ui.MainActivity;

/**
 * Opens screens that shared links ask for.
 */
public class ActivityMananger {

    /**
     * Live audio rooms belong to a host app and are not part of this one, so a link to a room
     * opens the main screen instead; roomId and from are not used for that.
     */
    public static void enterRoom(Context context, String roomId, int from) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
