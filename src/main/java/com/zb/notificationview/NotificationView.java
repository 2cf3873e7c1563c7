/*
 * Builds the floating notification from the notification_view layout and shows it at once. It sets
 * the message and play label and sends clicks on both play and close to the one listener given.
 * The theme chooses the background and text colours, and the constructor adds the view to the
 * window manager at the top of the screen. rootView is already on screen when the constructor
 * returns, and nothing here removes it, so whoever holds rootView must do that.
 */
package com.zb.notificationview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * The notification drawn over other apps: the message, a close button and a play button.
 */
public class NotificationView {
    public View rootView;

    public NotificationView(Context context, int type, String msg, String play, int theme, View.OnClickListener listener) {
        // A null parent is fine here, since the window manager, not a view group, hosts this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.notification_view, null);

        TextView message = rootView.findViewById(R.id.tv_message);
        message.setText(msg);
        Button btnPlay = rootView.findViewById(R.id.btn_play);
        btnPlay.setText(play);
        btnPlay.setOnClickListener(listener);
        // Both buttons share the listener, so the listener has to tell them apart by view id.
        rootView.findViewById(R.id.btn_close).setOnClickListener(listener);

        // Theme 0 is light; any other theme is dark.
        boolean dark = theme != 0;
        rootView.setBackgroundColor(context.getColor(dark ? R.color.notification_background_dark : R.color.notification_background));
        message.setTextColor(context.getColor(dark ? R.color.notification_text_dark : R.color.notification_text));

        // TYPE_APPLICATION_OVERLAY draws over other apps and needs the overlay permission;
        // FLAG_NOT_FOCUSABLE lets key input pass to the window beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(rootView, params);
    }
}
